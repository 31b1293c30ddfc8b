/*
 * Shows the VIP privileges detail layout with a fixed navigation bar title, opened from
 * VipActivity's detail link.
 */
package com.belvovia.soundtouch.activity;

import com.belvovia.soundtouch.R;

public class VipDetailActivity extends BaseUiActivity {
    @Override
    void initView() {
        navigationBar.setTitleText("会员特权详情");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_vip_detail;
    }
}
