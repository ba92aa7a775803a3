package com.welronia.ui.menu.callback;

/**
 * Called once a recording is finished and long enough to send.
 */
public interface ChatVoiceRecorderCallback {

    void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
}
