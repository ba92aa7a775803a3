/*
 * Runs a one-to-one chat screen on the Hyphenate SDK with the peer account given in the launch
 * intent. Every send, receive or change reloads the whole conversation into one shared list, marks
 * it read and posts a badge event. Outgoing text, expression, voice, image and location messages
 * each carry the sender's name, id and avatar as attributes, are saved locally, sent, and then the
 * list is reloaded. Pull-to-refresh puts older messages loaded from the local store in front of
 * the list. A custom LinearLayoutManager scrolls to the bottom when the item count changes, unless
 * mIsScroll was cleared, which keeps the reader's position for incoming messages and history
 * loads. The picker, camera and map screens report back through onActivityResult, and the receiver
 * callback registered in initComponent is removed in onDestroy.
 */
package com.welronia.klf.modle.msg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps2d.model.LatLng;
import com.dravetra.imagepicker.util.ProviderUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.PathUtil;
import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.event.AppEvent;
import com.welronia.base.store.GlobalVarManager;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.L;
import com.welronia.base.utils.PhotoHelper;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.modle.common.ProjectBuidingSeePicActivity;
import com.welronia.klf.modle.home.map.SelectLocationActivity;
import com.welronia.klf.widget.recyclerview.PtrClassicFrameLayout;
import com.welronia.klf.widget.recyclerview.PtrDefaultHandler;
import com.welronia.klf.widget.recyclerview.PtrFrameLayout;
import com.welronia.klf.widget.recyclerview.recyclerview.RecyclerAdapterWithHF;
import com.welronia.ui.adapter.ChatMessageAdapter;
import com.welronia.ui.emojicon.Emojicon;
import com.welronia.ui.item.callback.ChatItemClickCallBack;
import com.welronia.ui.menu.ChatExtendMenu;
import com.welronia.ui.menu.ChatInputMenu;
import com.welronia.ui.menu.ChatVoiceRecorderView;
import com.welronia.ui.menu.callback.ChatInputMenuListener;
import com.welronia.ui.menu.callback.ChatVoiceRecorderCallback;
import com.welronia.ui.provider.ChatProvider;
import com.welronia.ui.utils.ChatCommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserChatRoomActivity extends BaseTitleBarActivity {

    private static final String TAG = "UserChatRoomActivity";
    /**
     * Keys of custom attributes on outgoing messages; doLocationClick reads both back from a
     * location message.
     */
    private static final String IMG_PATH = "img_path";
    private static final String LOCATION_NAME = "location_name";

    /**
     * Intent extra keys; no startAction variant puts CHAT_TYPE, so mChatType always takes the
     * default of 1.
     */
    private static final String HX_CHAT_ACCOUNT = "hx_chat_account";
    private static final String CHAT_TYPE = "chat_type";
    private static final String AGENT_ACCOUNT = "agent_account";
    private static final String MSG_TYPE = "msg_type";
    private static final String CHAT_NAME = "chat_name";

    /**
     * These four views are assigned by UserChatRoomActivity_ViewBinding from the layout ids shown.
     */
    @BindView(R.id.chat_detail_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.input_menu)
    ChatInputMenu mChatInputMenu;
    @BindView(R.id.voice_recorder)
    ChatVoiceRecorderView mVoiceRecorderView;
    @BindView(R.id.test_recycler_view_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * mAdapter is the adapter set on the RecyclerView and wraps mOriginAdapter, which holds the
     * message data; item counts are read from both.
     */
    private RecyclerAdapterWithHF mAdapter;
    private ChatMessageAdapter mOriginAdapter;
    /**
     * When true, the next item-count change scrolls to the last item; when false, one change is
     * let through without scrolling and the flag goes back to true.
     */
    private boolean mIsScroll = true;
    private String mToChatUserAccount;
    private String mAgentAccount;
    private String mFromChatUserAccount;
    private String mToUserHeadImage;
    private String mFromUserHeadImage;
    private int mChatType;
    private boolean mIsUserMove = false;
    /**
     * mUnreadMsgNum is only reset by onScrolled; mNewMsgNum counts peer messages that arrive while
     * the last item is off screen and is zeroed once the list reaches the bottom.
     */
    private int mUnreadMsgNum;
    private int mNewMsgNum;
    /**
     * Item count at the last automatic scroll, so a relayout with no new items does not scroll
     * again.
     */
    private int mLastRecyclerViewChildCount;
    private String mMsgFromType;

    /**
     * Labels and icons are paired by index; the extend-menu click switch matches on these drawable
     * ids, so both arrays must keep the same length and order.
     */
    private int[] mExtendItemStrings = {R.string.attach_take_pic, R.string.attach_picture
            , R.string.attach_location};

    private int[] mExtendItemDrawables = {R.mipmap.chat_camera_btn, R.mipmap.chat_pic_btn
            , R.mipmap.chat_location_btn};

    /**
     * Opens a chat with a peer account, a message-source type and a display name for the title.
     */
    public static void startAction(Activity activity, String hxChatAccount, String mMsgFormType, String name) {
        Intent intent = new Intent(activity, UserChatRoomActivity.class);
        intent.putExtra(HX_CHAT_ACCOUNT, hxChatAccount);
        intent.putExtra(MSG_TYPE, mMsgFormType);
        intent.putExtra(CHAT_NAME, name);
        activity.startActivity(intent);
    }

    /**
     * Sets only the agent account, so the title falls back to the placeholder name.
     */
    public static void startAction(Activity activity, String agentAccount) {
        Intent intent = new Intent(activity, UserChatRoomActivity.class);
        intent.putExtra(AGENT_ACCOUNT, agentAccount);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.user_chat_room;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Reads the sender's account, sender avatar and chat parameters, sets up the title bar and
     * list touch handling, then builds the list and loads messages.
     */
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        StatusBarUtil.applyCustomColor(UserChatRoomActivity.this, getResources().getColor(R.color.color_white));
        setTitleBar(R.string.nav_back, -1, -1, R.mipmap.nav_back_black, -1);
        setTitleBarBgColor(getResources().getColor(R.color.color_white));
        // Paired with removeCallBack in onDestroy.
        ChatNotifyReceiver.bindCallBack(mChatCallBack);
        mFromChatUserAccount = GlobalVarManager.instance().mFromChatUserAccount;
        mFromUserHeadImage = GlobalVarManager.instance().mLoginResultBean.userHeadImg;
        mMsgFromType = getIntent().getStringExtra(MSG_TYPE);
        String chatName;
        // A missing or empty name gives the title "未知" (unknown).
        if (StringUtils.isEmpty(getIntent().getStringExtra(CHAT_NAME))) {
            chatName = "未知";
        } else {
            chatName = getIntent().getStringExtra(CHAT_NAME);
        }
        mAgentAccount = getIntent().getStringExtra(AGENT_ACCOUNT);
        mToChatUserAccount = getIntent().getStringExtra(HX_CHAT_ACCOUNT);
        mChatType = getIntent().getIntExtra(CHAT_TYPE, 1);
        setTitleText(chatName);
        // Touching the list folds the input menu's extra panels; returning false still lets the
        // RecyclerView scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChatInputMenu.hideAllExtendSpan();
                return false;
            }
        });


        // initView must run first because changeMessageListData calls setData on mOriginAdapter,
        // which initView creates.
        initView();
        changeMessageListData();
    }

    /**
     * Filters SDK events down to the current peer; layoutManager is declared further down but has
     * been set up by the time any callback arrives.
     */
    private HXChatCallBack.IHXChatCallBack mChatCallBack = new HXChatCallBack.SimpleHXChatCallBack() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Any message from the peer triggers one full reload, so the loop stops at the first
            // match.
            for (EMMessage message : messages) {
                if (!message.getFrom().equals(mToChatUserAccount)) {
                    continue;
                }
                // The reader is above the bottom when the last visible index + 1 is below the
                // count: with 20 items and index 15 visible, 16 < 20, so the message is counted
                // and the auto-scroll skipped.
                if (mOriginAdapter != null && layoutManager.findLastVisibleItemPosition() + 1 < mOriginAdapter.getItemCount()) {
                    mNewMsgNum++;
                    mIsScroll = false;
                }
                changeMessageListData();
                break;
            }
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            if (message.getFrom().equals(mToChatUserAccount)) {
                // This check holds for any laid-out position, e.g. 19 < 20, and for -1 when
                // nothing is visible, so a change to a peer message never scrolls the list.
                if (mOriginAdapter != null && layoutManager.findLastVisibleItemPosition() < mOriginAdapter.getItemCount()) {
                    mIsScroll = false;
                }
                changeMessageListData();
            }
        }
    };

    /**
     * Fetches the conversation, creating it when absent (the true argument), and refills the same
     * list instance that the adapter and pull-to-refresh share.
     */
    private void changeMessageListData() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mToChatUserAccount, EMConversation.EMConversationType.Chat, true);
        lists.clear();
        lists.addAll(conversation.getAllMessages());
        mOriginAdapter.setData(lists);
        L.e("UserChatRoomActivity", "fffffffffffffffffff");
        // Everything now on screen counts as read, and the badge event with 0 lets other screens
        // refresh their unread counts.
        conversation.markAllMessagesAsRead();
        EventBus.getDefault().post(new AppEvent<>(AppEvent.Type.UPDATE_BADGE_ITEM_COUNT, 0));
    }

    /**
     * Returns the avatar fields as they are at call time; initView installs this on the
     * ChatProvider singleton.
     */
    ChatProvider.ChatInfoProvider mChatInfoProvider = new ChatProvider.ChatInfoProvider() {
        @Override
        public String getFromUserHeadImagePath() {
            return mFromUserHeadImage;
        }

        @Override
        public String getToUserHeadImagePath() {
            return mToUserHeadImage;
        }
    };

    /**
     * Wires the list, adapters, extend menu, input listener, avatar provider and pull-to-refresh
     * handler.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(onScrollListener);
        // Prefetch is turned off for this layout manager.
        layoutManager.setItemPrefetchEnabled(false);

        mOriginAdapter = new ChatMessageAdapter(this, mToChatUserAccount, 1);
        mOriginAdapter.setItemClickListener(mChatItemClickCallBack);
        // The header/footer wrapper is what the RecyclerView shows; data updates still go through
        // mOriginAdapter.
        mAdapter = new RecyclerAdapterWithHF(mOriginAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mOriginAdapter.setData(lists);

        registerExtendMenuItem();
        mChatInputMenu.setChatInputMenuListener(mInputMenuListener);

        // ChatProvider is a shared singleton, so this activity's provider replaces any set before
        // it.
        ChatProvider.getInstance().setChatInfoProvider(mChatInfoProvider);

        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatInputMenu.hideAllExtendSpan();

            }
        });

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mToChatUserAccount);

                // Loads up to 10 messages older than the first one shown; with an empty list there
                // is no id to start from, so it is handled as no more history.
                List<EMMessage> messages = lists.isEmpty() ? null : conversation.loadMoreMsgFromDB(lists.get(0).getMsgId(), 10);
                if (messages == null || messages.size() == 0) {
                    // Shows "没有更多历史消息了" (no more history messages).
                    ToastUtil.showInfo(UserChatRoomActivity.this, "没有更多历史消息了");
                    ptrClassicFrameLayout.refreshComplete();
                } else {
                    // Inserting at index 0 keeps time order, and clearing mIsScroll stops the
                    // count change from jumping to the bottom; refreshComplete runs in both
                    // branches so the refresh header closes.
                    lists.addAll(0, messages);
                    mIsScroll = false;
                    ptrClassicFrameLayout.refreshComplete();
                    mOriginAdapter.setData(lists);
                }
            }
        });
    }

    /**
     * Registers one menu item per index of the two parallel arrays, three in all.
     */
    protected void registerExtendMenuItem() {
        for (int i = 0; i < mExtendItemStrings.length; i++) {
            mChatInputMenu.registerExtendMenuItem(mExtendItemStrings[i], mExtendItemDrawables[i], mExtendItemDrawables[i], mExtendMenuItemClickListener);
        }
    }

    /**
     * Attaches the sender attributes, the file path under IMG_PATH and the send time in
     * milliseconds.
     */
    private void sendImgMessage(String path) {
        EMMessage message = EMMessage.createImageSendMessage(path, false, mToChatUserAccount);
        message.setAttribute("NAME", getUserName());
        message.setAttribute("ID", GlobalVarManager.instance().mLoginResultBean.userId);
        message.setAttribute("IMG", mFromUserHeadImage);
        message.setAttribute(IMG_PATH, path);
        message.setAttribute("TIME", System.currentTimeMillis());
        sendMessage(message);
    }


    /**
     * Resolves a gallery URI to a file path through the MediaStore DATA column; a null cursor
     * means the URI is taken as a plain file path.
     */
    protected void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // An empty cursor or a missing column gives null, and a stored literal "null" below is
            // treated the same way.
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();

            if (picturePath == null || picturePath.equals("null")) {
                ToastUtil.showInfo(this, getString(R.string.cant_find_pictures));
                return;
            }
            sendImgMessage(picturePath);
            return;
        } else {
            // Fallback for URIs that do not resolve through the content resolver; a non-existent
            // file shows the same toast.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastUtil.showInfo(this, getString(R.string.cant_find_pictures));
                return;

            }
            sendImgMessage(file.getAbsolutePath());
        }
    }

    /**
     * Clears the unread and new-message counters as the reader moves through the list.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // With 30 items and 5 unread, a first visible index of 25 or less clears the unread
            // state.
            if (firstVisibleItem <= mOriginAdapter.getItemCount() - mUnreadMsgNum && mIsUserMove) {
                mIsUserMove = false;
                mUnreadMsgNum = 0;
            }
            // The last item is visible, so every new message has been seen.
            if (lastVisibleItem + 1 >= mOriginAdapter.getItemCount()) {
                mNewMsgNum = 0;
            }

            int count = mOriginAdapter.getItemCount() - (lastVisibleItem + 1);
        }
    };

    /**
     * Single backing list for the adapter: cleared and refilled on each reload, prepended on
     * history load.
     */
    private List<EMMessage> lists = new ArrayList<>();

    /**
     * Created in a field initializer with the activity as context; onItemsChanged carries the
     * auto-scroll rule.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this) {

        @Override
        public void onItemsChanged(RecyclerView recyclerView) {
            super.onItemsChanged(recyclerView);
            // Sending into 20 items makes 21, which differs from the stored count, so it scrolls
            // to index 20 and stores 21; the else branch re-arms the flag after a skipped change.
            if (mIsScroll && recyclerView != null && mLastRecyclerViewChildCount != mAdapter.getItemCount()) {
                mLastRecyclerViewChildCount = mAdapter.getItemCount();
                smoothScrollToPosition(recyclerView, null, recyclerView.getAdapter().getItemCount() - 1);
            } else {
                mIsScroll = true;
            }

        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
        }
    };

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, mToChatUserAccount);
        // The status is set to INPROGRESS before the message is handed to sendMessage.
        message.setStatus(EMMessage.Status.INPROGRESS);
        message.setAttribute("NAME", getUserName());
        message.setAttribute("ID", GlobalVarManager.instance().mLoginResultBean.userId);
        message.setAttribute("IMG", mFromUserHeadImage);
        sendMessage(message);
    }

    /**
     * Takes longitude before latitude but passes latitude first to the SDK; the fourth argument is
     * the recipient account, and the name and image go into custom attributes.
     */
    private void sendLocationMessage(double lng, double lat, String locationAddress, String locationName, String userId, String img) {
        EMMessage message = EMMessage.createLocationSendMessage(lat, lng, locationAddress, userId);
        message.setAttribute("NAME", getUserName());
        message.setAttribute("ID", GlobalVarManager.instance().mLoginResultBean.userId);
        message.setAttribute("IMG", mFromUserHeadImage);
        message.setAttribute(IMG_PATH, img);
        message.setAttribute(LOCATION_NAME, locationName);
        cacheSendingMsg(message);
        sendMessage(message);
    }

    /**
     * Routes text, large emoji and press-to-speak events; the recorder view calls back with the
     * file path and length when a recording finishes.
     */
    private ChatInputMenuListener mInputMenuListener = new ChatInputMenuListener() {
        @Override
        public void onSendMessage(String content) {
            sendTextMessage(content);
        }

        @Override
        public void onBigExpressionClicked(Emojicon emojicon) {
            sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
        }

        @Override
        public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
            return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new ChatVoiceRecorderCallback() {
                @Override
                public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                    sendVoiceMessage(voiceFilePath, voiceTimeLength);
                }
            });
        }
    };

    protected void sendBigExpressionMessage(String name, String identityCode) {
        EMMessage message = ChatCommonUtils.createExpressionMessage(mToChatUserAccount, name, identityCode);
        message.setAttribute("NAME", getUserName());
        message.setAttribute("ID", GlobalVarManager.instance().mLoginResultBean.userId);
        message.setAttribute("IMG", mFromUserHeadImage);
        sendMessage(message);
    }

    protected void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, mToChatUserAccount);
        message.setAttribute("NAME", getUserName());
        message.setAttribute("ID", GlobalVarManager.instance().mLoginResultBean.userId);
        message.setAttribute("IMG", mFromUserHeadImage);
        sendMessage(message);
    }

    /**
     * Saves the message in the local store so the reload after sending lists it.
     */
    private void cacheSendingMsg(EMMessage message) {
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * Only bubble clicks act; the long-click and avatar callbacks do nothing.
     */
    private ChatItemClickCallBack mChatItemClickCallBack = new ChatItemClickCallBack() {
        @Override
        public boolean onBubbleClick(EMMessage message) {
            return doBubbleClick(message);
        }

        @Override
        public void onBubbleLongClick(EMMessage message) {

        }

        @Override
        public void onUserAvatarClick(String username) {

        }

        @Override
        public void onUserAvatarLongClick(String username) {

        }
    };

    /**
     * Null messages are dropped; after sending, the reload changes the item count, which makes the
     * layout manager scroll to the new message.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        cacheSendingMsg(message);
        EMClient.getInstance().chatManager().sendMessage(message);

        changeMessageListData();
    }


    /**
     * Uses the mobile number when the login user name is empty.
     */
    private String getUserName() {
        String userName = GlobalVarManager.instance().mLoginResultBean.userName;
        if (StringUtils.isEmpty(userName)) {
            userName = GlobalVarManager.instance().mLoginResultBean.userMobile;
        }
        return userName;
    }


    /**
     * Item ids are the drawable ids that registerExtendMenuItem passed in.
     */
    private ChatExtendMenu.ChatExtendMenuItemClickListener mExtendMenuItemClickListener = new ChatExtendMenu.ChatExtendMenuItemClickListener() {
        @Override
        public void onClick(int itemId, View view) {
            switch (itemId) {
                case R.mipmap.chat_pic_btn: // 打开图片
                    selectPicFromLocal();
                    break;
                case R.mipmap.chat_camera_btn: // 拍照
                    selectPicFromCamera();
                    break;
                case R.mipmap.chat_location_btn: // 位置
                    startLocation(MAP_H5_SEND);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Request codes told apart in onActivityResult.
     */
    protected final static int REQUEST_CODE_LOCAL = 3;
    protected final static int REQUEST_CODE_CAMERA = 2;
    protected final static int REQUEST_CODE_MAP = 1;
    /**
     * Set just before the camera launches and read back when the camera result returns.
     */
    protected File cameraFile;

    protected void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    private static final String MAP_H5_SEND = "/shareLocation/share";
    private static final String MAP_H5_RECIVE = "/shareLocation/locationDetail";

    private void startLocation(String h5) {
        startActivityForResult(new Intent(this, SelectLocationActivity.class), REQUEST_CODE_MAP);
    }

    /**
     * Without an SD card nothing happens; the photo file is named from the current user and the
     * time in milliseconds, and its folder is created first.
     */
    protected void selectPicFromCamera() {
        if (!ChatCommonUtils.isSdcardExist()) {
            return;
        }
        cameraFile = new File(PathUtil.getInstance().getImagePath(),
                EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets a FileProvider URI for cameraFile rather than a raw file path.
        PhotoHelper.addPhotoPickerExtras(intent,
                FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), cameraFile));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Returns true for image, location and any unlisted type, and false for VOICE and CMD.
     */
    private boolean doBubbleClick(EMMessage message) {
        EMMessage.Type type = message.getType();
        boolean hasCallBack = false;
        switch (type) {
            case IMAGE:
                //图片跳到图片详情页面
                hasCallBack = doImageClick(message);
                break;
            case LOCATION:
                hasCallBack = doLocationClick(message);
                break;
            case VOICE:
                break;
            case CMD:
                break;
            default:
                hasCallBack = true;
                break;
        }
        return hasCallBack;
    }

    /**
     * Prefers the thumbnail URL and falls back to the local path; the viewer only opens when one
     * is non-empty, but the click always counts as handled.
     */
    private boolean doImageClick(EMMessage message) {
        String path = ((EMImageMessageBody) message.getBody()).getThumbnailUrl();
        if (StringUtils.isEmpty(path)) {
            path = ((EMImageMessageBody) message.getBody()).getLocalUrl();
        }
        ArrayList<String> pics = new ArrayList<>();
        pics.add(path);
        if (!StringUtils.isEmpty(pics.get(0))) {
            //跳转图片详情业面
            ProjectBuidingSeePicActivity.startAction(this, pics, 0);
        }
        return true;
    }

    /**
     * Opens SelectLocationActivity at the message's latitude and longitude.
     */
    private boolean doLocationClick(EMMessage message) {
        EMLocationMessageBody locBody = (EMLocationMessageBody) message.getBody();
        double lat = locBody.getLatitude();
        double lng = locBody.getLongitude();
        String locationAddress = locBody.getAddress();
        String img = message.getStringAttribute(IMG_PATH, "");
        String locName = message.getStringAttribute(LOCATION_NAME, "");
        SelectLocationActivity.startActivity(this, lat, lng);
        return true;
    }

    /**
     * Only RESULT_OK results are used; each request code sends its own message type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // The camera writes to cameraFile, so a missing file means no photo was saved.
                if (cameraFile != null && cameraFile.exists())
                    sendImgMessage(cameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            } else if (requestCode == REQUEST_CODE_MAP) { // 地图
                if (null != data) {
                    LatLng latLng = data.getParcelableExtra(SelectLocationActivity.LOCATION_LATLNG);
                    String locationAddress = data.getStringExtra(SelectLocationActivity.LOCATION_INFO);
                    // The address is used as both address and location name, with an empty image
                    // path; longitude goes first to match sendLocationMessage.
                    sendLocationMessage(latLng.longitude, latLng.latitude, locationAddress, locationAddress, mToChatUserAccount, "");
                }
            }
        }
    }

    /**
     * Unregisters the receiver callback so events stop reaching this activity after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatNotifyReceiver.removeCallBack(mChatCallBack);
    }
}
