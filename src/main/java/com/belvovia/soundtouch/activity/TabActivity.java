/*
 * Hosts three fragments in a ViewPager linked to a TabLayout and opens on the page named by the
 * EXTRA_TAB extra. Fragments and titles are matched by position, so both lists must keep the same
 * order.
 */
package com.belvovia.soundtouch.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.TabFragmentPagerAdapter;
import com.belvovia.soundtouch.fragment.GridFragment;
import com.belvovia.soundtouch.fragment.MyFragment;
import com.belvovia.soundtouch.fragment.VCFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 变声、音效、我的 三个标签页
 */
public class TabActivity extends BaseUiActivity {
    public static final String EXTRA_TAB = "tab";
    /**
     * The index of MyFragment in the fragments list built in initView.
     */
    public static final int TAB_MY = 2;

    /**
     * initView uses this without a null check, so it must already hold the page's TabLayout when
     * initView runs.
     */
    TabLayout mTabLayout;

    @Override
    void initView() {
        List<Fragment> fragments = Arrays.asList(new VCFragment(), new GridFragment(), new MyFragment());
        ViewPager pager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // other pages stop at STARTED.
        pager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments, Arrays.asList("变声", "音效", "我的")));
        mTabLayout.setupWithViewPager(pager);
        // This is set after setupWithViewPager so the tab strip follows the choice. A missing
        // extra gives 0, the "变声" page, and ViewPager clamps any index outside 0..2.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, 0));
    }

    @Override
    boolean hasNavigation() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_tab;
    }
}
