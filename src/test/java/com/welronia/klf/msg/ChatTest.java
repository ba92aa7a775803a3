/*
 * Drives a chat end to end on Robolectric. fromPeer injects a peer's text through the chat
 * manager, and the test follows it to the system notification, to the conversation row on
 * MainActivity and to the bubbles of UserChatRoomActivity. There, each input-menu action sends a
 * message, which lastSent reads back from the conversation. The helpers find views by their shown
 * labels and walk the input menu for its EditText, so the test depends on menu wording rather than
 * ids. The steps run in order: the notification count is checked again once the room is open, and
 * the list only shows the agent's reply after the room is destroyed and the main screen resumed.
 */
package com.welronia.klf.msg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.SettingActivity;
import com.welronia.klf.modle.home.map.SelectLocationActivity;
import com.welronia.klf.modle.msg.UserChatRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat on the Hyphenate stand-in: a peer's message reaches the notification, the conversation list and the
 * open room; the agent answers in the room with text, a picture, a photo, voice, location and a big expression.
 * The screen is a phone's (the conversation list sits under the four notice headers).
 */
@Config(qualifiers = "w360dp-h760dp")
public class ChatTest extends MsgScreens {
    /**
     * Sender of every injected message and key of the conversation; lastSent requires outgoing
     * messages to be addressed to it.
     */
    private static final String PEER = "visitor_zhao";

    /** The service delivers a text from the peer, with the attributes the consumer app sets. */
    private static void fromPeer(String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(PEER);
        message.addBody(new EMTextMessageBody(text));
        // NAME is the display name the notification and list show; the notification text checked
        // below is this name, "：" and the body.
        message.setAttribute("NAME", "赵先生");
        message.setAttribute("IMG", "");
        EMClient.getInstance().chatManager().deliverFromPeer(message);
        // Runs the main-looper tasks the delivery posted, so listeners have finished before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EMConversation conversation() {
        return EMClient.getInstance().chatManager().getConversation(PEER);
    }

    /**
     * Newest message of the peer's conversation, asserted to be outgoing, addressed to PEER and
     * carrying NAME "张伟"; an empty conversation makes all.get(-1) throw.
     */
    private static EMMessage lastSent() {
        List<EMMessage> all = conversation().getAllMessages();
        EMMessage last = all.get(all.size() - 1);
        assertEquals(EMMessage.Direct.SEND, last.direct());
        assertEquals(PEER, last.getTo());
        assertEquals("张伟", last.getStringAttribute("NAME", ""));
        return last;
    }

