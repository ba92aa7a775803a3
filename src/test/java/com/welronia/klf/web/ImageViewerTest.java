/*
 * Checks that the picture viewers show the images they are handed. Two PNGs stored on the test
 * server go through the bridge's previewImg into PhotoViewActivity, whose counter and pager are
 * checked page by page. A PNG file in the app's cache then goes into ProjectBuidingSeePicActivity,
 * which must finish after one tap. The second test sends an empty list and expects "0/0" and a
 * pager with no adapter. Every picture is a blank image, so only its width and height tell the
 * pictures apart.
 */
package com.welronia.klf.web;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronia.klf.AppTest;
import com.welronia.klf.R;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.PhotoViewActivity;
import com.welronia.klf.modle.common.ProjectBuidingSeePicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.welronia.klf.web.Pages.json;
import static com.welronia.klf.web.Pages.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page's pictures in PhotoViewActivity with its "i/N" counter, and a chat picture in
 * ProjectBuidingSeePicActivity, whose page closes it on a tap.
 */
public class ImageViewerTest extends AppTest {

    /**
     * Encodes a black RGB image of the given size as PNG bytes in memory; the content is blank, so
     * the size is the only thing a viewer's picture can be recognised by.
     */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Waits until the view shows a picture of that shape (Glide fits it to the view). */
    private static void showsPicture(ImageView view, int width, int height) {
        waitFor(() -> {
            Drawable d = view.getDrawable();
            // Compares aspect ratios by cross-multiplying, so the picture may be scaled to any
            // size. For 30x20, a 60x40 bitmap gives 60*20 - 40*30 = 0, and 61x40 gives 20, which
            // is still under the tolerance of max(30, 20) = 30, so one pixel of rounding passes.
            return d instanceof BitmapDrawable && Math.abs(((BitmapDrawable) d).getBitmap().getWidth() * height
                    - ((BitmapDrawable) d).getBitmap().getHeight() * width) < Math.max(width, height);
        });
    }

    @Test
    public void viewersShowThePicturesTheyAreGiven() throws IOException {
        signIn("13800000001", "abc12345");
        // The picture is stored on the test server and addressed under files/, so the viewer has
        // to load it over HTTP.
        String first = server.baseUrl() + "files/" + server.state().putFile(png(30, 20));
        String second = server.baseUrl() + "files/" + server.state().putFile(png(40, 10));
        CommonWebViewActivity web = Pages.open("houseResourceIndex/1");
        // The order in the JSON array is the pager order: first becomes page 1 and second becomes
        // page 2.
        Pages.bridge(web).previewImg(json("[{'src':'" + first + "'},{'src':'" + second + "'}]"));
        // next drains the main looper and returns the intent the bridge started; the viewer is
        // built from that very intent, so it gets the bridge's extras.
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, next(web, PhotoViewActivity.class))
                .setup().get();
        TextView counter = photos.findViewById(R.id.text_number);
        // The counter is the 1-based current page over the total, shown as soon as the viewer is
        // set up.
        assertEquals("1/2", counter.getText().toString());
        ViewPager pager = photos.findViewById(R.id.vp);
        showsPicture((ImageView) pager.getChildAt(0).findViewById(R.id.img), 30, 20);
        // The counter is read right after the page change, so the viewer updates it synchronously.
        pager.setCurrentItem(1);
        assertEquals("2/2", counter.getText().toString());
        // The second page is read as child 1 because the pager already keeps the page next to the
        // current one attached.
        showsPicture((ImageView) pager.getChildAt(1).findViewById(R.id.img), 40, 10);

        // a picture of the chat, kept on the phone, as the chat room opens it
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat.png");
        // The chat picture is a local file path rather than a URL, so this viewer loads from disk.
        Files.write(file.toPath(), png(50, 50));
        // The list holds one path and index 0 selects it; the screen is started from the
        // application context, so its intent is read from the application's shadow.
        ProjectBuidingSeePicActivity.startAction(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Collections.singletonList(file.getPath())), 0);
        ProjectBuidingSeePicActivity seePic = Robolectric.buildActivity(ProjectBuidingSeePicActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ImageView image = seePic.findViewById(R.id.item_building_bigphoto_image);
        showsPicture(image, 50, 50);
        assertFalse(seePic.isFinishing());
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a single tap.
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // A single tap is confirmed only once the double-tap timeout passes with no second tap, so
        // the looper is advanced past it with 50 ms to spare; without this, isFinishing would
        // still be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        assertTrue(seePic.isFinishing());
    }

    @Test
    public void aPageWithNoPicturesOpensTheViewerEmpty() {
        signIn("13800000001", "abc12345");
        CommonWebViewActivity web = Pages.open("houseResourceIndex/1");
        // An empty JSON array: the bridge still opens the viewer, and the viewer has nothing to
        // page through.
        Pages.bridge(web).previewImg("[]");
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, next(web, PhotoViewActivity.class))
                .setup().get();
        assertEquals("0/0", ((TextView) photos.findViewById(R.id.text_number)).getText().toString());
        // With no pictures the pager is left without an adapter rather than given an empty one.
        assertNull(((ViewPager) photos.findViewById(R.id.vp)).getAdapter());
    }
}
