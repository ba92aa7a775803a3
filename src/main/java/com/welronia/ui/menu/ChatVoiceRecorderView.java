package com.welronia.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.PathUtil;
import com.welronia.ui.menu.callback.ChatVoiceRecorderCallback;
import com.welronia.ui.utils.ChatCommonUtils;

import java.io.File;

/**
 * The hint shown in the middle of the chat while the "hold to talk" button is held. It records
 * with MediaRecorder from press to release; sliding the finger above the button and releasing
 * there cancels the recording.
 */
public class ChatVoiceRecorderView extends TextView {
    private static final String MOVE_UP_TO_CANCEL = "手指上滑，取消发送";
    private static final String RELEASE_TO_CANCEL = "松开手指，取消发送";

    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public ChatVoiceRecorderView(Context context) {
        this(context, null);
    }

    public ChatVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = ChatCommonUtils.dp2px(context, 10);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(ChatCommonUtils.dp2px(context, 8));
        ViewCompat.setBackground(this, background);
        // Shown only while recording.
        setVisibility(INVISIBLE);
    }

    /**
     * Handles the touches of the "hold to talk" button v. A finished recording of at least one
     * second is reported to callback with its file and length in seconds.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, ChatVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                setText(event.getY() < 0 ? RELEASE_TO_CANCEL : MOVE_UP_TO_CANCEL);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    int seconds = stopRecording();
                    if (seconds > 0 && callback != null) {
                        callback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), seconds);
                    }
                }
                return true;
            default:
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        discardRecording();
        File dir = PathUtil.getInstance().getVoicePath();
        dir.mkdirs();
        voiceFile = new File(dir, EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // No microphone permission or the recorder is busy.
            recorder.release();
            recorder = null;
            voiceFile = null;
            Toast.makeText(getContext(), "录音失败，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        setText(MOVE_UP_TO_CANCEL);
        setVisibility(VISIBLE);
    }

    /**
     * Returns the length in whole seconds, or 0 when nothing usable was recorded (the file is then
     * deleted).
     */
    private int stopRecording() {
        setVisibility(INVISIBLE);
        if (recorder == null) {
            return 0;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was captured.
            stopped = false;
        }
        recorder.release();
        recorder = null;
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (!stopped || seconds < 1) {
            voiceFile.delete();
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            return 0;
        }
        return seconds;
    }

    private void discardRecording() {
        setVisibility(INVISIBLE);
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
        voiceFile.delete();
    }

    @Override
    protected void onDetachedFromWindow() {
        discardRecording();
        super.onDetachedFromWindow();
    }
}
