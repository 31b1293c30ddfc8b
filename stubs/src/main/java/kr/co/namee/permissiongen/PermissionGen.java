// Stand-in for PermissionGen (not served by any registry): only the members this app calls.
package kr.co.namee.permissiongen;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a fragment's user for the runtime permissions that are not granted yet.
 */
public final class PermissionGen {
    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    /** The code the fragment's onRequestPermissionsResult will see. */
    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Requests the permissions not granted yet; nothing is asked when all are granted. */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With all granted nothing is called back; PermissionGen then runs the @PermissionSuccess
        // method.
        if (!missing.isEmpty()) {
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }
}
