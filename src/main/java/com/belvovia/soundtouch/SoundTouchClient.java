/*
 * Starts and stops recording and voice-changed playback, each on its own thread, and reports
 * progress through the given Handler. Recording fills recordQueue through a RecordingThread.
 * playOld hands the latest RecordingThread to a new SoundTouchThread, which waits for it to end
 * before reading the recording file. The Player is passed to each new playback thread when it is
 * created, so setPlayer must be called before playOld to apply to that playback.
 */
package com.belvovia.soundtouch;

import android.os.Handler;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 录音与变声播放的入口：录音交给 RecordingThread，变声播放交给 SoundTouchThread。
 * handler 收到的消息：0 播放结束，1 播放中，3 录音中，8 没有录音文件（其余见 RecordingThread）
 */
public class SoundTouchClient {

    /**
     * 播放结束（over）或被停止（pause）时在主线程回调
     */
    public interface Player {
        void pause();

        void over();
    }

    private final Handler handler;
    private final BlockingQueue<short[]> recordQueue = new LinkedBlockingQueue<>();
    private Player player;
    private RecordingThread recordingThread;
    private SoundTouchThread soundTouchThread;

    public SoundTouchClient(Handler handler) {
        this.handler = handler;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void startRecording() {
        // Stopping an earlier recording and clearing the queue first keeps buffers from a previous
        // take out of the new one.
        stopRecording();
        recordQueue.clear();
        recordingThread = new RecordingThread(handler, recordQueue);
        recordingThread.start();
    }

    public void stopRecording() {
        if (recordingThread != null) {
            recordingThread.stopRecording();
        }
    }

    /**
     * 用 SoundTouchThread 当前的参数处理并播放最近一次录音
     */
    public void playOld() {
        stopPlay();
        if (!new File(App.getApplication().getOriginRecording()).exists()) {
            handler.sendEmptyMessage(8);
            return;
        }
        // recordingThread may be null or still running; the playback thread joins it before
        // touching the file, so playback never reads a half-written recording.
        soundTouchThread = new SoundTouchThread(handler, player, recordingThread);
        soundTouchThread.start();
    }

    public void stopPlay() {
        if (soundTouchThread != null) {
            // stopPlay only sets a flag, and the thread finishes and posts its callbacks on its
            // own, so the reference can be dropped right away.
            soundTouchThread.stopPlay();
            soundTouchThread = null;
        }
    }
}
