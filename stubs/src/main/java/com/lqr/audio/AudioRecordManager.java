// Stand-in for LQRAudioRecord's AudioRecordManager (not served by any registry): only the members this app calls.
package com.lqr.audio;

import android.content.Context;

/**
 * Holds the recording settings. The app only configures it (nothing starts a recording through
 * it), so there are no recording methods here.
 */
public final class AudioRecordManager {
    private static AudioRecordManager instance;
    private int maxVoiceDuration;
    private String audioSavePath;
    private IAudioRecordListener audioRecordListener;

    private AudioRecordManager() {
    }

    /** The one manager; the context is not needed while nothing records. */
    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    /** @param seconds longest recording allowed */
    public void setMaxVoiceDuration(int seconds) {
        maxVoiceDuration = seconds;
    }

    /** @param path directory recordings go to */
    public void setAudioSavePath(String path) {
        audioSavePath = path;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        // Only kept; this stub never calls the listener back.
        audioRecordListener = listener;
    }
}
