/*
 * Runs the voice library screens under Robolectric against a local VoiceServer on a free loopback
 * port, whose address goes to the app through the system property named by
 * Constants.BASE_URL_VOICE before any activity is built. Each test builds or opens an activity,
 * then polls with await, which sleeps and drains the main looper so that answers from network
 * threads reach the views. The tests check the category tabs and a card click, the paging of a
 * pack's detail list and its VIP prompt, load-more after a failed first page, and the collect
 * toggle kept through SharedPreferencesUtil.
 */
package com.belvovia.soundtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvovia.soundtouch.activity.HomeActivity;
import com.belvovia.soundtouch.activity.VipActivity;
import com.belvovia.soundtouch.activity.VoiceDetailActivity;
import com.belvovia.soundtouch.activity.VoiceLibraryActivity;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tc.library.widget.CommonDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import voiceserver.VoiceServer;

/**
 * The voice library and a voice pack's detail list against the voice server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceLibraryTest {
    /**
     * Shared by every test in the class, so a test that points the base URL elsewhere must point
     * it back here before it ends.
     */
    private static VoiceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the address is only known through
        // baseUrl() after the start.
        server = VoiceServer.start(0);
        System.setProperty(Constants.BASE_URL_VOICE, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets network threads work and delivers their results on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds. The condition is checked before each
        // sleep, so one that is already true costs no wait.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the tasks queued on the main looper; without it, results handed back from other
            // threads would never reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout fails here, on the condition itself, rather than on a later assertion.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void libraryShowsTheServersCategoriesAndOpensAVoicePack() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.icon_voice_library).performClick();
        VoiceLibraryActivity library = ScreensTest.open(home, VoiceLibraryActivity.class);
        TabLayout tabs = library.findViewById(R.id.tab);
        // Waits for the labels answer; only the first and third tab texts are checked.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("游戏", tabs.getTabAt(0).getText());
        assertEquals("情感", tabs.getTabAt(2).getText());

        // the first page lists only the cards of label 1
        ViewPager pager = library.findViewById(R.id.myViewPager);
        RecyclerView cards = pager.findViewById(R.id.recv);
        // A null adapter means the list has not been filled yet; two rows are what the first page
        // shows.
        await(() -> cards.getAdapter() != null && cards.getChildCount() == 2);
        cards.getChildAt(0).performClick();
        Intent detail = shadowOf(library).getNextStartedActivity();
        assertEquals(VoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 101 is the docid of the first card, the same pack the detail tests open.
        assertEquals(101, detail.getIntExtra("docid", 0));
    }

    @Test
    public void detailPagesUntilNoVoicesAndKeepsTheVipGate() throws Exception {
        Intent intent = new Intent().putExtra("docid", 101);
        ActivityController<VoiceDetailActivity> controller = Robolectric.buildActivity(VoiceDetailActivity.class, intent).setup();
        VoiceDetailActivity detail = controller.get();
        RecyclerView list = detail.findViewById(R.id.recv);
        // Ten is the server's page size, so this is page 0 of pack 101.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // not VIP: the VIP screen opens as soon as voices show
        assertEquals(VipActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        SmartRefreshLayout refreshLayout = detail.findViewById(R.id.refreshLayout);
        refreshLayout.autoLoadMore();
        // Page 1 holds the three remaining voices, so 10 + 3 = 13 rows.
        await(() -> list.getAdapter().getItemCount() == 13);
        // page 2 is past the end: voices null ends the list
        refreshLayout.autoLoadMore();
        // Page 2 would start at index 20, past the 13 voices, so the server answers voices null.
        // Nothing changes to wait for, hence a fixed sleep and one idle, and the count must stay
        // 13.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, list.getAdapter().getItemCount());

        // back from the VIP screen without paying: the "Vip提示" dialog
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag; the cast gives access to the support fragment
        // manager.
        CommonDialog dialog = (CommonDialog) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertEquals("Vip提示", ((TextView) dialog.getView().findViewById(com.tc.library.R.id.title)).getText().toString());
    }

    /** 第一页没取到时，上拉从第一页重新取，之后的页接在它后面 */
    @Test
    public void loadMoreAfterAFailedFirstPageStartsFromTheFirstPage() throws Exception {
        // Binding a free port and closing it at once leaves a port with nothing listening, so the
        // first page request fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(Constants.BASE_URL_VOICE, "http://localhost:" + closed.getLocalPort());
        VoiceDetailActivity detail;
        try {
            detail = Robolectric.buildActivity(VoiceDetailActivity.class, new Intent().putExtra("docid", 101)).setup().get();
            await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so that later requests, including this test's load-more calls,
            // reach the shared server even when the wait fails.
            System.setProperty(Constants.BASE_URL_VOICE, server.baseUrl());
        }
        RecyclerView list = detail.findViewById(R.id.recv);
        SmartRefreshLayout refreshLayout = detail.findViewById(R.id.refreshLayout);
        refreshLayout.autoLoadMore();
        // The first load-more must fetch page 0 (10 voices), not page 1 with only 3.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        refreshLayout.autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void collectButtonSavesAndRemovesTheVoice() throws Exception {
        VoiceDetailActivity detail = Robolectric.buildActivity(VoiceDetailActivity.class,
                new Intent().putExtra("docid", 102)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recv);
        // Pack 102 has three voices, all on page 0.
        await(() -> list.getChildCount() == 3);
        View collect = list.getChildAt(1).findViewById(R.id.collection);
        collect.performClick();
        // Robolectric gives each test fresh preferences, so the collection starts empty and one
        // click makes exactly one entry.
        assertEquals(1, SharedPreferencesUtil.getUserVoiceCollection(detail).size());
        String url = SharedPreferencesUtil.getUserVoiceCollection(detail).get(0).getVoiceurl();
        // The server rewrote the voice's path into an absolute URL on itself, and that URL is what
        // gets stored.
        assertTrue(url.startsWith(server.baseUrl()));
        list.getChildAt(1).findViewById(R.id.collection).performClick();
        // Checked by URL rather than by size, so the result does not depend on any other stored
        // entries.
        assertFalse(SharedPreferencesUtil.getUserVoiceCollection(detail).stream().anyMatch(v -> url.equals(v.getVoiceurl())));
    }
}
