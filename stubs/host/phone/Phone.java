/*
 * Stand-in for the phone: its screen, finger and microphone. Runs the app under Robolectric
 * (SDK 35) outside surefire (stubs/phone.sh): starts the voice-server stand-in, launches the
 * manifest's launcher activity the way the home screen does, follows the activities the app
 * starts, performs the steps from -Dphone.args and prints what the screen shows after each.
 * It creates none of the app's objects: the app's own classes do all the work.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import voiceserver.VoiceServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h780dp")
public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The back stack, top first. */
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    private final Set<ActivityController<?>> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Activity> opened = new ArrayList<>();
    private final Set<Dialog> seenDialogs = Collections.newSetFromMap(new IdentityHashMap<>());
    /** What happened outside the screen during a step, printed with its report. */
    private final List<String> notes = new ArrayList<>();
    private int seenToasts;
    private Map<String, Long> files = new TreeMap<>();

    @Test
    public void run() throws Exception {
        VoiceServer server = VoiceServer.start(0);
        System.setProperty("BASE_URL_VOICE", server.baseUrl());
        String[] words = System.getProperty("phone.args", "").trim().split("\\s+");
        String activity = null;
        // Without --mic these 44 zero bytes are cut away as a header, leaving no samples, so every
        // recording reads as silence, where a device microphone delivers whatever sound it picks
        // up.
        byte[] mic = new byte[44];
        int i = 0;
        for (; i + 1 < words.length && words[i].startsWith("--"); i += 2) {
            if (words[i].equals("--activity")) {
                activity = words[i + 1];
            } else if (words[i].equals("--mic")) {
                mic = Files.readAllBytes(Paths.get(System.getProperty("phone.cwd", ".")).resolve(words[i + 1]));
            } else {
                throw new IllegalArgumentException("unknown option " + words[i]);
            }
        }
        byte[] pcm = Arrays.copyOfRange(mic, Math.min(44, mic.length), mic.length);
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> mics = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(rec -> mics.computeIfAbsent(rec, r -> microphone(r, pcm)));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(
                durationMs(ReflectionHelpers.getField(ds, "dataSource")), 0));
        files = files();
        Intent launch = activity != null ? new Intent().setClassName(app, activity)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pass(300);
        report("start");
        for (String step : String.join(" ", Arrays.copyOfRange(words, i, words.length)).split(",")) {
            if (!step.isBlank()) {
                step(step.trim());
                pass(300);
                report(step.trim());
            }
        }
        server.stop();
    }

    private void step(String step) throws Exception {
        String[] w = step.split("\\s+");
        String target = String.join(" ", Arrays.copyOfRange(w, 1, w.length));
        switch (w[0]) {
            case "click":
                View f = find(target);
                View v = f;
                while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (v.isClickable() || v.hasOnClickListeners()) {
                    v.performClick();
                } else {
                    // Nothing clickable: a tap, for views that follow touches themselves.
                    touch(f, MotionEvent.ACTION_DOWN, 0);
                    touch(f, MotionEvent.ACTION_UP, 0);
                }
                break;
            case "hold":
                View h = find(String.join(" ", Arrays.copyOfRange(w, 1, w.length - 1)));
                touch(h, MotionEvent.ACTION_DOWN, 0);
                pass((long) (Double.parseDouble(w[w.length - 1]) * 1000));
                touch(h, MotionEvent.ACTION_UP, 0);
                break;
            case "type":
                TextView t = (TextView) find(w[1]);
                t.requestFocus();
                t.setText(step.substring(step.indexOf(w[1]) + w[1].length()).trim());
                break;
            case "swipeup":
                View s = find(target);
                touch(s, MotionEvent.ACTION_DOWN, 0);
                for (int k = 1; k <= 8; k++) {
                    pass(0);
                    touch(s, MotionEvent.ACTION_MOVE, -s.getHeight() * 0.6f * k / 8);
                }
                touch(s, MotionEvent.ACTION_UP, -s.getHeight() * 0.6f);
                break;
            case "back":
                Dialog d = null;
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    d = shown.isShowing() && windows().contains(shown.getWindow().getDecorView()) ? shown : d;
                }
                if (d != null) {
                    d.onBackPressed();
                } else if (!stack.isEmpty()) {
                    stack.peek().get().onBackPressed();
                }
                break;
            case "wait":
                pass((long) (Double.parseDouble(w[1]) * 1000));
                break;
            case "allow":
                // The user allows a permission in the system settings, e.g. SYSTEM_ALERT_WINDOW.
                shadowOf(app).grantPermissions("android.permission." + w[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** A finger event at the middle of the view (shifted by dy), dispatched through its window. */
    private void touch(View v, int action, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f + dy, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** Real time passes while the main looper runs; then started and finished activities are followed. */
    private void pass(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A frame: drawing runs computeScroll(), which moves scrollers such as ViewPager's.
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                root.draw(new Canvas());
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        follow();
    }

    /** Opens activities the app started and closes the ones it finished, keeping the back stack. */
    private void follow() throws Exception {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                changed = true;
            }
            for (ActivityController<?> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean resumed = !stopped.remove(c);
                    if (resumed) {
                        c.pause();
                    }
                    stack.remove(c);
                    if (resumed && !stack.isEmpty() && stopped.remove(stack.peek())) {
                        stack.peek().restart().resume();
                    }
                    if (resumed) {
                        c.stop();
                    }
                    c.destroy();
                    changed = true;
                }
            }
        }
    }

    private void open(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        Class<?> cls = null;
        try {
            cls = cn == null ? null : Class.forName(cn.getClassName(), true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            // not an activity of this app
        }
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            notes.add("intent to outside the app: " + describe(intent));
            return;
        }
        if (app.getPackageManager().resolveActivity(new Intent().setComponent(cn), 0) == null) {
            notes.add("!! " + cn.getClassName() + " is not declared in the manifest");
        }
        ActivityController<?> below = stack.peek();
        if (below != null && !stopped.contains(below)) {
            below.pause();
        }
        ActivityController<?> c = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
        if (below != null && stopped.add(below)) {
            below.stop();
        }
        stack.push(c);
        opened.add(c.get());
    }

    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                sb.append(' ').append(key).append('=').append(value instanceof Intent ? describe((Intent) value) : value);
            }
        }
        return sb.toString();
    }

    /** The shown windows, topmost first, without the windows of activities under the top one. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        for (Activity a : opened) {
            if (stack.isEmpty() || a != stack.peek().get()) {
                roots.remove(a.getWindow().peekDecorView());
            }
        }
        roots.removeIf(r -> !r.isShown());
        Collections.reverse(roots);
        return roots;
    }

    /** A window that takes every touch (a dialog): the finger cannot reach the windows under it. */
    private static boolean modal(View root) {
        int free = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & free) == 0;
    }

    /**
     * A view by id name (the app's, then android's), else by its text or description, on the
     * screen, in the windows the finger can reach, topmost first.
     */
    private View find(String target) {
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(target, "id", "android");
        }
        for (int pass = 0; pass < 2; pass++) {
            for (View root : windows()) {
                View v = search(root, pass == 0 ? id : 0, target);
                if (v != null) {
                    return v;
                }
                if (modal(root)) {
                    break;
                }
            }
        }
        throw new IllegalStateException("no view '" + target + "' that the finger can reach");
    }

    private View search(View v, int id, String text) {
        if (!visible(v)) {
            return null;
        }
        if (id != 0 ? v.getId() == id : text.equals(String.valueOf(v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = search(((ViewGroup) v).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean visible(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private void texts(View v, List<String> out) {
        // Robolectric's WebView is laid out with no size: it counts as shown when it is visible.
        if (v instanceof WebView ? !v.isShown() : !visible(v)) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().replace('\n', ' ').trim();
            if (v instanceof EditText) {
                out.add("[" + idName(v) + ": " + t + "]");
            } else if (!t.isEmpty()) {
                out.add(v instanceof Checkable ? (((Checkable) v).isChecked() ? "[x] " : "[ ] ") + t : t);
            }
        } else if (v instanceof WebView) {
            out.add("[web " + ((WebView) v).getUrl() + "]");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private String idName(View v) {
        try {
            return app.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "edit";
        }
    }

    private void report(String step) {
        System.out.println("> " + step);
        System.out.println("  activity: " + (stack.isEmpty() ? "(none: the app is closed)" : stack.peek().get().getClass().getName()));
        notes.forEach(n -> System.out.println("  " + n));
        notes.clear();
        for (View root : windows()) {
            List<String> out = new ArrayList<>();
            texts(root, out);
            String kind = !stack.isEmpty() && root == stack.peek().get().getWindow().peekDecorView() ? "screen" : "window";
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                kind = d.getWindow().peekDecorView() == root ? "dialog" : kind;
            }
            System.out.println("  " + kind + ": " + String.join(" | ", out));
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; seenToasts < toasts.size(); seenToasts++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(seenToasts)), "text");
            List<String> out = new ArrayList<>();
            if (text == null && toasts.get(seenToasts).getView() != null) {
                texts(toasts.get(seenToasts).getView(), out);
            }
            System.out.println("  toast: " + (text != null ? text : String.join(" | ", out)));
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (seenDialogs.add(d)) {
                List<String> out = new ArrayList<>();
                texts(d.getWindow().getDecorView(), out);
                System.out.println("  new dialog " + d.getClass().getSimpleName() + ": " + String.join(" | ", out));
            }
        }
        Map<String, Long> now = files();
        now.forEach((path, size) -> {
            if (!size.equals(files.get(path))) {
                System.out.println("  file " + (files.containsKey(path) ? "changed: " : "new: ") + path + " (" + size + " bytes)");
            }
        });
        files.keySet().stream().filter(p -> !now.containsKey(p)).forEach(p -> System.out.println("  file deleted: " + p));
        files = now;
    }

    /** The files under the app's storage (App.getCacheRoot()) with their sizes. */
    private Map<String, Long> files() {
        Map<String, Long> out = new TreeMap<>();
        try {
            File root = new File((String) app.getClass().getMethod("getCacheRoot").invoke(app));
            walk(root, root.getPath().length() + 1, out);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void walk(File f, int cut, Map<String, Long> out) {
        File[] children = f.listFiles();
        for (File c : children == null ? new File[0] : children) {
            if (c.isDirectory()) {
                walk(c, cut, out);
            } else {
                out.put(c.getPath().substring(cut), c.length());
            }
        }
    }

    /** The microphone: the WAV's samples, then silence, delivered no faster than real time. */
    private static ShadowAudioRecord.AudioRecordSource microphone(AudioRecord rec, byte[] pcm) {
        long bytesPerSecond = (long) rec.getSampleRate() * rec.getChannelCount() * 2;
        return new ShadowAudioRecord.AudioRecordSource() {
            private long start = -1;
            private long pos;

            @Override
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                start = start < 0 ? System.currentTimeMillis() : start;
                for (int i = 0; i < len; i++) {
                    buf[off + i] = pos + i < pcm.length ? pcm[(int) (pos + i)] : 0;
                }
                pos += len;
                long due = start + pos * 1000 / bytesPerSecond - System.currentTimeMillis();
                try {
                    Thread.sleep(Math.max(0, due));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return len;
            }

            @Override
            public int readInShortArray(short[] buf, int off, int len, boolean blocking) {
                byte[] b = new byte[len * 2];
                readInByteArray(b, 0, b.length, blocking);
                ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buf, off, len);
                return len;
            }

            @Override
            public int readInDirectBuffer(ByteBuffer buf, int len, boolean blocking) {
                byte[] b = new byte[len];
                readInByteArray(b, 0, len, blocking);
                buf.duplicate().put(b);
                return len;
            }
        };
    }

    /** The length of a WAV file or URL that the media player is given (1 s when unknown). */
    private static int durationMs(String source) {
        try (InputStream in = source.contains("://") ? new URL(source).openStream() : Files.newInputStream(Paths.get(source))) {
            byte[] wav = in.readAllBytes();
            int byteRate = ByteBuffer.wrap(wav, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // Every byte after a fixed 44-byte header counts as audio, so a WAV with extra chunks
            // gets a longer duration than a real player, which uses the data chunk's own size.
            return (int) Math.max(1, (wav.length - 44) * 1000L / byteRate);
        } catch (Exception e) {
            // A source that cannot be opened or parsed, has a header under 32 bytes or has a byte
            // rate of zero still plays for one second here, whereas a real MediaPlayer fails to
            // prepare a source it cannot open or decode.
            return 1000;
        }
    }
}
