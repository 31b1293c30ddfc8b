/*
 * Sets a title from the "num" extra and shows "每日语音 0" when the extra is absent. It reuses the
 * collection list layout and sets no adapter.
 */
package com.belvovia.soundtouch.activity;

import com.belvovia.soundtouch.R;

/**
 * 每日语音列表，期数由 intent 的 "num" 给出
 */
public class DalyListActivity extends BaseUiActivity {

    @Override
    void initView() {
        navigationBar.setTitleText("每日语音 " + getIntent().getIntExtra("num", 0));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_collection_list;
    }
}
