/*
 * Walks a boss through rejecting one pending listing. The pending count is read from the Account
 * tab and the audit list is opened. The guards against an empty selection and an empty reason are
 * tried, then the rejection is confirmed and checked in the server's focus table and on the result
 * screen. The list's result is handed back to the main screen by hand so the tab's count can be
 * seen to drop.
 */
package com.welronia.klf.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.AuthListActivity;
import com.welronia.klf.modle.account.AuthResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The boss audits the listings his agents want focused: one is rejected with a reason.
 */
public class AuthAuditTest extends AccountScreens {

    @Test
    public void bossRejectsAListingWithAReason() {
        MainActivity main = accountTab("13800000001", "abc12345", "张伟");
        waitFor(() -> text(main, R.id.text_amount_audit).endsWith("条待审核"));
        // Stripping the suffix leaves the number: "3条待审核" gives 3.
        int pending = Integer.parseInt(text(main, R.id.text_amount_audit).replace("条待审核", ""));

        click(main, R.id.text_boss_audit);
        // Peeking keeps the start intent, which receiveResult needs later, while next() still
        // takes it from the queue.
        Intent start = shadowOf(main).peekNextStartedActivity();
        AuthListActivity list = next(main, AuthListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_auth_list);
        // The adapter must hold pending entries but at most 10; for example, 14 pending means
        // waiting for 10. Rows must also be laid out before the first one can be tapped.
        waitFor(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == Math.min(pending, 10)
                && rows.getChildCount() > 0);

        click(list, R.id.button_auth_not);
        assertEquals("至少需要选择一个楼盘！", ShadowToast.getTextOfLatestToast());

        // Tapping the first row selects it, so the next reject reaches the reason dialog.
        click(rows.getChildAt(0));
        click(list, R.id.button_auth_not);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(R.id.tv_ensure));
        assertEquals("请先输入拒绝理由~", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.tv_message)).setText("房源信息不实");
        click(dialog.findViewById(R.id.tv_ensure));
        waitFor(list::isFinishing);

        JsonObject refused = null;
        for (JsonObject f : server.state().table("focus")) {
            // Rows without a refuseReason compare as empty text, so only a row carrying this
            // reason matches.
            if ("房源信息不实".equals(f.has("refuseReason") ? f.get("refuseReason").getAsString() : "")) {
                refused = f;
            }
        }
        assertEquals("REFUSED", refused.get("status").getAsString());
        AuthResultActivity result = next(list, AuthResultActivity.class);
        assertEquals("您审核拒绝了1条房源", text(result, R.id.text_auth_result1));

        // Robolectric does not carry results between activities, so the list's result is passed to
        // the main screen explicitly.
        shadowOf(main).receiveResult(start, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // With one pending, the label goes empty; otherwise it shows one fewer, so 3 becomes
        // "2条待审核".
        String left = pending == 1 ? "" : (pending - 1) + "条待审核";
        waitFor(() -> left.equals(text(main, R.id.text_amount_audit)));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }
}
