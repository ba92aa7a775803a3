/*
 * Drives login, password reset, logout and the forced-offline dialog through activities built by
 * Robolectric, checking each flow against the UI (toasts, started intents, finishing state) and
 * against the server's records read through server.state(). The stored "user_session" value in
 * GlobalSPUtils is the state that ties logging in to logging out. Server replies come back
 * asynchronously, so each assertion on them follows a waitFor on the condition it needs.
 */
package com.welronia.klf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.modle.account.SettingActivity;
import com.welronia.klf.modle.user.UserForgetPwdActivity;
import com.welronia.klf.modle.user.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, forgotten password, and logout and re-login, through their screens against the stand-in server.
 */
public class UserSessionTest extends AppTest {

    @Test
    public void seededAgentLogsInAndOpensMain() {
        UserLoginActivity activity = login("13800000001", "abc12345");
        // Peek leaves the started intent queued, so the getNextStartedActivity call below can
        // still take it once the login reply has arrived.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The session the app stored must lead back, on the server, to the same agent's phone,
        // which shows the stored value is the one the server issued.
        String session = GlobalSPUtils.getString("user_session");
        assertEquals("13800000001", server.state().agentOfSession(session).get("phone").getAsString());
        // Login must close itself once it has opened the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPhoneAndWrongPasswordShowTheirMessages() {
        login("", "abc12345");
        // The empty phone is refused before any reply is needed, so the toast is checked at once
        // with no wait.
        assertEquals("请输入电话号码!", ShadowToast.getTextOfLatestToast());

        UserLoginActivity activity = login("13800000001", "wrong999");
        // The wrong-password message depends on the server's reply, hence the wait.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave no session stored and must start no screen.
        assertEquals("", GlobalSPUtils.getString("user_session"));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers exist before typing.
        UserForgetPwdActivity activity = Robolectric.buildActivity(UserForgetPwdActivity.class).setup().get();
        type(activity, R.id.user_phone_et, "13800000002");
        activity.findViewById(R.id.user_get_code_tv).performClick();
        // The code is read from the server's record instead of from a message, once the server has
        // stored it.
        waitFor(() -> server.state().lastCheckCode("13800000002") != null);

        type(activity, R.id.user_input_code, server.state().lastCheckCode("13800000002"));
        type(activity, R.id.user_new_pwd_et, "new_pass123");
        type(activity, R.id.user_again_pwd_et, "new_pass123");
        activity.findViewById(R.id.user_reset_pwd).performClick();
        // The underscore breaks the letters-and-digits rule even though both entries match.
        waitFor(() -> "密码只能包含字母和数字!".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.user_new_pwd_et, "newpass123");
        type(activity, R.id.user_again_pwd_et, "newpass123");
        activity.findViewById(R.id.user_reset_pwd).performClick();
        // Success closes the reset screen, and only then is the final toast checked.
        waitFor(activity::isFinishing);
        assertEquals("修改成功,请重新登录!", ShadowToast.getTextOfLatestToast());
        // showedToast looks at every toast shown so far, so this checks that the code was never
        // refused in either attempt.
        assertFalse(ShadowToast.showedToast("验证码错误!"));

        // The new password must work on a freshly built login screen.
        UserLoginActivity login = login("13800000002", "newpass123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // the other tests log in with the seeded password
        server.state().agentByPhone("13800000002").addProperty("password", "pass8888");
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        signIn("13800000001", "abc12345");
        // A stored session is the precondition for the logout being tested.
        assertFalse(GlobalSPUtils.getString("user_session").isEmpty());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.text_login_out).performClick();
        // Logout asks for confirmation, and the latest AlertDialog's positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The session is cleared asynchronously, so the test waits for it.
        waitFor(() -> GlobalSPUtils.getString("user_session").isEmpty());

        // The settings screen itself must open login and close.
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void refusedSessionBringsOfflineDialogThatOpensLogin() {
        // Nothing signs in during this test; the request sent by the about row is refused, and the
        // screen answers by adding the dialog fragment tagged "OFFLINE".
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_about).performClick();
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("OFFLINE") != null);

        DialogFragment offline = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("OFFLINE");
        // The dialog's OK button must lead to login and close settings.
        offline.getDialog().findViewById(R.id.dialog_OK).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
