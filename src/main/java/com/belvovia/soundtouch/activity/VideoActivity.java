/*
 * An activity whose initView does nothing and whose layout resource ID is 0.
 */
package com.belvovia.soundtouch.activity;

public class VideoActivity extends BaseUiActivity {


    @Override
    void initView() {

    }

    @Override
    public int getLayoutRes() {
        return 0;
    }
}
