/*
 * Callback receiving bytes read so far, total length, and completion.
 */
package com.welronia.base.http.download;

public interface DownloadProgressListener {

    void update(long bytesRead, long contentLength, boolean done);
}
