/*
 * Listener notified when a web file download starts and ends.
 */
package com.welronia.klf.webview.base;

public interface IExtWebFileDownLoadInterface {
    void onDownloadStart();
    void onDownloadEnd();
}
