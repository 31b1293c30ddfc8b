/*
 * Robolectric UI tests that start screens, click their views and check which activity, dialog,
 * toast, file or stored value follows. The click helper idles the main looper after each tap. The
 * next helper consumes started intents in launch order and asserts their target class. open then
 * builds that activity from the same intent, so its extras reach it. Test data is set up through
 * SharedPreferencesUtil, the "voice" preferences or plain files in the app's save directory before
 * a screen starts.
 */
package com.belvovia.soundtouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.activity.AboutActivity;
import com.belvovia.soundtouch.activity.CollectionListActivity;
import com.belvovia.soundtouch.activity.HomeActivity;
import com.belvovia.soundtouch.activity.LocalActivity;
import com.belvovia.soundtouch.activity.MyVoiceActivity;
import com.belvovia.soundtouch.activity.PrivacyActivity;
import com.belvovia.soundtouch.activity.ProblemActivity;
import com.belvovia.soundtouch.activity.StringListActivity;
import com.belvovia.soundtouch.activity.TabActivity;
import com.belvovia.soundtouch.activity.VipActivity;
import com.belvovia.soundtouch.activity.VipDetailActivity;
import com.belvovia.soundtouch.activity.VoiceLibraryActivity;
import com.belvovia.soundtouch.activity.WebViewActivity;
import com.belvovia.soundtouch.api.response.VoiceList;
import com.belvovia.soundtouch.fragment.BackGroundVoiceFragment;
import com.belvovia.soundtouch.fragment.CollectionFragment;
import com.belvovia.soundtouch.fragment.GridFragment;
import com.belvovia.soundtouch.fragment.ImportLocalFragment;
import com.belvovia.soundtouch.fragment.MyFragment;
import com.belvovia.soundtouch.fragment.VCFragment;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;
import com.belvovia.soundtouch.widget.MyFloatView;
import com.dordevan.voicebsq.wxapi.WXPayEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tc.library.LibraryInit;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 启动、首页各入口、变声/音效/我的 三个标签页、收藏、本地声音、我的声音、教程与网页、常见问题、
 * VIP 与支付结果、关于与隐私；清单里的每个页面都能打开
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** 悬浮窗按 tag 存在静态表里；各测试共用一个进程，前后清空，像新启动的应用一样 */
    @Before
    @After
    public void forgetFloatWindows() throws Exception {
        // getDeclaredField throws if FloatWindow has no field named WINDOWS, which fails every
        // test at setup.
        Field windows = FloatWindow.class.getDeclaredField("WINDOWS");
        windows.setAccessible(true);
        ((Map<?, ?>) windows.get(null)).clear();
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES fills activities from the manifest, so a newly declared activity is
        // covered without editing this test.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
            assertNotNull(info.name, controller.get().getWindow().getDecorView());
            // Each activity is destroyed before the next one is built, so only one is alive at a
            // time.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void appStartInitialisesTheLibrary() {
        // Robolectric creates App as the application, so App.getApplication must return that same
        // object.
        assertSame(RuntimeEnvironment.getApplication(), App.getApplication());
        assertNotNull(LibraryInit.getInstance());
        assertTrue(LibraryInit.getInstance().getApplicationContext() instanceof App);
    }

    @Test
    public void homeOpensEachScreen() {
        HomeActivity home = start(HomeActivity.class);
        // Clicking home_window must create the panel window, and the MyFloatView added to the
        // window manager must be visible.
        click(home.findViewById(R.id.home_window));
        assertNotNull(FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT"));
        ShadowWindowManagerImpl wm = Shadow.extract(home.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE));
        // The panel is searched among every view the shadow window manager holds, and get throws
        // if none of them is a MyFloatView.
        View panel = wm.getViews().stream().filter(v -> v instanceof MyFloatView).findFirst().get();
        assertEquals(View.VISIBLE, panel.getVisibility());

        click(home.findViewById(R.id.home_course));
        // next consumes intents in order, so each click is checked against exactly the activity it
        // started.
        assertEquals("变声教程", next(home, StringListActivity.class).getStringExtra("title"));
        click(home.findViewById(R.id.home_voice));
        next(home, MyVoiceActivity.class);
        click(home.findViewById(R.id.home_collection));
        next(home, CollectionListActivity.class);
        click(home.findViewById(R.id.icon_voice_library));
        next(home, VoiceLibraryActivity.class);

        // 我的 → 标签页停在“我的”：VIP、关于、反馈、检查更新
        TabActivity tab = openTabs(home);
        TabLayout tabs = tab.findViewById(R.id.tabs);
        // 2 is TabActivity.TAB_MY, the extra set by icon_my.
        assertEquals(2, tabs.getSelectedTabPosition());
        // Titles come in the same order as TabActivity's pages.
        assertEquals("[变声, 音效, 我的]", titles(tabs));
        View my = fragment(tab, MyFragment.class).getView();
        click(my.findViewById(R.id.openVip));
        next(tab, VipActivity.class);
        click(my.findViewById(R.id.about_view));
        next(tab, AboutActivity.class);
        click(my.findViewById(R.id.feedback));
        next(tab, ProblemActivity.class);
        click(my.findViewById(R.id.update));
        // Under the test setup, the update check must end in this toast.
        assertEquals("您当前已是最新版本!", ShadowToast.getTextOfLatestToast());

        // 变声页：收藏、教程、本地声音、轮播图
        View vc = selectTab(tab, 0, VCFragment.class);
        click(vc.findViewById(R.id.lab2));
        // lab2 passes the same my_collection title that HomeActivity uses.
        assertEquals("我的收藏", next(tab, CollectionListActivity.class).getStringExtra("title"));
        click(vc.findViewById(R.id.lab3));
        next(tab, StringListActivity.class);
        click(vc.findViewById(R.id.lab4));
        next(tab, LocalActivity.class);
        // The banner's first child is taken as its pager, and the first page inside it is clicked;
        // the WebViewActivity it starts must carry a url extra.
        ViewGroup pager = (ViewGroup) ((ViewGroup) vc.findViewById(R.id.banner)).getChildAt(0);
        click(pager.getChildAt(0));
        assertNotNull(next(tab, WebViewActivity.class).getStringExtra("url"));
    }

    /** 变声页的悬浮窗：没有悬浮窗权限先去授权；有了才建窗，再点只切换显示，面板上的列表和播放键照常 */
    @Test
    public void voiceTabFloatPanelNeedsOverlayPermissionAndShowsItsLists() throws Exception {
        TabActivity tab = openTabs(start(HomeActivity.class));
        View vc = selectTab(tab, 0, VCFragment.class);
        click(vc.findViewById(R.id.lab1));
        // Without the overlay permission no window is created, and the fragment starts the
        // platform's overlay permission settings screen instead.
        assertNull(FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT"));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(tab).getNextStartedActivity().getAction());

        shadowOf(tab.getApplication()).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        // The first click after granting builds and shows the panel. The second click runs the
        // toggle path, and a visible panel with a local button must still be found afterwards.
        click(vc.findViewById(R.id.lab1));
        click(vc.findViewById(R.id.lab1));
        ShadowWindowManagerImpl wm = Shadow.extract(tab.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE));
        View panel = wm.getViews().stream().filter(v -> v.findViewById(R.id.local) != null && v.getVisibility() == View.VISIBLE).findFirst().get();

        // A 44-byte file, the length of the header writeWav produces, stands in the save directory
        // for the local list to find.
        Files.write(new File(App.getApplication().getRootDirectoryBySave(), "a.wav").toPath(), new byte[44]);
        click(panel.findViewById(R.id.local));
        RecyclerView rows = panel.findViewById(R.id.recycleView);
        assertEquals(Collections.singletonList("a.wav"), names(rows, R.id.name));
        // Only the key "吃鸡男" matters here: it is the name the panel's collection list must show.
        tab.getSharedPreferences("voice", Context.MODE_PRIVATE).edit().putInt("吃鸡男", R.drawable.ic_play).commit();
        click(panel.findViewById(R.id.back2));
        click(panel.findViewById(R.id.myCollect));
        // back2 leaves the local list, and myCollect refills the same RecyclerView with the saved
        // names.
        assertEquals(Collections.singletonList("吃鸡男"), names(rows, R.id.name));

        ImageView playImg = panel.findViewById(R.id.playImg);
        click(playImg);
        // The play icon must switch to ic_pause once play is tapped.
        assertEquals(R.drawable.ic_pause, shadowOf(playImg.getDrawable()).getCreatedFromResId());
    }

    /** 选中的音效格可调并保存；新开的页面再选同一格时用保存的值，其他格仍用默认值 */
    @Test
    public void gridSavesTheChosenEffectsSetting() {
        TabActivity tab = openTabs(start(HomeActivity.class));
        View grid = selectTab(tab, 1, GridFragment.class);
        // Before any cell is chosen, all three labels read 0.
        assertEquals("0 0 0", labels(grid));
        click(grid.findViewById(R.id.btn_save_setting));
        // Saving with no cell selected must not show a toast.
        assertNull("nothing chosen, nothing saved", ShadowToast.getTextOfLatestToast());

        clickCell(grid, 2); // Constants[2]: 音调 7、速率 20.5、节奏 -9
        // The pitch bar is offset by 100: pitch 7 shows as progress 107, and progress 150 below
        // reads as pitch 50. The rate 20.5 shows as 20.
        assertEquals(107, ((SeekBar) grid.findViewById(R.id.bar_pitch)).getProgress());
        assertEquals("7 20 -9", labels(grid));
        ((SeekBar) grid.findViewById(R.id.bar_pitch)).setProgress(150);
        // Moving the pitch bar changes only the pitch label.
        assertEquals("50 20 -9", labels(grid));
        click(grid.findViewById(R.id.btn_save_setting));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabActivity.class);
        // A fresh TabActivity opened on page 1 checks that the saved setting outlives the first
        // activity.
        TabActivity again = Robolectric.buildActivity(TabActivity.class, intent.putExtra(TabActivity.EXTRA_TAB, 1)).setup().get();
        View grid2 = fragment(again, GridFragment.class).getView();
        clickCell(grid2, 4); // Constants[4]: -11、-2、20
        assertEquals("-11 -2 20", labels(grid2));
        clickCell(grid2, 2);
        // Cell 2 now shows the saved values, while cell 4 above kept its defaults.
        assertEquals("50 20 -9", labels(grid2));
        assertEquals(150, ((SeekBar) grid2.findViewById(R.id.bar_pitch)).getProgress());
        // Choosing a cell also pushes its pitch into SoundTouchThread.newPitch, the value the next
        // playback reads.
        assertEquals(50, SoundTouchThread.newPitch);
    }

    @Test
    public void collectionShowsSavedVoicesAndDeletesOne() {
        App app = App.getApplication();
        collect(app, "甲", "http://voices.example/a.mp3");
        collect(app, "乙", "http://voices.example/b.mp3");
        // This uses the same url as 甲, so 甲 is dropped and 甲2 is appended after 乙.
        collect(app, "甲2", "http://voices.example/a.mp3"); // 同一地址只留最新一条
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.home_collection));
        CollectionListActivity list = open(home, CollectionListActivity.class);
        assertEquals(app.getString(R.string.my_collection), title(list));
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // The order shows that the replaced entry moved to the end.
        assertEquals(Arrays.asList("乙", "甲2"), names(rows, R.id.name));

        // Deleting a row must update both the list on screen and the stored collection.
        click(row(rows, R.id.name, "甲2").findViewById(R.id.delete));
        assertEquals(Collections.singletonList("乙"), names(rows, R.id.name));
        List<VoiceList.VoicesBean> saved = SharedPreferencesUtil.getUserVoiceCollection(app);
        assertEquals(1, saved.size());
        // Only the b.mp3 entry may remain stored.
        assertEquals("http://voices.example/b.mp3", saved.get(0).getVoiceurl());
    }

    @Test
    public void localVoicesListSavedFilesAndDeleteOne() throws Exception {
        File dir = new File(App.getApplication().getRootDirectoryBySave());
        File a = new File(dir, "a.wav");
        File b = new File(dir, "b.wav");
        Files.write(a.toPath(), new byte[44]);
        Files.write(b.toPath(), new byte[44]);
        LocalActivity local = start(LocalActivity.class);
        RecyclerView rows = local.findViewById(R.id.recycleView);
        // The names are compared as sets because the order of files in a directory listing is not
        // fixed.
        assertEquals(new HashSet<>(Arrays.asList("a.wav", "b.wav")), new HashSet<>(names(rows, R.id.name)));

        click(row(rows, R.id.name, "a.wav").findViewById(R.id.delete));
        // Delete removes the file from disk, not only the row.
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(Collections.singletonList("b.wav"), names(rows, R.id.name));
    }

    @Test
    public void myVoiceAddsAFolderAndImportTabHidesAdd() {
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.home_voice));
        MyVoiceActivity my = open(home, MyVoiceActivity.class);
        TabLayout tabs = my.findViewById(R.id.tab);
        assertEquals("[收藏夹, 背景音, 本地导入]", titles(tabs));

        // The navigation bar's right button opens the new-folder dialog.
        click(my.findViewById(com.tc.library.R.id.llloginsdk_nav_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新建收藏夹", text(dialog.getWindow().getDecorView(), R.id.title));
        ((EditText) dialog.findViewById(R.id.et_content)).setText("睡前故事");
        // Confirming closes the dialog and appends the new folder after the three preset folders.
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());
        List<String> folders = names(fragment(my, CollectionFragment.class).getView().findViewById(R.id.recycleView), R.id.name);
        assertEquals(4, folders.size());
        assertEquals("睡前故事", folders.get(3));

        // 页面视图重建（翻页时 FragmentPagerAdapter 就是这样拆下再装上）：列表不重复，新建只弹一个对话框
        Fragment collection = fragment(my, CollectionFragment.class);
        Fragment background = fragment(my, BackGroundVoiceFragment.class);
        // commitNow runs each transaction at once, so the views are torn down and rebuilt before
        // the counts are read.
        my.getSupportFragmentManager().beginTransaction().detach(collection).detach(background).commitNow();
        my.getSupportFragmentManager().beginTransaction().attach(collection).attach(background).commitNow();
        // 4 folders and 3 background sounds: rebuilding the views must not append the presets
        // again.
        assertEquals(4, ((RecyclerView) collection.getView().findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) background.getView().findViewById(R.id.recycleView)).getAdapter().getItemCount());
        for (int position = 0; position < 2; position++) {
            tabs.getTabAt(position).select();
            idle();
            int shown = ShadowDialog.getShownDialogs().size();
            click(my.findViewById(com.tc.library.R.id.llloginsdk_nav_right));
            // Each click on the add button must show exactly one new dialog on tabs 0 and 1.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            ShadowDialog.getLatestDialog().dismiss();
        }

        tabs.getTabAt(2).select();
        idle();
        // On the import tab the add button is hidden and the five preset imports are listed.
        assertEquals(View.GONE, my.findViewById(R.id.add).getVisibility());
        RecyclerView imports = fragment(my, ImportLocalFragment.class).getView().findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("失眠飞行", "我等你到35岁", "小爱", "我曾", "庸人自扰"), names(imports, R.id.name));
    }

    /** 导入本地音频：名称取自提供方的显示名称列；提供方没有结果时不加也不崩 */
    @Test
    public void importAddsThePickedFilesDisplayName() {
        // Registers a fake provider under the authority "picker". "gone" returns a null cursor,
        // "empty" returns a cursor with no rows, and "a1" returns one row whose display name is
        // 夜曲.mp3.
        ShadowContentResolver.registerProviderInternal("picker", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                if ("gone".equals(uri.getLastPathSegment())) {
                    return null;
                }
                MatrixCursor cursor = new MatrixCursor(new String[]{"document_id", "mime_type", OpenableColumns.DISPLAY_NAME, "last_modified", OpenableColumns.SIZE});
                if ("a1".equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{"a1", "audio/mpeg", "夜曲.mp3", 1700000000000L, 1234});
                }
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<MyVoiceActivity> controller = Robolectric.buildActivity(MyVoiceActivity.class).setup();
        MyVoiceActivity my = controller.get();
        ((TabLayout) my.findViewById(R.id.tab)).getTabAt(2).select();
        idle();
        View page = fragment(my, ImportLocalFragment.class).getView();
        for (String picked : Arrays.asList("gone", "empty", "a1")) {
            click(page.findViewById(R.id.importT));
            // getNextStartedActivityForResult returns the picker intent, so a result can be
            // delivered back to it.
            ShadowActivity.IntentForResult pick = shadowOf(my).getNextStartedActivityForResult();
            // The picker must ask for audio files only.
            assertEquals("audio/*", pick.intent.getType());
            shadowOf(my).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/document/" + picked)));
            idle();
        }
        RecyclerView imports = page.findViewById(R.id.recycleView);
        // Five preset rows plus one: the null and empty results add nothing.
        assertEquals(6, imports.getAdapter().getItemCount());
        assertEquals("夜曲.mp3", text(imports.getChildAt(5), R.id.name));
        controller.pause().stop().destroy(); // 它的收藏夹页别再接收别的测试发出的新建事件
    }

    @Test
    public void tutorialsOpenTheArticleOrTheNote() {
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.home_course));
        StringListActivity list = open(home, StringListActivity.class);
        assertEquals("变声教程", title(list));
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // The rows must follow the tutorial_topics array exactly.
        assertEquals(Arrays.asList(list.getResources().getStringArray(R.array.tutorial_topics)), names(rows, R.id.title));

        String game = list.getString(R.string.use_in_game);
        click(row(rows, R.id.title, game));
        // peek leaves the intent in place, so open can still consume it next.
        String url = shadowOf(list).peekNextStartedActivity().getStringExtra("url");
        WebViewActivity web = open(list, WebViewActivity.class);
        // The WebView must load the url handed over in the intent.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(game, title(web));

        click(row(rows, R.id.title, list.getString(R.string.no_float_window)));
        // The note is a DialogFragment added under the tag CommonDialog, not a started activity.
        DialogFragment note = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertTrue(note.getDialog().isShowing());
        // The dialog body must show the no_float_window_note text.
        assertEquals(list.getString(R.string.no_float_window_note), text(note.getView(), com.tc.library.R.id.content1));
    }

    @Test
    public void problemTogglesAnAnswerAndOpensFeedback() {
        ProblemActivity problem = start(ProblemActivity.class);
        View answer = problem.findViewById(R.id.de1);
        // Each tap on img1 toggles the answer between GONE and VISIBLE.
        assertEquals(View.GONE, answer.getVisibility());
        click(problem.findViewById(R.id.img1));
        assertEquals(View.VISIBLE, answer.getVisibility());
        click(problem.findViewById(R.id.img1));
        assertEquals(View.GONE, answer.getVisibility());

        click(problem.findViewById(R.id.bt));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The feedback button opens a dialog titled 意见反馈.
        assertEquals("意见反馈", text(dialog.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void vipWithoutWeChatStaysUnpaidAndShowsDetails() {
        VipActivity vip = start(VipActivity.class);
        click(vip.findViewById(R.id.btn_buy));
        // No WeChat app is present under Robolectric, so buying stops at this toast and the VIP
        // flag is never saved.
        assertEquals("您的微信不支持支付功能，请升级升级至最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtil.isVip(vip));

        click(vip.findViewById(R.id.vip_detail));
        // vip_detail opens VipDetailActivity, whose bar title is 会员特权详情.
        assertEquals("会员特权详情", title(open(vip, VipDetailActivity.class)));
    }

    /** 只有成功（0）记下 VIP 并关掉 VIP 页；取消（-2）与失败各有提示 */
    @Test
    public void payResultSetsVipOnlyOnSuccess() {
        VipActivity vip = start(VipActivity.class);
        payResult(-2);
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        payResult(-1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertFalse(SharedPreferencesUtil.isVip(vip));
        // Failed and cancelled results leave the VIP page open.
        assertFalse(vip.isFinishing());

        payResult(0);
        assertTrue(SharedPreferencesUtil.isVip(vip));
        // Success both stores the VIP flag and finishes the VIP page started earlier.
        assertTrue(vip.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensPrivacy() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_version).contains(BuildConfig.VERSION_NAME));
        click(about.findViewById(R.id.tv_privacy));
        PrivacyActivity privacy = open(about, PrivacyActivity.class);
        // The privacy page loads a bundled asset; opening it through getAssets proves the file is
        // packaged, because open throws if it is missing.
        assertEquals("file:////android_asset/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.text)).getLastLoadedUrl());
        privacy.getAssets().open("privacy.html").close();
    }

    /** 首页“我的” → 标签页 */
    private static TabActivity openTabs(HomeActivity home) {
        click(home.findViewById(R.id.icon_my));
        return open(home, TabActivity.class);
    }

    private static View selectTab(TabActivity tab, int position, Class<? extends Fragment> cls) {
        ((TabLayout) tab.findViewById(R.id.tabs)).getTabAt(position).select();
        // idle lets the pager attach the selected page before its fragment is looked up.
        idle();
        return fragment(tab, cls).getView();
    }

    private static void clickCell(View grid, int position) {
        RecyclerView cells = grid.findViewById(R.id.recycleView);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, which
        // makes this line throw.
        click(cells.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img));
    }

    private static String labels(View grid) {
        // Joins the pitch, rate and tempo labels with spaces, for example "7 20 -9".
        return text(grid, R.id.tx1) + " " + text(grid, R.id.tx2) + " " + text(grid, R.id.tx3);
    }

    static String titles(TabLayout tabs) {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText());
        }
        // Produces the bracketed form, for example "[变声, 音效, 我的]".
        return titles.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点一下，再让主线程跑完（ButterKnife 的防连点要等主线程） */
    static void click(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(view.performClick());
        idle();
    }

    /** from 最近启动的页面：应为 cls */
    static Intent next(Activity from, Class<? extends Activity> cls) {
        // Consumes the oldest unread started intent; if nothing was started it is null and the
        // next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** 打开 from 最近启动的页面 */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // The activity is built with the very intent that from started, so its extras reach it.
        return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Returns the first attached fragment of that class; get throws when there is none.
        return activity.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast).findFirst().get();
    }

    /** 微信回调页收到一个支付结果 */
    private static void payResult(int errCode) {
        WXPayEntryActivity entry = start(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        idle();
        // The pay callback page must close itself after handling the result.
        assertTrue(entry.isFinishing());
    }

    /** 像语音详情页的收藏键那样存一条 */
    private static void collect(Context context, String name, String url) {
        VoiceList.VoicesBean voice = new VoiceList.VoicesBean();
        voice.setVoicename(name);
        voice.setVoiceurl(url);
        // The voice goes through saveUserVoiceCollection, so the same-url replacement rule
        // applies.
        SharedPreferencesUtil.saveUserVoiceCollection(context, new Gson().toJson(voice), url);
    }

    private static String title(Activity activity) {
        // The title is read from the text view inside the library's NavigationBar.
        return text(activity.getWindow().getDecorView(), com.tc.library.R.id.llloginsdk_nav_title);
    }

    private static List<String> names(RecyclerView rows, int textId) {
        List<String> names = new ArrayList<>();
        // Only rows currently laid out as child views are read, not every adapter item.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(text(rows.getChildAt(i), textId));
        }
        return names;
    }

    private static View row(RecyclerView rows, int textId, String text) {
        // indexOf gives -1 for a text that is not found, and getChildAt(-1) then returns null.
        return rows.getChildAt(names(rows, textId).indexOf(text));
    }
}
