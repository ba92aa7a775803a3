/*
 * Shared helpers for the web tests. open starts CommonWebViewActivity through its own starter and
 * builds the activity from the recorded intent. view, page and bridge then walk from a screen to
 * its ExtWebView, that view's Robolectric shadow, and the object registered on it as "native".
 * next drains the main looper before reading which screen was started. row and texts lay a view
 * tree out at a fixed 480x1600 before searching it, and device registers one in-memory provider
 * under the contacts, call log and media authorities, so rows a test inserts come back from the
 * app's queries.
 */
package com.welronia.klf.web;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.webview.ExtWebView;
import com.welronia.klf.webview.impl.ExtJavaScriptInterfaceIml;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the web tests: a page opened as its callers open it, the bridge the page calls, the device's rows. */
final class Pages {

    /**
     * Only static helpers; there are no instances.
     */
    private Pages() {
    }

    /** Opens a web page with CommonWebViewActivity's own starter, as the list screens do. */
    static CommonWebViewActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        CommonWebViewActivity.startActivity(app, url);
        // The intent the starter recorded on the application is taken off its queue and used to
        // build and set up the real screen, so the screen sees the starter's extras.
        return Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    /** The WebView the screen shows. */
    static ExtWebView view(Activity activity) {
        // Depth-first from the window's decor view; the first ExtWebView found is returned, or
        // null if the screen has none.
        return find(activity.getWindow().getDecorView(), ExtWebView.class);
    }

    static ShadowWebView page(Activity activity) {
        return shadowOf(view(activity));
    }

    /** The JavaScript interface "native" that the page calls. */
    static ExtJavaScriptInterfaceIml bridge(Activity activity) {
        // The cast holds only if the object registered as "native" is an
        // ExtJavaScriptInterfaceIml; anything else throws ClassCastException.
        return (ExtJavaScriptInterfaceIml) page(activity).getJavascriptInterface("native");
    }

    /** The page's JSON, written with ' for ". */
    static String json(String text) {
        // Lets tests write JSON in a Java string without escapes, e.g. {'id':1} becomes {"id":1};
        // every apostrophe is replaced, so the text itself cannot contain one.
        return text.replace('\'', '"');
    }

    /** Runs what the bridge posted and returns the screen it started, checking its class. */
    static Intent next(Activity activity, Class<?> screen) {
        // Bridge calls post their work to the main looper; without idling, nothing has been
        // started yet and the null check fails.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Requires an explicit intent: getComponent is read directly, so an implicit intent such
        // as a tel: dial fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown row (or any view) holding a TextView with the text, laid out first. */
    static View row(View root, String text) {
        // Lays the tree out first so a RecyclerView creates its rows before they are searched.
        layout(root);
        return rowOf(root, text);
    }

    static void layout(View root) {
        // Exact 480x1600 measure specs, so a list creates only the rows that fit in that height.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    private static View rowOf(View view, String text) {
        // contentEquals compares the characters, so a TextView whose text is a span or builder
        // still matches a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Groups that are not VISIBLE are not searched, so their rows never match; a TextView
        // itself matches whatever its own visibility.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowOf(group.getChildAt(i), text);
                if (found != null) {
                    // When the group is a RecyclerView's child, the whole row is returned so a
                    // click lands on the row's listener. The row then passes up unchanged, because
                    // the RecyclerView's own parent is not a RecyclerView.
                    return group.getParent() instanceof android.support.v7.widget.RecyclerView ? group : found;
                }
            }
        }
        return null;
    }

    /** The texts a laid-out list shows, in order. */
    static List<String> texts(View root) {
        // Collects texts depth-first in layout order; unlike row, hidden groups are included.
        layout(root);
        List<String> out = new ArrayList<>();
        textsOf(root, out);
        return out;
    }

    private static void textsOf(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textsOf(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Installs the device's contacts, call log and pictures, kept as the test inserts them (in that order). */
    static Device device() {
        // Robolectric creates the provider and registers it under the contacts authority. The same
        // instance is registered for the call log and media, so one map serves all three.
        Device device = Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, device);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, device);
        return device;
    }

    /** The device's providers for the tests: the rows inserted per address, given back in their columns. */
    public static class Device extends ContentProvider {
        /**
         * Rows are keyed by the exact Uri: a query on a Uri with an appended id or other path sees
         * no rows.
         */
        private final Map<Uri, List<ContentValues>> rows = new HashMap<>();

        /**
         * Arguments alternate column name and value, and every value is stored as a String, e.g.
         * add(IMAGES, _ID, 13) stores "13". An odd count throws ArrayIndexOutOfBoundsException.
         * The insert goes through the resolver, so it reaches insert below; returning this lets
         * calls be chained.
         */
        Device add(Uri uri, Object... columnsAndValues) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
            }
            getContext().getContentResolver().insert(uri, values);
            return this;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the requested columns are returned, and a column a row lacks comes back null;
            // the projection must not be null. Selection, arguments and sort order are ignored, so
            // rows come back in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues values : list(uri)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = values.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            list(uri).add(values);
            // The returned id is the row count after adding, so the third row on a Uri gets id 3.
            return ContentUris.withAppendedId(uri, list(uri).size());
        }

        /**
         * Creates a Uri's list on first use; synchronized, so two first calls cannot each put a
         * list for the same Uri.
         */
        private synchronized List<ContentValues> list(Uri uri) {
            List<ContentValues> list = rows.get(uri);
            if (list == null) {
                list = new ArrayList<>();
                rows.put(uri, list);
            }
            return list;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are reported, and delete and update change nothing and return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
