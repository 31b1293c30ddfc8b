/*
 * Launch screen whose buttons each open one feature, and which owns the floating recording panel.
 * home_window builds two floating windows on first use: a MyFloatView panel and a small icon whose
 * click listener comes from App. It then shows the panel and hides the icon. The other methods
 * start StringListActivity, MyVoiceActivity, CollectionListActivity, VoiceLibraryActivity or
 * TabActivity. The page has no navigation bar, and initView does nothing.
 */
package com.belvovia.soundtouch.activity;

import android.content.Intent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belvovia.soundtouch.App;
import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.widget.MyFloatView;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;

import permison.FloatWindowManager;

/**
 * 首页（启动页）：悬浮窗变声、教程、我的声音、收藏、语音库、我的
 */
public class HomeActivity extends BaseUiActivity {

    @Override
    void initView() {
    }

    @Override
    boolean hasNavigation() {
        return false;
    }

    /**
     * 打开悬浮录音面板，面板和收起后的小图标只建一次
     */
    void home_window() {
        // The window tag doubles as the "already built" check. Both windows are created together,
        // so when the panel exists the icon does too, and the show and hide calls below find both.
        if (FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT") == null) {
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                    // Only a failed permission check does anything: it asks FloatWindowManager to
                    // request the floating window permission from this activity.
                    FloatWindowManager.getInstance().applyOrShowFloatWindow(HomeActivity.this);
                }
            };
            // setDesktopShow(true) lets both windows stay visible outside the app's own screens.
            FloatWindow.with(getApplicationContext())
                    .setView(new MyFloatView(getApplicationContext()))
                    .setWidth(0, 0.55f)
                    .setHeight(1, 0.31f)
                    .setX(100)
                    .setY(1, 0.3f)
                    .setTag("FLOW_WINDOW_TAG_LAYOUT")
                    .setDesktopShow(true)
                    .setPermissionListener(permissionListener)
                    .setMoveType(3)
                    .build();
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_float));
            imageView.setOnClickListener(App.getApplication().floatWinOnClickListener);
            FloatWindow.with(getApplicationContext())
                    .setView(imageView)
                    .setWidth(0, 0.15f)
                    .setHeight(1, 0.15f)
                    .setX(100)
                    .setY(1, 0.3f)
                    .setTag("FLOW_WINDOW_TAG_VIEW")
                    .setDesktopShow(true)
                    .setPermissionListener(permissionListener)
                    .setMoveType(3)
                    .build();
        }
        // Opening the panel always hides the small icon, so only one of the two is visible after
        // this method.
        FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").show();
        FloatWindow.get("FLOW_WINDOW_TAG_VIEW").hide();
    }

    void home_course() {
        Intent intent = new Intent(this, StringListActivity.class);
        // StringListActivity reads this extra as its navigation bar title.
        intent.putExtra("title", "变声教程");
        startActivity(intent);
    }

    void home_voice() {
        startActivity(new Intent(this, MyVoiceActivity.class));
    }

    void home_collection() {
        CollectionListActivity.launchActivity(getString(R.string.my_collection), this);
    }

    void icon_voice_library() {
        startActivity(new Intent(this, VoiceLibraryActivity.class));
    }

    /**
     * 打开变声页并停在最后一页“我的”
     */
    void icon_my() {
        Intent intent = new Intent(this, TabActivity.class);
        // TAB_MY is the index of "我的" among TabActivity's three pages, so the pager opens on the
        // third page.
        intent.putExtra(TabActivity.EXTRA_TAB, TabActivity.TAB_MY);
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home;
    }
}
