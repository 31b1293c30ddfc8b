/*
 * Base fragment that calls the subclass's init hook once onActivityCreated has run, which is after
 * its view has been created.
 */
package com.belvovia.soundtouch.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    abstract void init();

}
