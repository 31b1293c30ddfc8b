/*
 * Serves tab pages to a FragmentPagerAdapter in one of two modes, fixed by the constructor that
 * was used. Each method picks the mode by testing which fields are non-null, rather than keeping a
 * flag.
 */
package com.belvovia.soundtouch.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvovia.soundtouch.api.response.VoiceType;
import com.belvovia.soundtouch.fragment.SimpleCardFragment;

import java.util.List;

/**
 * One page per label, each hosting a SimpleCardFragment built from that label; or, given
 * fragments and titles, one page per fragment.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<VoiceType.LabelsBean> labels;
    private List<Fragment> fragments;
    private List<String> titles;

    public TabFragmentPagerAdapter(FragmentManager fm, int behavior, List<VoiceType.LabelsBean> labels) {
        // behavior is passed to FragmentPagerAdapter, which uses it to decide which pages get
        // their full lifecycle.
        super(fm,behavior);
        this.labels = labels;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, List<String> titles) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This tests titles, not fragments, so fragment mode needs a non-null titles list that is
        // at least as long as the fragment list.
        return titles != null ? titles.get(position) : labels.get(position).getLabel();
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        // In label mode a null list gives zero pages, so getItem and getPageTitle are never
        // called.
        return labels==null?0: labels.size();
    }

    @Override
    public Fragment getItem(int position) {
        // In label mode a new fragment is built per call. FragmentPagerAdapter calls getItem only
        // when it holds no fragment for that position yet.
        return fragments != null ? fragments.get(position) : SimpleCardFragment.getInstance(labels.get(position));
    }

}
