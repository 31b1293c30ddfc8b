// Stand-in for the overlay-permission helper permison.FloatWindowManager (not served by any registry): only the members this app calls.
package permison;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the system screen that grants "display over other apps".
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /** Opens the overlay-permission settings for this app unless it is already granted. */
    public void applyOrShowFloatWindow(Context context) {
        if (Settings.canDrawOverlays(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
