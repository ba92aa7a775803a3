/*
 * Stand-in for the Hyphenate chat SDK's PathUtil (com.hyphenate.util; the SDK needs native libraries and the
 * vendor's servers): the folders of the current user's chat files under the app's own storage. EMClient.login sets
 * them; before a login they fall back to the app's cache folder.
 */
package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    private File imagePath;
    private File voicePath;
    private File videoPath;
    private File filePath;

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void initDirs(String appKey, String user, Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File base = new File(new File(root, appKey == null ? "chat" : appKey.replace('#', '_')), user);
        imagePath = new File(base, "image");
        voicePath = new File(base, "voice");
        videoPath = new File(base, "video");
        filePath = new File(base, "file");
        imagePath.mkdirs();
        voicePath.mkdirs();
        videoPath.mkdirs();
        filePath.mkdirs();
    }

    private File orDefault(File dir, String name) {
        if (dir != null) {
            return dir;
        }
        Context context = EMClient.getInstance().getContext();
        return context == null ? new File(name) : new File(context.getCacheDir(), "chat/" + name);
    }

    public synchronized File getImagePath() {
        return orDefault(imagePath, "image");
    }

    public synchronized File getVoicePath() {
        return orDefault(voicePath, "voice");
    }

    public synchronized File getVideoPath() {
        return orDefault(videoPath, "video");
    }

    public synchronized File getFilePath() {
        return orDefault(filePath, "file");
    }
}
