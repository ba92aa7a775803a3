package com.welronia.klf.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welronia.klf.AppTest;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.UserPhotoChooseActivity;
import com.welronia.klf.modle.user.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: the Account tab after logging in, the screens it opens, texts on screen and a
 * picture chosen in the project's picker screen.
 */
abstract class AccountScreens extends AppTest {

    private static int pictures;

    /** Logs in and opens the Account tab of the main screen; waits until it shows the agent's name. */
    static MainActivity accountTab(String phone, String pwd, String name) {
        UserLoginActivity login = login(phone, pwd);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        click(((RadioGroup) main.findViewById(R.id.main_tab_group)).getChildAt(4));
        waitFor(() -> main.findViewById(R.id.text_user_name) != null && name.equals(text(main, R.id.text_user_name)));
        return main;
    }

    /** A tap; then the main thread runs what it posted (ButterKnife takes one tap at a time). */
    static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The screen the activity started last, built as Android would build it from the intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing exactly the text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the text where the user would: on it, or on the row that holds it. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("not shown: " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * The caller has started UserPhotoChooseActivity for a result: there the user takes "pick from the gallery"
     * and the gallery answers with a picture of these bytes. The picker's answer goes back to the caller.
     */
    static void choosePicture(Activity caller, byte[] bytes) {
        answerPicker(caller, bytes, false);
    }

    /** As choosePicture, with "take a photo": the camera writes the picture where the picker asked. */
    static void takePicture(Activity caller, byte[] bytes) {
        answerPicker(caller, bytes, true);
    }

    private static void answerPicker(Activity caller, byte[] bytes, boolean camera) {
        Intent start = shadowOf(caller).getNextStartedActivity();
        assertEquals(UserPhotoChooseActivity.class.getName(), start.getComponent().getClassName());
        UserPhotoChooseActivity chooser = Robolectric.buildActivity(UserPhotoChooseActivity.class, start).setup().get();
        if (camera) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            click(chooser, R.id.btn_take_photo);
            Intent shot = shadowOf(chooser).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
            // (the stream of the descriptor: closing the descriptor itself fails on this JVM)
            try (OutputStream out = new FileOutputStream(chooser.getContentResolver()
                    .openFileDescriptor((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "w").getFileDescriptor())) {
                out.write(bytes);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            shadowOf(chooser).receiveResult(shot, Activity.RESULT_OK, null);
        } else {
            click(chooser, R.id.btn_pick_photo);
            Intent gallery = shadowOf(chooser).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            Uri picture = Uri.parse("content://media/external/images/media/" + (++pictures));
            shadowOf(chooser.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
            shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        }
        assertTrue(chooser.isFinishing());
        shadowOf(caller).receiveResult(start, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** A file the server keeps, fetched from its address. */
    static byte[] download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
