/*
 * Declares the voice-catalog calls, each tagged with the BASE_URL_VOICE header key. The two label
 * lookups take a VoiceTypeRequest and return a VoiceType. The details call takes a
 * VoiceJsonRequest and returns a VoiceList. Each call posts its converted request body and
 * delivers the result as an RxJava Single.
 */
package com.belvovia.soundtouch.api;

import com.belvovia.soundtouch.api.request.VoiceJsonRequest;
import com.belvovia.soundtouch.api.request.VoiceTypeRequest;
import com.belvovia.soundtouch.api.response.VoiceList;
import com.belvovia.soundtouch.api.response.VoiceType;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RemoteApi {
    @Headers("Base_URL_header_key:BASE_URL_VOICE")
    @POST("/api/changevoice/GetVoicelabelss")
    Single<VoiceType> getVoiceType(@Body VoiceTypeRequest request);

    @Headers("Base_URL_header_key:BASE_URL_VOICE")
    @POST("/api/changevoice/GetVoicelabelssbyid")
    Single<VoiceType> getVoiceTypeById(@Body VoiceTypeRequest request);


    @Headers("Base_URL_header_key:BASE_URL_VOICE")
    @POST("/api/changevoice/GetVoicesDetails")
    Single<VoiceList> getVoiceDetails(@Body VoiceJsonRequest request);


}
