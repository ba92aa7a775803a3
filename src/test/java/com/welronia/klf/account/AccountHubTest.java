/*
 * Checks the Account tab's figures against the server's own data, so the expected counts are
 * computed from server.state() and not fixed in the test. A new avatar is sent through the shared
 * picker helper and must come back byte for byte from the server. A second test follows the
 * commission row into its screen and back out.
 */
package com.welronia.klf.account;

import com.google.gson.JsonObject;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.MyCommissionActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The Account tab (commission, my info, served-building count, pending audits, a new avatar) and my
 * commission.
 */
public class AccountHubTest extends AccountScreens {

    @Test
    public void accountTabShowsTheAgentAndANewAvatarIsUploaded() {
        MainActivity main = accountTab("13800000001", "abc12345", "张伟");
        JsonObject agent = server.state().agentByPhone("13800000001");
        // Read from the agent's record, so the expected count follows whatever that record holds
        // when the test runs.
        int served = agent.getAsJsonArray("servedBuildings").size();
        // All three figures must be on screen before anything is asserted.
        waitFor(() -> "1200元".equals(text(main, R.id.text_amount)) && (served + "个").equals(text(main, R.id.text_amount_house))
                && text(main, R.id.text_amount_audit).endsWith("条待审核"));
        assertEquals("南岗一店一组", text(main, R.id.text_company));
        assertEquals("4.5", text(main, R.id.text_rating_num));
        // The pending label must match the focus rows that pending() counts on the server.
        assertEquals(pending() + "条待审核", text(main, R.id.text_amount_audit));

        click(main, R.id.iv_user_photo);
        // The bytes only need to be recognisable when they are downloaded again, not to form a
        // real image.
        byte[] picture = "a new face".getBytes(StandardCharsets.UTF_8);
        choosePicture(main, picture);
        // The upload counts as done once the agent's headImg holds an address containing
        // "/files/". The download then shows the bytes arrived unchanged.
        waitFor(() -> agent.get("headImg").getAsString().contains("/files/"));
        String url = agent.get("headImg").getAsString();
        assertArrayEquals(picture, download(url));
        // After the upload the app stores the new address locally under "user_image".
        waitFor(() -> url.equals(GlobalSPUtils.getString("user_image")));
    }

    @Test
    public void commissionRowOpensMyCommission() {
        MainActivity main = accountTab("13800000003", "wq123456", "王强");
        click(main, R.id.layout_commission);
        MyCommissionActivity commission = next(main, MyCommissionActivity.class);
        // The amount is shown with two decimals and the unit appended.
        waitFor(() -> "860.50元".equals(text(commission, R.id.text_commission)));
        click(commission, R.id.iv_back);
        assertEquals(true, commission.isFinishing());
    }

    /** Focus applications of the company waiting for the boss. */
    private static int pending() {
        // Each focus row counts once for every agent whose id equals its agentId, provided the row
        // is "APPLY" and the agent is in that company. For example, two APPLY rows from that
        // company's agents plus one REFUSED row give 2.
        int n = 0;
        List<JsonObject> focus = server.state().table("focus");
        for (JsonObject f : focus) {
            for (JsonObject a : server.state().agents()) {
                // The ids are compared as JSON elements, so agentId and id must be the same kind
                // of value to match.
                if (a.get("id").equals(f.get("agentId")) && "APPLY".equals(f.get("status").getAsString())
                        && "维朗地产".equals(a.get("company").getAsString())) {
                    n++;
                }
            }
        }
        return n;
    }
}
