// Stand-in for LQRAudioRecord's IAudioRecordListener (not served by any registry): only the members this app calls.
package com.lqr.audio;

import android.net.Uri;

/**
 * Recording events: the tip views to show and the recording's progress and result.
 */
public interface IAudioRecordListener {

    void initTipView();

    /** @param counter seconds left before the maximum duration is reached */
    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    /** @param duration length of the recording in seconds */
    void onFinish(Uri audioPath, int duration);

    void onAudioDBChanged(int db);
}
