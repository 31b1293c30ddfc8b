/*
 * Offers a VIP purchase paid through the WeChat SDK. initView creates the lifecycle provider and
 * the IWXAPI handle that doPay needs, so doPay can only run after it. The buy button checks the
 * API level the installed WeChat app supports before it pays. doPay asks the server for an order,
 * copies its fields into a PayReq and hands it to WeChat with sendReq. Any PayResultEvent on RxBus
 * then closes this screen, and request failures go to reportUploadFailed.
 */
package com.belvovia.soundtouch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.api.ApiRetrofit;
import com.belvovia.soundtouch.api.response.ResponseWxPay;
import com.belvovia.soundtouch.event.PayResultEvent;
import com.belvovia.soundtouch.utils.ErrorReportUtil;
import com.tc.library.utils.RxBus;
import com.tc.library.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VipActivity extends BaseUiActivity {

    /**
     * WeChat API handle created in initView and used by both the buy-button check and doPay.
     */
    private IWXAPI api;
    /**
     * Ties the payment request to this activity so that the request is disposed on ON_DESTROY.
     */
    LifecycleProvider<Lifecycle.Event> lifecycleProvider;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    @Override
    void initView() {
        lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        navigationBar.setTitleText("VIP");
        findViewById(R.id.vip_detail).setOnClickListener(v -> startActivity(new Intent(this, VipDetailActivity.class)));
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // minimum WeChat API level that supports payment
                if(api.getWXAppSupportAPI()>= 570425345){
                    doPay();
                }else{
                    ToastUtil.toast(VipActivity.this, "您的微信不支持支付功能，请升级升级至最新版本");
                }
            }
        });
        // Any PayResultEvent finishes this screen, whatever the event carries.
        RxBus.getInstance().toObservable(this, PayResultEvent.class)
                .subscribe(new Consumer<PayResultEvent>() {
                    @Override
                    public void accept(PayResultEvent payResultEvent) throws Exception {
                            finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void doPay() {
        VipActivity that=this;
        // The order subject string is sent to the server. The call runs on the io scheduler, and
        // the reply is handled on the main thread, where sendReq is called.
        ApiRetrofit.getWxpayApi().wxPay("VOICE VIP充值")
                .compose(lifecycleProvider.<ResponseWxPay>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pay -> {
                    PayReq request = new PayReq();
                    // Each PayReq field is copied one to one from the order info in the server
                    // reply.
                    request.appId = pay.info.appid;
                    request.partnerId = pay.info.partnerid;
                    request.prepayId = pay.info.prepayid;
                    request.nonceStr = pay.info.noncestr;
                    request.timeStamp = pay.info.timestamp;
                    request.packageValue = pay.info.payPackage;
                    request.sign = pay.info.sign;
                    // Sign type and extData are fixed values here, not taken from the reply.
                    request.signType = "MD5";
                    request.extData = "app data";
                    // sendReq returns once the request is handed over to WeChat, and this screen
                    // then waits for a PayResultEvent to close.
                    api.sendReq(request);
                }, e -> that.reportUploadFailed(e));

    }


    /**
     * Reports the throwable when there is one. On null it reports a message built from the board,
     * hardware, model and OS release strings instead.
     */
    private void reportUploadFailed(Throwable e){
        if(e==null)
            ErrorReportUtil.reportError("pay failed，"+ Build.BOARD+Build.HARDWARE+Build.MODEL+Build.VERSION.RELEASE);
        else
            ErrorReportUtil.reportError(e);
    }

    @Override
    int getLayoutRes() {
        return R.layout.activity_vip;
    }
}
