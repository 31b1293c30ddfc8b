/*
 * Fragment base that inflates the subclass's layout, binds ButterKnife views to it and keeps it in
 * contentView for lookups. BaseFragment runs init only after onCreateView, so subclasses can look
 * up views inside init.
 */
package com.belvovia.soundtouch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belvovia.soundtouch.R;

public abstract class BaseUiFragment extends BaseFragment {

    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getContentLayoutId(), container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    protected View setReslayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_list_voice,null);
    }

    /**
     * 获取Fragment的布局layout
     */
    abstract int getContentLayoutId();

    protected <T extends View> T $(int resId) {
        return contentView.findViewById(resId);
    }

    protected <T extends View> T findViewById(int resId) {
        return contentView.findViewById(resId);
    }


}
