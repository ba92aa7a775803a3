package com.welronia.klf.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.welronia.base.utils.L;
import com.welronia.klf.R;

/**
 * 应用更新: the new apk is downloaded by the system DownloadManager (with its notification) into
 * the app's external Download dir. The listener hears 5 once the apk is there and 4 when the
 * download could not be started or failed (the dialog passed is null).
 */
public class AppUpdateHelper {

    private static final String TAG = "AppUpdateHelper";
    private static final int DOWNLOAD_ERROR = 4;
    private static final int DOWNLOAD_COMPLETE = 5;
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * @param url         apk 下载地址
     * @param version     新版本号, names the file and the notification
     * @param enforcement 强制更新: the installer opens by itself as soon as the apk is there;
     *                    otherwise the user installs from the finished download's notification
     * @param listener    told 5 (downloaded) or 4 (error)
     */
    public static void downLoadApk(Context context, String url, String version, final boolean enforcement,
                                   final DialogInterface.OnClickListener listener) {
        final Context appContext = context.getApplicationContext();
        final DownloadManager dm = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(APK_MIME_TYPE);
            request.setTitle(appContext.getString(R.string.app_name) + " " + version);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS,
                    "klf_" + version + ".apk");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadId = dm.enqueue(request);
        } catch (Exception e) {
            L.e(TAG, "downLoadApk: " + e);
            report(listener, DOWNLOAD_ERROR);
            return;
        }

        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id != downloadId) {
                    return;
                }
                appContext.unregisterReceiver(this);
                if (!isSuccessful(dm, downloadId)) {
                    report(listener, DOWNLOAD_ERROR);
                    return;
                }
                if (enforcement) {
                    install(appContext, dm.getUriForDownloadedFile(downloadId));
                }
                report(listener, DOWNLOAD_COMPLETE);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static boolean isSuccessful(DownloadManager dm, long downloadId) {
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    private static void install(Context context, Uri apk) {
        if (apk == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, "install: " + e);
        }
    }

    private static void report(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(null, which);
        }
    }
}