    /**
     * Everything posted through the shadow NotificationManager so far, in posting order.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The view under root that shows the text. */
    private static View withText(View root, String text) {
        // Depth-first: a matching TextView is returned before its children are searched, and
        // siblings are tried in child order; null if nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first EditText in the menu, descending into nested groups.
     */
    private static EditText input(ViewGroup menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup && input((ViewGroup) child) != null) {
                return input((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Fills the menu's text field and clicks the view labelled "发送"; that label must be present in
     * the menu at the time.
     */
    private static void send(Activity room, String text) {
        ViewGroup menu = room.findViewById(R.id.input_menu);
        input(menu).setText(text);
        withText(menu, "发送").performClick();
    }

    private static void touch(View view, int action) {
        // Down time and event time are both now, at (10,10) within the view; the event is recycled
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void peerMessageReachesNotificationListAndRoomWhereTheAgentAnswers() throws Exception {
        // The agent signs in, MainActivity is started, the task is reported running, and
        // SettingActivity is set up so another screen is in front when the message comes.
        signIn("13800000001", "abc12345");
        started(MainActivity.class);
        appRunning();
        Robolectric.buildActivity(SettingActivity.class).setup();

        // the agent is in the settings: the peer's message shows as a notification, which opens the message tab
        fromPeer("请问安静小区两居还在吗");
        // Waits for exactly one notification, the one this message produced.
        waitFor(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("赵先生：请问安静小区两居还在吗", notification.extras.getString(Notification.EXTRA_TEXT));
        // Firing the content intent and idling lets the app start MainActivity, whose intent is
        // then taken by started and built into a screen.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainActivity> mainScreen =
                Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        MainActivity main = mainScreen.get();
        waitFor(() -> main.findViewById(R.id.rl_msg) != null);
        RecyclerView conversations = main.findViewById(R.id.rl_msg);
        waitFor(() -> row(conversations, "赵先生") != null);
        assertEquals("请问安静小区两居还在吗", text(row(conversations, "赵先生"), R.id.msg_content));
        // Unread badge reads "1" for the single received message.
        assertEquals("1", text(row(conversations, "赵先生"), R.id.item_msg_num));
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_msg)).isChecked());
        // Index 2 of getCompoundDrawables is the end (right) drawable of the message tab, expected
        // to be set.
        assertNotNull(((RadioButton) main.findViewById(R.id.main_tab_msg)).getCompoundDrawables()[2]);

        // the room from the list: the message is shown and read
        row(conversations, "赵先生").findViewById(R.id.chat_info_list).performClick();
        Intent roomStart = started(UserChatRoomActivity.class);
        // The room learns the peer through the extra "hx_chat_account".
        assertEquals(PEER, roomStart.getStringExtra("hx_chat_account"));
        ActivityController<UserChatRoomActivity> roomScreen =
                Robolectric.buildActivity(UserChatRoomActivity.class, roomStart).setup();
        UserChatRoomActivity room = roomScreen.get();
        RecyclerView bubbles = room.findViewById(R.id.chat_detail_list);
        waitFor(() -> row(bubbles, "请问安静小区两居还在吗") != null);
        // Showing the message in the room brings the conversation's unread count to 0.
        assertEquals(0, conversation().getUnreadMsgCount());

        send(room, "还在,今晚可以看");
        assertEquals("还在,今晚可以看", ((EMTextMessageBody) lastSent().getBody()).getMessage());
        waitFor(() -> row(bubbles, "还在,今晚可以看") != null);

        // the next message arrives in the open room, without a notification
        fromPeer("好的,几点?");
        waitFor(() -> row(bubbles, "好的,几点?") != null);
        // Still one notification: a message arriving while the room is open posts none.
        assertEquals(1, notifications().size());

        // a picture from the gallery
        ViewGroup menu = room.findViewById(R.id.input_menu);
        // Clicking "相册" starts a picker; the test writes a 3-byte file and returns its file Uri as
        // that activity's result.
        withText(menu, "相册").performClick();
        File picture = new File(room.getCacheDir(), "house.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertEquals(EMMessage.Type.IMAGE, lastSent().getType());
        // The image message records the local path in "img_path".
        assertEquals(picture.getAbsolutePath(), lastSent().getStringAttribute("img_path", ""));

        // a photo: the camera writes it where the room asked, and the room sends that file
        int shown = bubbles.getAdapter().getItemCount();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        withText(menu, "拍照").performClick();
        Intent camera = shadowOf(room).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent must grant write access to the output Uri it carries.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // (the stream of the descriptor: closing the descriptor itself fails on this JVM)
        try (OutputStream out = new FileOutputStream(room.getContentResolver()
                .openFileDescriptor((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "w").getFileDescriptor())) {
            // Writes 3 bytes through the Uri the room passed in EXTRA_OUTPUT; the length check
            // below proves the sent file is the one written here.
            out.write(new byte[]{4, 5, 6});
        }
        shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(EMMessage.Type.IMAGE, lastSent().getType());
        assertEquals(3, new File(lastSent().getStringAttribute("img_path", "")).length());
        waitFor(() -> bubbles.getAdapter().getItemCount() == shown + 1);

        // a place from the map
        withText(menu, "位置").performClick();
        Intent map = started(SelectLocationActivity.class);
        // Returns a LatLng and an address text as the map screen's result.
        shadowOf(room).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra(SelectLocationActivity.LOCATION_LATLNG, new LatLng(45.75, 126.63))
                .putExtra(SelectLocationActivity.LOCATION_INFO, "南岗区西大直街"));
        // A location bubble reads "[位置] " followed by the address.
        waitFor(() -> row(bubbles, "[位置] 南岗区西大直街") != null);
        assertEquals(EMMessage.Type.LOCATION, lastSent().getType());

        // two seconds of voice, held on "按住 说话"
        withText(menu, "语音").performClick();
        View speak = withText(menu, "按住 说话");
        // Press, advance the shadow clock 2 s, release: the recording lasts 2 seconds, shown as
        // "[语音] 2″".
        touch(speak, MotionEvent.ACTION_DOWN);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        touch(speak, MotionEvent.ACTION_UP);
        waitFor(() -> row(bubbles, "[语音] 2″") != null);
        assertEquals(EMMessage.Type.VOICE, lastSent().getType());

        // a big expression from the input menu's expressions
        withText(menu, "表情").performClick();
        withText(menu, "微笑").performClick();
        waitFor(() -> row(bubbles, "[微笑]") != null);
        // Tapping "微笑" sends expression "em_1001", shown as "[微笑]" and ending in status SUCCESS.
        assertEquals("em_1001", lastSent().getStringAttribute("em_expression_id", ""));
        assertEquals(EMMessage.Status.SUCCESS, lastSent().status());

        // back in the list, the conversation shows the agent's last message
        roomScreen.pause().stop().destroy();
        mainScreen.pause().resume();
        waitFor(() -> "我：[微笑]".equals(text(row(conversations, "赵先生"), R.id.msg_content)));
    }

    @Test
    public void emptyMessageIsNotSentAndPullingDownHasNoMoreHistory() {
        signIn("13800000003", "wq123456");
        // The room is opened directly, with an empty "msg_type" and a new peer whose conversation
        // has no messages.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UserChatRoomActivity.class)
                .putExtra("hx_chat_account", "visitor_qian").putExtra("msg_type", "").putExtra("chat_name", "钱女士");
        UserChatRoomActivity room = Robolectric.buildActivity(UserChatRoomActivity.class, start).setup().get();
        // Three spaces must not produce a message, so the conversation stays at 0.
        send(room, "   ");
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("visitor_qian").getAllMsgCount());

        View frame = room.findViewById(R.id.test_recycler_view_frame);
        // A drag straight down on the frame, from y 10 to y 400 at x 100, over 100 ms; with no
        // older messages it ends in the toast.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0);
        MotionEvent move = MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 400, 0);
        MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 400, 0);
        frame.dispatchTouchEvent(down);
        frame.dispatchTouchEvent(move);
        frame.dispatchTouchEvent(up);
        assertEquals("没有更多历史消息了", ShadowToast.getTextOfLatestToast());
    }
}
