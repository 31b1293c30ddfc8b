/*
 * Hosts three pages in a ViewPager linked to a TabLayout, and routes the navigation bar's add
 * button to the selected page by posting an event on RxBus. The tab listener stores the selected
 * index in selectPosition, and add reads it. The add button is hidden on the third page, and add
 * posts only for the first two.
 */
package com.belvovia.soundtouch.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.TabFragmentPagerAdapter;
import com.belvovia.soundtouch.event.AddBgEvent;
import com.belvovia.soundtouch.event.AddEvent;
import com.belvovia.soundtouch.fragment.BackGroundVoiceFragment;
import com.belvovia.soundtouch.fragment.CollectionFragment;
import com.belvovia.soundtouch.fragment.ImportLocalFragment;
import com.google.android.material.tabs.TabLayout;
import com.tc.library.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class MyVoiceActivity extends BaseUiActivity {
    @BindView(R.id.tab)
    TabLayout tabs;
    @BindView(R.id.myViewPager)
    ViewPager pager;
    /**
     * Page order must match the title order in items and the indexes tested in onTabSelected and
     * add: 0 is CollectionFragment, 1 is BackGroundVoiceFragment and 2 is ImportLocalFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 because the listener is added after setupWithViewPager, so the pager's initial
     * first-page selection is never reported to it.
     */
    private int selectPosition = 0;

    @Override
    void initView() {
        navigationBar.setTitleText("我的声音");
        navigationBar.addTopRightDrawableView(R.drawable.add_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        // Tab titles passed to the adapter together with the fragments; the title at index i
        // labels fragments.get(i).
        ArrayList items = new ArrayList<>();
        items.add("收藏夹");
        items.add("背景音");
        items.add("本地导入");
        fragments.add(new CollectionFragment());
        fragments.add(new BackGroundVoiceFragment());
        fragments.add(new ImportLocalFragment());
        // Only the current page is resumed.
        pager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, items));
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // setAdapter.
        tabs.setupWithViewPager(pager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectPosition = tab.getPosition();
                // The add button is hidden on the local import tab
                if (selectPosition == 2) {
                    findViewById(R.id.add).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.add).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Index 0 sends AddEvent and index 1 sends AddBgEvent to any RxBus subscriber; index 2 sends
     * nothing, which matches the hidden button on that tab.
     */
    private void add() {
        if (selectPosition == 0) {
            RxBus.getInstance().send(new AddEvent());
        } else if (selectPosition == 1) {
            RxBus.getInstance().send(new AddBgEvent());
        }


    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_voice;
    }
}
