package com.belvovia.soundtouch.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvovia.soundtouch.api.response.VoiceType;
import com.belvovia.soundtouch.fragment.SimpleCardFragment;

import java.util.List;

/**
 * One page per label, each hosting a SimpleCardFragment built from that label.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<VoiceType.LabelsBean> labels;

    public TabFragmentPagerAdapter(FragmentManager fm, int behavior, List<VoiceType.LabelsBean> labels) {
        super(fm,behavior);
        this.labels = labels;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // labels must be non-null here; getCount returns 0 for null so no page is requested.
        return labels.get(position).getLabel();
    }

    @Override
    public int getCount() {
        return labels==null?0: labels.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter caches fragments by position, so later changes to labels do not
        // rebuild existing pages.
        return SimpleCardFragment.getInstance(labels.get(position));
    }

}
