/*
 * Turns the last raw recording into a voice-changed WAV and plays it. run waits for the recorder,
 * wraps the raw PCM in a WAV header with writeWav, and has SoundTouch write the processed file
 * using the static pitch, rate and tempo fields. play then streams that file's data chunk to an
 * AudioTrack. The static fields are shared by every instance and are read only when run reaches
 * them, so values set before that point apply to this playback.
 */
package com.belvovia.soundtouch;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.tc.library.utils.DebugLogUtil;

import net.surina.soundtouch.SoundTouch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * 变声播放线程：原始录音（16 位 PCM）经 SoundTouch 变调（半音）、变速（%）、变节奏（%）后
 * 存成 WAV（App.recordingCanByModify()），再用 AudioTrack 播放
 */
public class SoundTouchThread extends Thread {
    /**
     * sampleRate and channel describe both the raw recording given to writeWav and the AudioTrack
     * output, so the two must match the recorder's format.
     */
    public static int sampleRate = 16000;
    public static int channel = 1;
    public static int newPitch;
    public static float newRate;
    public static float newTempo;

    private final Handler handler;
    private final SoundTouchClient.Player player;
    private final Thread recorder;
    /**
     * Marked volatile because stopPlay is called from a different thread than the one running
     * play.
     */
    private volatile boolean stopped;

    /**
     * @param recorder 最近的录音线程，先等它写完文件（可为 null）
     */
    SoundTouchThread(Handler handler, SoundTouchClient.Player player, Thread recorder) {
        this.handler = handler;
        this.player = player;
        this.recorder = recorder;
    }

    void stopPlay() {
        stopped = true;
    }

    @Override
    public void run() {
        try {
            if (recorder != null) {
                // join blocks until the recorder thread has ended, so the recording file is
                // complete before it is read.
                recorder.join();
            }
            App app = App.getApplication();
            File input = new File(app.getCacheRoot() + "soundtouch_input.wav");
            writeWav(input, Files.readAllBytes(new File(app.getOriginRecording()).toPath()));
            SoundTouch soundTouch = new SoundTouch();
            soundTouch.setPitchSemiTones(newPitch);
            soundTouch.setRateChange(newRate);
            soundTouch.setTempoChange(newTempo);
            File output = new File(app.recordingCanByModify());
            // A nonzero result means failure; throwing sends control to the catch, so nothing is
            // played.
            if (soundTouch.processFile(input.getPath(), output.getPath()) != 0) {
                throw new IOException(soundTouch.getErrorString());
            }
            play(Files.readAllBytes(output.toPath()));
        } catch (Exception e) {
            DebugLogUtil.e("变声失败 " + e);
        }
        // Message 0 and the Player callback are sent whether processing succeeded or threw, and
        // the callback runs on the handler's thread; pause is chosen only when stopPlay was
        // called.
        handler.sendEmptyMessage(0);
        if (player != null) {
            handler.post(stopped ? player::pause : player::over);
        }
    }

    /**
     * 播放 WAV 的 data 块，stopPlay() 后停止
     */
    private void play(byte[] wav) {
        ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // Chunks start at byte 12, after "RIFF", the RIFF size and "WAVE", and each chunk has an
        // 8-byte header made of an id and a length. With writeWav's layout, the "fmt " chunk at 12
        // has length 16, so the next offset is 12 + 8 + 16 = 36. That is where "data" is found,
        // and the audio starts at 44.
        int offset = 12;
        while (offset + 8 <= wav.length && buffer.getInt(offset) != 0x61746164) { // "data"
            offset += 8 + buffer.getInt(offset + 4);
        }
        // With no data chunk the loop runs past the end, start becomes wav.length, and nothing is
        // written.
        int start = Math.min(offset + 8, wav.length);
        int channelConfig = channel == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
        handler.sendEmptyMessage(1);
        // Writing in bufferSize pieces lets stopPlay take effect after at most one more piece.
        for (int i = start; i < wav.length && !stopped; i += bufferSize) {
            audioTrack.write(wav, i, Math.min(bufferSize, wav.length - i));
        }
        audioTrack.stop();
        audioTrack.release();
    }

    /**
     * 给 16 位 PCM 数据加上 WAV 头写入文件
     */
    private static void writeWav(File file, byte[] pcm) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, which is the 36 header bytes after it plus the
        // data. The byte rate is sampleRate × channel × 2, for example 16000 × 1 × 2 = 32000 bytes
        // per second, and the block align is 2 bytes per mono 16-bit frame.
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channel)
                .putInt(sampleRate).putInt(sampleRate * channel * 2).putShort((short) (channel * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
    }
}
