// Stand-in for yhao FloatWindow's PermissionListener (not served by any registry): only the members this app calls.
package com.yhao.floatwindow;

/**
 * Told whether a floating window could be put on the screen.
 */
public interface PermissionListener {

    void onSuccess();

    /** The window could not be added (no overlay permission). */
    void onFail();
}
