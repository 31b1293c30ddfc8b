package com.belvovia.soundtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.activity.CollectionListActivity;
import com.belvovia.soundtouch.activity.HomeActivity;
import com.belvovia.soundtouch.activity.LocalActivity;
import com.belvovia.soundtouch.activity.MyVoiceActivity;
import com.belvovia.soundtouch.activity.ProblemActivity;
import com.belvovia.soundtouch.activity.StringListActivity;
import com.belvovia.soundtouch.activity.TabActivity;
import com.belvovia.soundtouch.activity.VipActivity;
import com.belvovia.soundtouch.activity.VoiceLibraryActivity;
import com.belvovia.soundtouch.activity.AboutActivity;
import com.belvovia.soundtouch.activity.WebViewActivity;
import com.belvovia.soundtouch.fragment.GridFragment;
import com.belvovia.soundtouch.fragment.MyFragment;
import com.belvovia.soundtouch.fragment.VCFragment;
import com.belvovia.soundtouch.widget.MyFloatView;
import com.google.android.material.tabs.TabLayout;
import com.tc.library.LibraryInit;
import com.yhao.floatwindow.FloatWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * 启动（J19）、首页各入口（J1）、变声/音效/我的 三个标签页（J3）；每个清单里的页面都能打开
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
            assertNotNull(info.name, controller.get().getWindow().getDecorView());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void appStartInitialisesTheLibrary() {
        assertTrue(App.getApplication() == RuntimeEnvironment.getApplication());
        assertNotNull(LibraryInit.getInstance());
        assertTrue(LibraryInit.getInstance().getApplicationContext() instanceof App);
    }

    @Test
    public void homeOpensEachScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.home_window));
        assertNotNull(FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT"));
        WindowManager wm = (WindowManager) home.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
        View panel = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof MyFloatView) {
                panel = view;
            }
        }
        assertEquals(View.VISIBLE, panel.getVisibility());

        click(home.findViewById(R.id.home_course));
        assertEquals("变声教程", next(home, StringListActivity.class).getStringExtra("title"));
        click(home.findViewById(R.id.home_voice));
        next(home, MyVoiceActivity.class);
        click(home.findViewById(R.id.home_collection));
        next(home, CollectionListActivity.class);
        click(home.findViewById(R.id.icon_voice_library));
        next(home, VoiceLibraryActivity.class);
        assertEquals(2, ((TabLayout) openTabs(home).findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void myTabOpensVipAboutFeedbackAndSaysUpToDate() {
        TabActivity tab = openTabs();
        TabLayout tabs = tab.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("变声", tabs.getTabAt(0).getText());
        assertEquals("音效", tabs.getTabAt(1).getText());
        assertEquals("我的", tabs.getTabAt(2).getText());

        View my = fragment(tab, MyFragment.class).getView();
        click(my.findViewById(R.id.openVip));
        next(tab, VipActivity.class);
        click(my.findViewById(R.id.about_view));
        next(tab, AboutActivity.class);
        click(my.findViewById(R.id.feedback));
        next(tab, ProblemActivity.class);
        click(my.findViewById(R.id.update));
        assertEquals("您当前已是最新版本!", ShadowToast.getTextOfLatestToast());
    }

    /** 选中的音效格可调并保存；新开的页面再选同一格时用保存的值，其他格仍用默认值 */
    @Test
    public void gridSavesTheChosenEffectsSetting() {
        TabActivity tab = openTabs();
        View grid = selectTab(tab, 1, GridFragment.class);
        click(grid.findViewById(R.id.btn_save_setting));
        assertNull("nothing chosen, nothing saved", ShadowToast.getTextOfLatestToast());

        clickCell(grid, 2); // Constants[2]: 音调 7、速率 20.5、节奏 -9
        assertEquals(107, ((SeekBar) grid.findViewById(R.id.bar_pitch)).getProgress());
        assertEquals("7 20 -9", labels(grid));
        ((SeekBar) grid.findViewById(R.id.bar_pitch)).setProgress(150);
        assertEquals("50 20 -9", labels(grid));
        click(grid.findViewById(R.id.btn_save_setting));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabActivity.class);
        TabActivity again = Robolectric.buildActivity(TabActivity.class, intent.putExtra(TabActivity.EXTRA_TAB, 1)).setup().get();
        View grid2 = fragment(again, GridFragment.class).getView();
        clickCell(grid2, 4); // Constants[4]: -11、-2、20
        assertEquals("-11 -2 20", labels(grid2));
        clickCell(grid2, 2);
        assertEquals("50 20 -9", labels(grid2));
        assertEquals(150, ((SeekBar) grid2.findViewById(R.id.bar_pitch)).getProgress());
        assertEquals(50, SoundTouchThread.newPitch);
    }

    @Test
    public void voiceChangerTabOpensItsScreens() {
        TabActivity tab = openTabs();
        View vc = selectTab(tab, 0, VCFragment.class);
        click(vc.findViewById(R.id.lab2));
        assertEquals("我的收藏", next(tab, CollectionListActivity.class).getStringExtra("title"));
        click(vc.findViewById(R.id.lab3));
        next(tab, StringListActivity.class);
        click(vc.findViewById(R.id.lab4));
        next(tab, LocalActivity.class);
        ViewGroup pager = (ViewGroup) ((ViewGroup) vc.findViewById(R.id.banner)).getChildAt(0);
        click(pager.getChildAt(0));
        assertNotNull(next(tab, WebViewActivity.class).getStringExtra("url"));
    }

    /** 首页“我的” → 标签页 */
    private static TabActivity openTabs() {
        return openTabs(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    private static TabActivity openTabs(HomeActivity home) {
        click(home.findViewById(R.id.icon_my));
        return Robolectric.buildActivity(TabActivity.class, next(home, TabActivity.class)).setup().get();
    }

    private static View selectTab(TabActivity tab, int position, Class<? extends Fragment> cls) {
        ((TabLayout) tab.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
        return fragment(tab, cls).getView();
    }

    private static void clickCell(View grid, int position) {
        RecyclerView cells = grid.findViewById(R.id.recycleView);
        click(cells.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img));
    }

    private static String labels(View grid) {
        return text(grid, R.id.tx1) + " " + text(grid, R.id.tx2) + " " + text(grid, R.id.tx3);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点一下，再让主线程跑完（ButterKnife 的防连点要等主线程） */
    static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** from 最近启动的页面：应为 cls */
    static Intent next(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
