/*
 * Rewrites the scheme, host and port of an outgoing request when the request carries the base-URL
 * selector header, keeping its path, query and other headers. Only the first value of that header
 * is read: one of two Constants keys picks an address from a system property, with a built-in
 * fallback, and any other value keeps the current address. The selector header is always stripped
 * before the request goes on, and requests without it pass through untouched.
 */
package com.belvovia.soundtouch.api.interceptor;

import com.belvovia.soundtouch.Constants;
import com.tc.library.utils.DebugLogUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 修改BaseUrl 的拦截器
 *
 */

public class ChangeBaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        HttpUrl newBaseUrl;
        Request.Builder builder = request.newBuilder();
        List<String> urlnameList = request.headers(Constants.BASE_URL_HEADER_KEY);
        if (urlnameList != null && urlnameList.size() > 0) {
            builder.removeHeader(Constants.BASE_URL_HEADER_KEY);
            // When the header is repeated only the first value decides the target, and
            // removeHeader above drops every value.
            String baseUrlStr = urlnameList.get(0);
            if (Constants.BASE_URL_VOICE.equals(baseUrlStr)) {
                newBaseUrl = HttpUrl.parse(System.getProperty(Constants.BASE_URL_VOICE, "http://voice-api.example:8088"));
            } else if (Constants.BASE_URL_WXPAY.equals(baseUrlStr)) {
                newBaseUrl = HttpUrl.parse(System.getProperty(Constants.BASE_URL_WXPAY, "http://pay-api.example"));
            } else {
                // With an unknown selector the rebuild below reproduces the original URL, so
                // removing the header is the only change.
                newBaseUrl = httpUrl;
            }
            DebugLogUtil.d("newBaseUrl = " + newBaseUrl);
        } else {
            return chain.proceed(request);
        }
        // 重建新的HttpUrl
        HttpUrl newUrl = httpUrl.newBuilder()
                .scheme(newBaseUrl.scheme())
                .host(newBaseUrl.host())
                .port(newBaseUrl.port())
                .build();
        // 重建新的请求
        Request newRequest = builder.url(newUrl).build();
        return chain.proceed(newRequest);
    }
}
