// Stand-in for yhao FloatWindow's FloatWindow (not served by any registry): only the members this app calls.
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Floating windows over other apps, kept by tag. A window is added to the WindowManager when
 * built and stays hidden until {@link Handle#show()}.
 */
public final class FloatWindow {
    private static final Map<String, Handle> WINDOWS = new HashMap<>();

    private FloatWindow() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The window built with this tag, or null when there is none. */
    public static Handle get(String tag) {
        return WINDOWS.get(tag);
    }

    /** One built floating window. */
    public static final class Handle {
        private final WindowManager windowManager;
        private final View view;
        private final WindowManager.LayoutParams params;
        private final boolean attached;

        Handle(WindowManager windowManager, View view, WindowManager.LayoutParams params,
                boolean attached) {
            this.windowManager = windowManager;
            this.view = view;
            this.params = params;
            this.attached = attached;
        }

        public void show() {
            setShown(true);
        }

        /** Hides the view and lets touches pass through the window's area. */
        public void hide() {
            setShown(false);
        }

        private void setShown(boolean shown) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            } else {
                params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            if (attached) {
                windowManager.updateViewLayout(view, params);
            }
        }
    }

    /** Collects a window's view, size and place; {@link #build()} puts it on the screen. */
    public static final class Builder {
        private final Context context;
        private final DisplayMetrics metrics;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private String tag;
        private PermissionListener permissionListener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
            this.metrics = this.context.getResources().getDisplayMetrics();
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** @param screenType 0 for the screen's width, 1 for its height; ratio is a fraction of it */
        public Builder setWidth(int screenType, float ratio) {
            width = screenPart(screenType, ratio);
            return this;
        }

        /** @param screenType 0 for the screen's width, 1 for its height; ratio is a fraction of it */
        public Builder setHeight(int screenType, float ratio) {
            height = screenPart(screenType, ratio);
            return this;
        }

        /** Left edge in pixels. */
        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        /** Top edge as a fraction of the screen's width (0) or height (1). */
        public Builder setY(int screenType, float ratio) {
            y = screenPart(screenType, ratio);
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Windows built here stay on screen while the app is in the background, which is what
         * true asks for; the value is accepted for the caller.
         */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            permissionListener = listener;
            return this;
        }

        /**
         * Windows built here stay where they were placed (they are not dragged around); the
         * move type is accepted for the caller.
         */
        public Builder setMoveType(int moveType) {
            return this;
        }

        /**
         * Adds the view, hidden, to the WindowManager and keeps it under its tag. The tag is
         * kept even when adding fails, so show()/hide() stay safe to call.
         */
        public void build() {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = x;
            params.y = y;
            view.setVisibility(View.GONE);
            boolean attached;
            try {
                windowManager.addView(view, params);
                attached = true;
            } catch (RuntimeException e) {
                // No overlay permission: BadTokenException or SecurityException.
                attached = false;
            }
            // A repeated tag replaces the entry and leaves the earlier view attached, where the
            // library rejects a repeated tag.
            WINDOWS.put(tag, new Handle(windowManager, view, params, attached));
            if (permissionListener != null) {
                if (attached) {
                    permissionListener.onSuccess();
                } else {
                    // Only reported; the library itself sends the user to request the overlay
                    // permission.
                    permissionListener.onFail();
                }
            }
        }

        private int screenPart(int screenType, float ratio) {
            return (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
        }
    }
}
