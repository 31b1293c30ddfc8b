/*
 * Acts as the base RxJava observer for API calls whose results extend BaseResponse; subclasses
 * supply onSuccess and may override onFailed. Each emitted item is handed straight to onSuccess,
 * without a check of isSuccess. Errors are sorted by exception type into a message and then
 * reported through onFailed. Subscription and completion only write start and end lines to the
 * debug log.
 */
package com.belvovia.soundtouch.api;

import android.content.Context;

import com.belvovia.soundtouch.utils.ErrorReportUtil;
import com.google.gson.JsonParseException;
import com.tc.library.utils.DebugLogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 观察者基类
 */
public abstract class BaseObserver<T extends BaseResponse> implements Observer<T> {
    private static final String CONNECT_ERROR = "网络连接失败,请检查网络";
    private static final String CONNECT_TIMEOUT = "连接超时,请稍后再试";
    private static final String BAD_NETWORK = "服务器异常";
    private static final String PARSE_ERROR = "暂无数据";
    private static final String UNKNOWN_ERROR = "未知错误";
    private static final String RESPONSE_RETURN_ERROR = "服务器返回数据失败";

    /**
     * Only the two-argument constructor sets these fields; the empty constructor leaves them at
     * false and null.
     */
    private boolean mShowLoading;
    private Context mContext;

    public BaseObserver() {
    }

    public BaseObserver(Context mContext, boolean mShowLoading) {
        this.mContext = mContext;
        this.mShowLoading = mShowLoading;
    }

    public abstract void onSuccess(T response);

    @Override
    public void onSubscribe(Disposable d) {
        startRequest();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The end of the request is logged first, as in onComplete, because an Rx stream ends with
        // either onError or onComplete, never both.
        endRequest();
        if (e instanceof HttpException) {     //   HTTP错误
            onException(BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onException(CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onException(CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(PARSE_ERROR);
        } else {
            // Only errors that match none of the known types are logged with their message and
            // sent to ErrorReportUtil.
            onException(UNKNOWN_ERROR);
            DebugLogUtil.e("zhao--"+e.getMessage());
            ErrorReportUtil.reportError(e);
        }
    }

    @Override
    public void onComplete() {
        endRequest();
    }

    private void endRequest() {
        dismissLoadingView();
    }

    private void dismissLoadingView() {
        DebugLogUtil.d("结束网络请求.........");
        //TODO 关掉loading
    }

    private void startRequest() {
        showLoadingView();
    }

    /**
     * Subclasses get no message here; they only receive the onFailed callback.
     */
    private void onException(String message) {
        onFailed();
    }

    public void onFailed() {
    }

    private void showLoadingView() {
        DebugLogUtil.d("开始网络请求.........");
        //TODO 显示loading
    }
}
