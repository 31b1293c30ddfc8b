/*
 * Robolectric tests that drive the MainActivity1 debug screen and the floating panel opened from
 * HomeActivity through real clicks and synthetic touches, then check the recorded file, the
 * processed WAV and the UI state. record() installs a scripted ShadowAudioRecord source and holds
 * a button until the origin file holds all of SINE. finishPlaying() joins the SoundTouchThread
 * workers and then idles the main looper. readWav() and zeroCrossings() measure the output.
 * Recording and playback run on background threads, while their UI updates are queued on the main
 * looper, which Robolectric only runs when idled; this is why waitFor() polls and idles in turn.
 */
package com.belvovia.soundtouch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.activity.HomeActivity;
import com.belvovia.soundtouch.widget.MyFloatView;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * 录音 → SoundTouch 变声 → 播放：MainActivity1 调试页、核心线程、首页悬浮窗
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTouchTest {
    /** 1 秒 16 kHz 的 441 Hz 正弦波（半个录音缓冲区不是整周期，和不为 0，不会被当成静音） */
    private static final short[] SINE = new short[16000];

    static {
        for (int i = 0; i < SINE.length; i++) {
            // The amplitude of 8000 stays well inside the short range, so the cast never wraps. At
            // 441 Hz and 16000 samples per second, one period is about 36.3 samples.
            SINE[i] = (short) (8000 * Math.sin(2 * Math.PI * 441 * i / 16000));
        }
    }

    /** 麦克风回到默认；悬浮窗按 tag 存在静态表里（各测试共用一个进程），清空后像新启动的应用 */
    @Before
    @After
    public void reset() throws Exception {
        ShadowAudioRecord.clearSource();
        // getDeclaredField throws if WINDOWS is renamed, which would fail every test in this setup
        // step.
        Field windows = FloatWindow.class.getDeclaredField("WINDOWS");
        windows.setAccessible(true);
        ((Map<?, ?>) windows.get(null)).clear();
    }

    @Test
    public void benchRecordsThenPlaysTheChosenEffect() throws Exception {
        // setupActivity takes the activity through create, start and resume, so its views are laid
        // out and clickable.
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        File origin = new File(App.getApplication().getOriginRecording());
        record(activity.findViewById(R.id.btnRecord), origin);
        // The file must match the converted SINE byte for byte. This means the 800 leading silent
        // samples were not written and nothing followed SINE.
        assertArrayEquals(Utils.shortToByteSmall(SINE), Files.readAllBytes(origin.toPath()));

        // btn4：音调 0、速率 +50 %、节奏 +50 % → 长度 1 / (1.5 × 1.5)
        activity.findViewById(R.id.btn4).performClick();
        // btn4 fills the form before playing; here the tempo field must read "50.0".
        assertEquals("50.0", ((EditText) activity.findViewById(R.id.et_tempo_change)).getText().toString());
        activity.findViewById(R.id.btnPlay).performClick();
        finishPlaying();
        short[] out = readWav(new File(App.getApplication().recordingCanByModify()));
        // Expected length is 16000 / 2.25 ≈ 7111 samples, with a tolerance of 5 % of 16000 = 800
        // samples.
        assertEquals(SINE.length / 2.25, out.length, SINE.length * 0.05);
        assertEquals("", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void playingWithoutRecordingSaysSo() {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        activity.findViewById(R.id.btnPlay).performClick();
        // The toast is posted to the main looper, so it only exists after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有录音文件", ShadowToast.getTextOfLatestToast());
        // Without a recording, no processed file may be created.
        assertFalse(new File(App.getApplication().recordingCanByModify()).exists());
    }

    @Test
    public void emptyFieldsReadAsZeroAndPitchKeepsLength() throws Exception {
        MainActivity1 activity = Robolectric.setupActivity(MainActivity1.class);
        // Writes the origin file directly, skipping the microphone path.
        Files.write(new File(App.getApplication().getOriginRecording()).toPath(), Utils.shortToByteSmall(SINE));
        activity.findViewById(R.id.btn4).performClick();
        ((EditText) activity.findViewById(R.id.et_pitch_semi_tones)).setText("12");
        ((EditText) activity.findViewById(R.id.et_rate_change)).setText("");
        ((EditText) activity.findViewById(R.id.et_tempo_change)).setText("");
        activity.findViewById(R.id.btnPlay).performClick();
        // The static fields are read right after the click, before the worker threads finish, so
        // the empty fields must already have been parsed as 0.
        assertEquals(0f, SoundTouchThread.newRate, 0f);
        assertEquals(0f, SoundTouchThread.newTempo, 0f);

        // 升 12 个半音：长度不变，频率约加倍（过零次数约 2 倍）
        finishPlaying();
        short[] out = readWav(new File(App.getApplication().recordingCanByModify()));
        assertEquals(SINE.length, out.length, SINE.length * 0.05);
        // SINE has about 2 × 441 = 882 crossings, a rate of about 0.055 per sample. The expected
        // rate is about 0.110, with a tolerance of about 0.011.
        assertEquals(2.0 * zeroCrossings(SINE) / SINE.length, (double) zeroCrossings(out) / out.length, 0.2 * zeroCrossings(SINE) / SINE.length);
    }

    @Test
    public void floatingWindowRecordsChangesAndSaves() throws Exception {
        MyFloatView floatView = openFloatView();

        App app = App.getApplication();
        record(floatView.findViewById(R.id.img), new File(app.getOriginRecording()));
        // Releasing the record button must switch the panel to its play layout.
        assertEquals(View.VISIBLE, floatView.findViewById(R.id.playLay).getVisibility());

        // type1 首次点击选预设 1（御姐）并播放
        File modified = new File(app.recordingCanByModify());
        floatView.findViewById(R.id.type1).performClick();
        assertEquals("御姐", ((TextView) floatView.findViewById(R.id.text1)).getText().toString());
        finishPlaying();
        assertEquals(SINE.length, readWav(modified).length, SINE.length * 0.05);

        // 播放键：暂停图标，放完后 over() 换回播放图标
        ImageView playImg = floatView.findViewById(R.id.playImg);
        playImg.performClick();
        // getCreatedFromResId tells which drawable resource the image was last set from.
        assertEquals(R.drawable.ic_pause, shadowOf(playImg.getDrawable()).getCreatedFromResId());
        finishPlaying();
        assertEquals(R.drawable.ic_play, shadowOf(playImg.getDrawable()).getCreatedFromResId());

        floatView.findViewById(R.id.save).performClick();
        File[] saved = new File(app.getRootDirectoryBySave()).listFiles();
        // Exactly one file must exist in the save directory, and it must be a byte copy of the
        // processed recording.
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(modified.toPath()), Files.readAllBytes(saved[0].toPath()));
        assertEquals("已保存到本地", ShadowToast.getTextOfLatestToast());

        // 手势被取消（系统或上层拦截）时也像松开一样停止录音，回到播放面板
        floatView.findViewById(R.id.back1).performClick();
        // Touching down on img must show the recording layout immediately, without waiting.
        touch(floatView.findViewById(R.id.img), MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, floatView.findViewById(R.id.recordingLay).getVisibility());
        touch(floatView.findViewById(R.id.img), MotionEvent.ACTION_CANCEL);
        assertEquals(View.GONE, floatView.findViewById(R.id.recordingLay).getVisibility());
        assertEquals(View.VISIBLE, floatView.findViewById(R.id.playLay).getVisibility());
        // The recording thread must end on its own after the cancel; waitFor fails after 10 s if
        // one is still alive.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RecordingThread));
    }

    /** 悬浮窗的本地声音列表：倒计时中点了另一行，先点的那一行恢复图标、清掉数字 */
    @Test
    public void floatingListCountdownMovesToTheLastTappedRow() throws Exception {
        File dir = new File(App.getApplication().getRootDirectoryBySave());
        // Two 44-byte zero-filled files give the local list two rows.
        Files.write(new File(dir, "a.wav").toPath(), new byte[44]);
        Files.write(new File(dir, "b.wav").toPath(), new byte[44]);
        MyFloatView floatView = openFloatView();
        floatView.findViewById(R.id.local).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = floatView.findViewById(R.id.recycleView);
        View first = rows.getChildAt(0);
        first.performClick();
        // The countdown reaches "3" through main-looper updates, so this polls rather than
        // checking once.
        waitFor(() -> "3".equals(((TextView) first.findViewById(R.id.num)).getText().toString()));
        assertEquals(View.GONE, first.findViewById(R.id.img).getVisibility());

        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second row must restore the first row's icon and clear its number.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img).getVisibility());
        assertEquals("", ((TextView) first.findViewById(R.id.num)).getText().toString());
        // 换成收藏列表：旧列表的倒计时随之停下
        floatView.findViewById(R.id.myCollect).performClick();
    }

    /** 首页“悬浮窗变声”打开的面板 */
    private static MyFloatView openFloatView() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.home_window).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyFloatView floatView = null;
        WindowManager windowManager = (WindowManager) home.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Collects the views added to the shadowed window manager. If several MyFloatView views
        // are present, the last one wins.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof MyFloatView) {
                floatView = (MyFloatView) view;
            }
        }
        assertNotNull(floatView);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        return floatView;
    }

    /**
     * 麦克风先给一段静音（被录音线程跳过），再给 SINE，之后不再有数据；按住 button 直到 SINE 全部写进 origin
     */
    private static void record(View button, File origin) throws InterruptedException {
        // The 800 zeros come first so the recording thread sees silence before the signal.
        short[][] chunks = {new short[800], SINE};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // chunk and pos persist across calls, so each read continues where the previous one
            // stopped.
            int chunk;
            int pos;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                // After both chunks are used up, each read sleeps 5 ms and returns 0, so a polling
                // recording thread gets no data without spinning.
                if (chunk == chunks.length) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ignored) {
                    }
                    return 0;
                }
                // A read never crosses a chunk boundary, so no buffer mixes zeros with sine
                // samples. For example, a request for 1024 samples returns only the 800 zeros.
                int n = Math.min(size, chunks[chunk].length - pos);
                System.arraycopy(chunks[chunk], pos, data, offset, n);
                pos += n;
                if (pos == chunks[chunk].length) {
                    chunk++;
                    pos = 0;
                }
                return n;
            }
        });
        touch(button, MotionEvent.ACTION_DOWN);
        // 16000 samples × 2 bytes = 32000 bytes.
        waitFor(() -> origin.length() == SINE.length * 2);
        touch(button, MotionEvent.ACTION_UP);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The event is placed at (10, 10) with no meta state, and its down and event times are
        // both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /** 每 50 ms 跑一次主线程消息，最多等 10 秒 */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds × 50 ms gives the 10-second cap. Idling after each sleep delivers messages
        // the background threads have posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more so that a timeout fails the test instead of returning silently.
        assertTrue(condition.getAsBoolean());
    }

    /** 等所有 SoundTouchThread（变声 + 播放）结束，再跑完主线程收到的消息 */
    private static void finishPlaying() throws InterruptedException {
        // getAllStackTraces is a snapshot, so threads started after this call are not joined.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SoundTouchThread) {
                // Each thread gets up to 10 s. The isAlive check turns a hang into a failure.
                thread.join(10000);
                assertFalse(thread.isAlive());
            }
        }
        // Runs the callbacks the finished threads posted, such as the icon change after playback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WAV 文件 data 块里的 16 位采样 */
    private static short[] readWav(File file) throws Exception {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the 12-byte RIFF header, then walks the chunks, each of which has an 8-byte id and
        // size header.
        int offset = 12;
        while (wav.getInt(offset) != 0x61746164) { // "data"
            // Moves past the header and body of a non-data chunk. If there is no data chunk,
            // getInt eventually throws IndexOutOfBoundsException.
            offset += 8 + wav.getInt(offset + 4);
        }
        // The data size is in bytes, and each 16-bit sample takes 2 of them.
        short[] samples = new short[wav.getInt(offset + 4) / 2];
        ((ByteBuffer) wav.position(offset + 8)).asShortBuffer().get(samples);
        return samples;
    }

    private static int zeroCrossings(short[] samples) {
        int count = 0;
        for (int i = 1; i < samples.length; i++) {
            // A crossing is a change in sign between neighbouring samples, and zero counts as
            // non-negative.
            if ((samples[i - 1] < 0) != (samples[i] < 0)) count++;
        }
        return count;
    }
}
