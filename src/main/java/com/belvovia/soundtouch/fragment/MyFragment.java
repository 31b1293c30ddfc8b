/*
 * Profile screen whose four buttons open the VIP, about and feedback screens or show a fixed
 * version message. Butter Knife connects each @OnClick method to its view through the generated
 * MyFragment_ViewBinding, so the methods cannot be private and each id must exist in
 * R.layout.activity_setting. init() has nothing to set up.
 */
package com.belvovia.soundtouch.fragment;

import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.activity.AboutActivity;
import com.belvovia.soundtouch.activity.ProblemActivity;
import com.belvovia.soundtouch.activity.VipActivity;

/**
 * 我的界面
 */
public class MyFragment extends BaseUiFragment {

    @OnClick(R.id.openVip)
    protected void openVip() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }

    @OnClick(R.id.about_view)
    protected void openAbout() {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    @OnClick(R.id.feedback)
    protected void feedback() {
        startActivity(new Intent(getContext(), ProblemActivity.class));
    }

    @OnClick(R.id.update)
    protected void update() {
        // Shows the same message on every tap; no version lookup happens here.
        Toast.makeText(getContext(), "您当前已是最新版本!", Toast.LENGTH_SHORT).show();
    }

    @Override
    int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    void init() {

    }
}
