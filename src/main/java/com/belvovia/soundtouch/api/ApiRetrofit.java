/*
 * Builds, once per process, the Retrofit instance from which every API interface here is created.
 * The constructor sets up an OkHttp client with long timeouts, HTTP/1.1 only, full body logging
 * and a ChangeBaseUrlInterceptor, and on KitKat and older it wraps the TLS socket factory.
 * Retrofit then gets a fixed base URL, a local Gson converter and an RxJava 2 call adapter, so
 * interface methods can return Observable or Single. getRemoteApi and getWxpayApi are the
 * shortcuts that callers use.
 */
package com.belvovia.soundtouch.api;

import android.os.Build;

import com.belvovia.soundtouch.api.converter.LocalGsonConverterFactory;
import com.belvovia.soundtouch.api.https.TlsCompatSocketFactory;
import com.belvovia.soundtouch.api.interceptor.ChangeBaseUrlInterceptor;
import com.tc.library.utils.DebugLogUtil;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiRetrofit {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ApiRetrofit apiRetrofit;

    private Retrofit retrofit;

    /**
     * The outer null check skips locking after the first call, and the inner one stops two threads
     * that both passed it from building two clients.
     */
    public static ApiRetrofit getInstance() {
        if (apiRetrofit == null) {
            synchronized (ApiRetrofit.class) {
                if (apiRetrofit == null) {
                    apiRetrofit = new ApiRetrofit();
                }
            }
        }
        return apiRetrofit;
    }

    private ApiRetrofit() {
        // Each log line goes to the debug log; if that throws, the stack trace is printed and the
        // line is written again at error level.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
            try {
                DebugLogUtil.d(message);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLogUtil.e(message);
            }
        });
        // BODY logs the headers and the full request and response bodies of every call.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        ChangeBaseUrlInterceptor changeBaseUrlInterceptor = new ChangeBaseUrlInterceptor();

        // Application interceptors run in the order they are added, so the logger records each
        // request before the base URL interceptor sees it.
        httpClient
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(changeBaseUrlInterceptor);

        // Older devices need a socket factory that enables newer TLS versions
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                try {
                    // Null arguments make the context use the default key managers, trust managers
                    // and random source.
                    sc.init(null, null, null);
                    TrustManagerFactory trustManagerFactory =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    // OkHttp needs an explicit trust manager alongside a custom socket factory, so
                    // the first one from the platform's default keystore is passed in.
                    X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                    httpClient.sslSocketFactory(new TlsCompatSocketFactory(sc.getSocketFactory()),
                            trustManager);
                } catch (KeyManagementException e) {
                    DebugLogUtil.e(e.getMessage());
                }
            } catch (Exception e) {
                DebugLogUtil.e(e.getMessage());
            }
        }

        retrofit = new Retrofit.Builder()
                .baseUrl("http://api.sample-host.example:8088")
                .addConverterFactory(LocalGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build();
    }

    public <T> T create(Class<T> service) {
        // This always goes through the singleton's Retrofit, so each service shares the one OkHttp
        // client.
        return ApiRetrofit.getInstance().retrofit.create(service);
    }

    public static RemoteApi getRemoteApi() {
        return ApiRetrofit.getInstance().create(RemoteApi.class);
    }

    public static ApiWxPay getWxpayApi() {
        return ApiRetrofit.getInstance().create(ApiWxPay.class);
    }
}
