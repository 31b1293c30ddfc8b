/*
 * Shows five collapsible answer texts, each toggled by tapping its numbered image, plus a button
 * that opens a feedback dialog sized to the screen. Each handler imgN reads deN's current
 * visibility, flips it, and swaps the image between the bottom drawable (collapsed) and the up
 * drawable (expanded). The generated view binding fills the fields and attaches the handlers, so
 * they work only after binding.
 */
package com.belvovia.soundtouch.activity;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.dailog.VipInviteDialog;

public class ProblemActivity extends BaseUiActivity {
    /**
     * Each deN is the text that imgN shows or hides; the pairs are linked only by the matching
     * numbers used in the handlers below.
     */
    @BindView(R.id.de1)
    TextView de1;
    @BindView(R.id.de2)
    TextView de2;
    @BindView(R.id.de3)
    TextView de3;
    @BindView(R.id.de4)
    TextView de4;
    @BindView(R.id.de5)
    TextView de5;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;

    @Override
    void initView() {
        navigationBar.setTitleText("常见问题与反馈");
    }

    @OnClick(R.id.img1)
    protected void img1() {
        // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and is made
        // visible.
        if (de1.getVisibility() == View.VISIBLE) {
            de1.setVisibility(View.GONE);
            img1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_bottom_black));
        } else {
            de1.setVisibility(View.VISIBLE);
            img1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_up_black));
        }

    }

    @OnClick(R.id.img2)
    protected void img2() {
        // Same toggle as img1, applied to de2 and img2.
        if (de2.getVisibility() == View.VISIBLE) {
            de2.setVisibility(View.GONE);
            img2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_bottom_black));
        } else {
            de2.setVisibility(View.VISIBLE);
            img2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_up_black));
        }
    }

    @OnClick(R.id.img3)
    protected void img3() {
        // Same toggle as img1, applied to de3 and img3.
        if (de3.getVisibility() == View.VISIBLE) {
            de3.setVisibility(View.GONE);
            img3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_bottom_black));
        } else {
            de3.setVisibility(View.VISIBLE);
            img3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_up_black));
        }
    }

    @OnClick(R.id.img4)
    protected void img4() {
        // Same toggle as img1, applied to de4 and img4.
        if (de4.getVisibility() == View.VISIBLE) {
            de4.setVisibility(View.GONE);
            img4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_bottom_black));
        } else {
            de4.setVisibility(View.VISIBLE);
            img4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_up_black));
        }
    }

    @OnClick(R.id.img5)
    protected void img5() {
        // Same toggle as img1, applied to de5 and img5.
        if (de5.getVisibility() == View.VISIBLE) {
            de5.setVisibility(View.GONE);
            img5.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_bottom_black));
        } else {
            de5.setVisibility(View.VISIBLE);
            img5.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pay_ic_up_black));
        }

    }

    @OnClick(R.id.bt)
    protected void bt() {
        // The dialog is created with the MyDialog style.
        VipInviteDialog vipInviteDialog = new VipInviteDialog(this, R.style.MyDialog) {
            @Override
            public void onBtClick(String phone) {

            }
        };
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = vipInviteDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        params.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        // The attributes are read, changed and written back before show, so the width applies on
        // first display; for example, a display 1080 pixels wide gives a dialog 864 pixels wide.
        vipInviteDialog.getWindow().setAttributes(params);
        vipInviteDialog.show();
        // The hint and title are set on the dialog after it is already showing.
        vipInviteDialog.setEditHin("请尽量描述您的问题，以便我们尽快解决，感谢您的配合。");
        vipInviteDialog.setTitle("意见反馈");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_problem;
    }
}
