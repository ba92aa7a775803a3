/*
 * Follows two bridge features from a news page. shareNews shows a share panel whose WeChat button
 * shows a success toast and closes the panel. The page's file input is driven by calling the
 * WebChromeClient's onShowFileChooser directly, with the list's add method as the callback, so
 * each answer the page would get is kept in order. Picking in SelectImageDialog opens
 * MultiImageSelectorActivity over three provider pictures, and the ticked pictures come back as
 * media Uris in tap order. The camera button yields its EXTRA_OUTPUT Uri. The second test finishes
 * the gallery with nothing ticked and expects one null answer.
 */
package com.welronia.klf.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welronia.ClientCube.wxapi.WXEntryActivity;
import com.welronia.klf.AppTest;
import com.welronia.klf.R;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.MultiImageSelectorActivity;
import com.welronia.klf.widget.SelectImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.welronia.klf.web.Pages.json;
import static com.welronia.klf.web.Pages.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page's news shared to WeChat through the share panel (WeChat comes back through WXEntryActivity),
 * and a file input of the page answered with the pictures chosen in SelectImageDialog and
 * MultiImageSelectorActivity, or with the camera's picture.
 */
public class ShareAndPickerTest extends AppTest {

    /**
     * Pictures are inserted and answered under this Uri, so expected answers are this Uri with an
     * id appended.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /** The page's file input tapped: the WebView asks the chrome client; what the page gets is kept in answers. */
    private static SelectImageDialog fileInput(CommonWebViewActivity web, List<Uri[]> answers) {
        // answers::add serves as the ValueCallback<Uri[]>; the params argument is null. Idling
        // lets the dialog fragment commit before it is looked up by its tag.
        Pages.page(web).getWebChromeClient().onShowFileChooser(Pages.view(web), answers::add, null);
        shadowOf(Looper.getMainLooper()).idle();
        return (SelectImageDialog) web.getSupportFragmentManager().findFragmentByTag(SelectImageDialog.TAG);
    }

    /** The gallery screen the dialog opened, with the device's three pictures. */
    private static MultiImageSelectorActivity gallery(Intent intent) {
        // Ids 13, 12 and 11 are inserted in that order; the provider ignores the sort order, so
        // the gallery receives them in that order and grid child 0 is 13 and child 2 is 11.
        Pages.device().add(IMAGES, MediaStore.Images.Media._ID, 13).add(IMAGES, MediaStore.Images.Media._ID, 12)
                .add(IMAGES, MediaStore.Images.Media._ID, 11);
        // The request has to allow up to 10 pictures; this is checked before the screen is built.
        assertEquals(10, intent.getIntExtra("max_select_count", 0));
        return Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
    }

    @Test
    public void pageSharesToWeChatAndItsFileInputGetsThePicturesChosen() {
        signIn("13800000001", "abc12345");
        CommonWebViewActivity web = Pages.open("news/detail/1");
        Pages.bridge(web).shareNews(json("{'link':'" + server.baseUrl() + "#/news/detail/1','title':'南岗花园今日开盘',"
                + "'summary':'首批房源九折','image':'" + server.baseUrl() + "files/1.jpg'}"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        panel.findViewById(R.id.share_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());
        // A WXEntryActivity built with no intent finishes itself during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());

        // Camera and storage permissions are granted first, so the dialog's buttons start their
        // screens rather than asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Uri[]> answers = new ArrayList<>();
        fileInput(web, answers).getDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent choose = next(web, MultiImageSelectorActivity.class);
        MultiImageSelectorActivity gallery = gallery(choose);
        RecyclerView grid = gallery.findViewById(R.id.multi_image_recycler);
        // The grid is laid out so its item views exist before they are clicked.
        Pages.layout(grid);
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        TextView done = gallery.findViewById(R.id.common_title_bar_right);
        // Two of at most 10 ticked are shown on the done button.
        assertEquals("完成(2/10)", done.getText().toString());
        done.performClick();
        // The original intent is handed back with the gallery's result, so the web screen sees its
        // own request and answers the pending file input.
        shadowOf(web).receiveResult(choose, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The answer lists the ticked pictures in tap order: first child 0 (id 13), then child 2
        // (id 11).
        assertArrayEquals(new Uri[]{ContentUris.withAppendedId(IMAGES, 13), ContentUris.withAppendedId(IMAGES, 11)},
                answers.get(0));

        // A second file input on the same page; its answer is appended at index 1 of the same
        // list.
        fileInput(web, answers).getDialog().findViewById(R.id.btn_take_photo).performClick();
        // idles too, so ButterKnife's click guard is open again for the next test
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(web).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        // The camera result carries no data, so the page must be answered with the output Uri the
        // screen put in the capture intent.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(1));
    }

    @Test
    public void finishingTheGalleryWithNothingTickedAnswersTheFileInputWithNothing() {
        signIn("13800000001", "abc12345");
        // A different page, so this test starts from its own screen and provider rows.
        CommonWebViewActivity web = Pages.open("publish/publishSecond/null/default");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Uri[]> answers = new ArrayList<>();
        fileInput(web, answers).getDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent choose = next(web, MultiImageSelectorActivity.class);
        MultiImageSelectorActivity gallery = gallery(choose);
        // Done with nothing ticked still finishes the gallery and returns a result.
        gallery.findViewById(R.id.common_title_bar_right).performClick();
        assertTrue(gallery.isFinishing());
        shadowOf(web).receiveResult(choose, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(1, answers.size());
        // Exactly one answer, and it is null rather than an empty array, which WebView treats as a
        // cancelled chooser.
        assertNull(answers.get(0));
    }
}
