/*
 * Fills the personal-information screen for a signed-in agent. The loaded profile fields are
 * checked, and a submit without an avatar is refused. Four pictures are then supplied through the
 * shared picker helpers, one by the camera path and three by the gallery path. After submitting,
 * the agent's server record must be under review, and each stored picture must download as the
 * exact bytes given.
 */
package com.welronia.klf.account;

import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.PersonalMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Personal information: the four pictures chosen (the ID front photographed), uploaded and submitted for
 * review.
 */
public class PersonalMsgTest extends AccountScreens {

    @Test
    public void fourPicturesAreUploadedAndTheProfileSubmitted() {
        signIn("13800000003", "wq123456");
        // The screen is started from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for a start made outside an activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalMsgActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PersonalMsgActivity screen = Robolectric.buildActivity(PersonalMsgActivity.class, intent).setup().get();
        waitFor(() -> "王强".equals(text(screen, R.id.personal_name)));
        assertEquals("13800000003", text(screen, R.id.personal_phone));
        assertEquals("维朗地产", text(screen, R.id.personal_company));
        assertEquals("南岗一店", text(screen, R.id.personal_shop));

        // the saved avatar can't be shown (its host is unknown here): no avatar yet
        click(screen, R.id.personal_commit);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        // views, pictures and the keys below are parallel arrays: index i pairs a picture view,
        // the bytes chosen for it and the server field that must end up holding them.
        int[] views = {R.id.personal_head, R.id.personal_idcard_just, R.id.personal_idcard_back, R.id.personal_badge_img};
        String[] pictures = {"head", "id front", "id back", "badge"};
        for (int i = 0; i < views.length; i++) {
            click(screen, views[i]);
            // Index 1, the ID front, is the only picture taken through the camera path.
            if (i == 1) {
                takePicture(screen, pictures[i].getBytes(StandardCharsets.UTF_8));
            } else {
                choosePicture(screen, pictures[i].getBytes(StandardCharsets.UTF_8));
            }
            ImageView shown = screen.findViewById(views[i]);
            // Each choice must show on its view before the next picker is opened.
            waitFor(() -> shown.getDrawable() != null);
        }
        click(screen, R.id.personal_commit);
        waitFor(screen::isFinishing);

        JsonObject agent = server.state().agentByPhone("13800000003");
        assertEquals("AUDITING", agent.get("profileState").getAsString());
        String[] keys = {"headImg", "picIdentityA", "picIdentityB", "workPhoto"};
        for (int i = 0; i < keys.length; i++) {
            assertArrayEquals(pictures[i].getBytes(StandardCharsets.UTF_8), download(agent.get(keys[i]).getAsString()));
        }
        // The final toast must mention the review.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("审核"));
    }
}
