// Stand-in for Jaeger's StatusBarUtil (not served by any registry): only the members this app calls.
package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Paints the activity's status bar in this colour. */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Applied undarkened, unlike the library's default.
        window.setStatusBarColor(color);
    }
}
