/*
 * Exercises two settings flows. The password is changed across two screens: a code read from the
 * server's record unlocks step two, whose checks are tried one at a time before a valid change
 * logs the user out. A file written to the cache directory gives the cache-clear screen something
 * to remove. The version dialog then offers a newer package, and upgrading must queue exactly one
 * download of it. The password test restores the agent's password in a finally block whatever
 * fails.
 */
package com.welronia.klf.account;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.ClearCacheActivity;
import com.welronia.klf.modle.account.ModifyPasswordOneActivity;
import com.welronia.klf.modle.account.ModifyPasswordTwoActivity;
import com.welronia.klf.modle.account.SettingActivity;
import com.welronia.klf.modle.user.UserLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the password changed in two steps, the cache cleared, the version checked.
 */
public class SettingsTest extends AccountScreens {

    @Test
    public void passwordIsChangedInTwoSteps() {
        MainActivity main = accountTab("13800000003", "wq123456", "王强");
        click(main, R.id.iv_seting);
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.text_modify_password);
        ModifyPasswordOneActivity one = next(settings, ModifyPasswordOneActivity.class);
        // Step one comes prefilled with the phone of the logged-in agent.
        assertEquals("13800000003", text(one, R.id.edit_phone));

        click(one, R.id.button_next_step);
        // An empty code is refused at once, without a reply from the server.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(one, R.id.text_get_code);
        // The server's record of the code and the success toast are both awaited before the code
        // is typed from that record.
        waitFor(() -> server.state().lastCheckCode("13800000003") != null);
        waitFor(() -> ShadowToast.showedToast("短信验证码发送成功!"));
        type(one, R.id.edit_code, server.state().lastCheckCode("13800000003"));
        click(one, R.id.button_next_step);
        // Once the code is accepted, step one closes itself after starting step two.
        waitFor(one::isFinishing);
        ModifyPasswordTwoActivity two = next(one, ModifyPasswordTwoActivity.class);

        // Each attempt breaks one rule: six characters fall short of eight, the underscore breaks
        // the letters-and-digits rule, and differing entries fail the match check.
        type(two, R.id.edit_new_password, "wq1234");
        type(two, R.id.edit_confirm_password, "wq1234");
        click(two, R.id.button_save);
        assertEquals("密码至少8位!", ShadowToast.getTextOfLatestToast());
        type(two, R.id.edit_new_password, "wq_654321");
        type(two, R.id.edit_confirm_password, "wq_654321");
        click(two, R.id.button_save);
        assertEquals("密码只能包含字母和数字!", ShadowToast.getTextOfLatestToast());
        type(two, R.id.edit_new_password, "wq654321");
        type(two, R.id.edit_confirm_password, "wq654320");
        click(two, R.id.button_save);
        assertEquals("两次输入密码不一样!", ShadowToast.getTextOfLatestToast());

        // Only the confirmation is retyped; the new-password field still holds "wq654321".
        type(two, R.id.edit_confirm_password, "wq654321");
        click(two, R.id.button_save);
        try {
            // A successful change clears the stored session, so the new password is needed to log
            // in again.
            waitFor(() -> GlobalSPUtils.getString("user_session").isEmpty());
            assertEquals("wq654321", server.state().agentByPhone("13800000003").get("password").getAsString());
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(UserLoginActivity.class.getName(),
                    shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // the seeded password, which the other tests log in with
            server.state().agentByPhone("13800000003").addProperty("password", "wq123456");
        }
    }

    @Test
    public void cacheIsClearedAndTheVersionChecked() throws IOException {
        MainActivity main = accountTab("13800000001", "abc12345", "张伟");
        // 3 KB of zeros in the cache directory makes the size shown nonzero before clearing.
        File cached = new File(main.getCacheDir(), "pictures.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        click(main, R.id.iv_seting);
        SettingActivity settings = next(main, SettingActivity.class);
        // A size not starting with "0" shows the file was counted.
        assertFalse(text(settings, R.id.text_cache).startsWith("0"));
        assertEquals("V1.0.0", text(settings, R.id.klf_version));

        click(settings, R.id.layout_clear_cache);
        ClearCacheActivity clear = next(settings, ClearCacheActivity.class);
        click(clear, R.id.text_clear_cache);
        // Clearing deletes the file and resets the size shown on the clear screen.
        assertFalse(cached.exists());
        assertEquals("0K", text(clear, R.id.text_cache));
        // The settings screen, still alive underneath, must also show the cleared size.
        assertEquals("0K", text(settings, R.id.text_cache));

        // the server's newest version is newer than this app: the dialog offers it and upgrading downloads it
        click(settings, R.id.layout_about);
        // The version check answers asynchronously by adding a dialog fragment tagged
        // "VERSION_CHECK".
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("VERSION_CHECK") != null);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("VERSION_CHECK");
        View sheet = dialog.getDialog().getWindow().getDecorView();
        // The dialog must offer a postpone option next to its upgrade button.
        assertTrue(shows(sheet, "以后再说"));
        click(sheet.findViewById(R.id.dialog_OK));
        DownloadManager dm = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        // Upgrading queues exactly one request with the DownloadManager.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request apk = shadowOf(dm).getRequest(0) != null ? shadowOf(dm).getRequest(0) : shadowOf(dm).getRequest(1);
        // The package address is the server's base address followed by its files path.
        assertEquals(server.baseUrl() + "files/klf_1.1.0.apk", shadowOf(apk).getUri().toString());
    }
}
