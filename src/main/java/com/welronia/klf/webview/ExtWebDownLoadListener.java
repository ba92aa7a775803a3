/*
 * Handles downloads started in the WebView by queuing them with the system DownloadManager into
 * the app's external Downloads folder, under a file name guessed from the URL, content disposition
 * and mime type, with a notification while running and after completion. A URL that Request
 * rejects is dropped without notice.
 */
package com.welronia.klf.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.welronia.klf.App;

public class ExtWebDownLoadListener implements DownloadListener {
    private DownloadManager dm;

    /**
     * One shared instance serves every agent.
     */
    private static final DownloadListener mDownloadListener = new ExtWebDownLoadListener();

    public static DownloadListener instance() {
        return mDownloadListener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        dm = (DownloadManager) App.instance().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (IllegalArgumentException e) {
            return;
        }
        request.setMimeType(mimetype);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(App.instance(), Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        dm.enqueue(request);
    }
}
