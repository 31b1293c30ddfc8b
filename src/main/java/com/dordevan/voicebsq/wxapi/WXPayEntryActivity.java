/*
 * Receives the WeChat payment result for this app, records it and closes. onCreate and onNewIntent
 * both pass the incoming intent to the SDK handle, which calls back onResp on this activity.
 * onResp branches on the result code. Success saves the VIP flag and posts a PayResultEvent on
 * RxBus. Cancel and every other failure show a toast instead. Each outcome then sends an analytics
 * event whose name and one-entry map match the branch, and finishes the activity.
 */
package com.dordevan.voicebsq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvovia.soundtouch.event.PayResultEvent;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;
import com.dordevan.voicebsq.R;
import com.tc.library.utils.RxBus;
import com.tc.library.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent dispatches the intent to onReq or onResp on this handler, so the payment
        // result arrives through onResp.
        this.api.handleIntent(getIntent(), this);
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent when the existing activity is
        // reused instead of recreated.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        String str = "";
        Map<String, String> map = new HashMap<>();
        // In the WeChat SDK, 0 means success; only this branch grants VIP and notifies RxBus
        // subscribers.
        if (baseResp.errCode == 0) {
            SharedPreferencesUtil.saveVipTag(this, true);
            RxBus.getInstance().send(new PayResultEvent(baseResp.errCode));
            str = "voice_wxpay_success";
            map.put("successCount", "success");
        } else if (-2 == baseResp.errCode) {
            ToastUtil.toast(this, "您取消了支付");
            str = "voice_wxpay_cancel";
            map.put("cancelCount", "cancel");
        } else {
            ToastUtil.toast(this, "支付失败,请通过【设置-->意见反馈】页面联系QQ管理员");
            map.put("failedCount", "failed");
            str = "voice_wxpay_failed";
        }
        MobclickAgent.onEvent(this, str, map);
        // Runs after every branch, so the result screen never stays open.
        finish();
    }
}
