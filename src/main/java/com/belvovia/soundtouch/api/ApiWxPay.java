/*
 * Declares one form-encoded POST that sends all payment parameters as a single body field. It is
 * tagged with a BASE_URL_WXPAY header, and the answer arrives as an Observable of ResponseWxPay.
 */
package com.belvovia.soundtouch.api;

import com.belvovia.soundtouch.api.response.ResponseWxPay;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiWxPay {
    @Headers({"Base_URL_header_key:BASE_URL_WXPAY"})
    @POST("/api/Wx_pay/Wx_PayApi")
    @FormUrlEncoded
    Observable<ResponseWxPay> wxPay(@Field("body") String params);

}
