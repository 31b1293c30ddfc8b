/*
 * Keeps a lazily created singleton that holds the Application context and sets up Umeng analytics
 * during construction. init returns the existing instance if there is one, otherwise builds it
 * inside a class lock. After the first call, later calls ignore their argument. getInstance
 * returns null until init has run.
 */
package com.tc.library;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class LibraryInit {
    private static LibraryInit libraryInit;
    private Context mApplication;

    public static LibraryInit init(Context context) {
        if (libraryInit != null) {
            return libraryInit;
        }
        synchronized (LibraryInit.class) {
            if (libraryInit != null) {
                return libraryInit;
            }
            libraryInit = new LibraryInit(context);
            return libraryInit;
        }
    }

    private LibraryInit(Context context) {
        // Any non-Application context, such as an Activity, throws here, and no instance is
        // stored.
        if (!(context instanceof Application)) {
            throw new ClassCastException(context + " cannot instanceof Application");
        }
        this.mApplication = context;
        initUmeng(this.mApplication);
    }

    private void initUmeng(Context context) {
        UMConfigure.init(context, null, null, 1, null);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    public static LibraryInit getInstance() {
        return libraryInit;
    }

    public Context getApplicationContext() {
        return this.mApplication;
    }
}
