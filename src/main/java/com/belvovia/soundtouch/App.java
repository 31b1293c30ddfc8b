/*
 * Gives the app one static handle to itself and builds file paths for voice recordings under a
 * private directory. Every path getter goes through getCacheFilePath, which works out the storage
 * root again and creates the bbVoice folder on each call, so callers never need to create it
 * first. The static instance is only set in onCreate, so getApplication returns null if it is
 * called earlier.
 */
package com.belvovia.soundtouch;

import android.app.Application;
import android.os.Environment;
import android.view.View;

import androidx.multidex.MultiDex;

import com.tc.library.LibraryInit;
import com.tc.library.utils.DebugLogUtil;
import com.yhao.floatwindow.FloatWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class App extends Application {


    private static App app;
    /**
     * 录音文件后缀名
     */
    public final String VOICE_FILE_SUFFIX = ".wav";

    public static App getApplication() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        app = this;
        LibraryInit.init(this);
    }


    /**
     * @return 缓存文件路径
     */
    private String getCacheFilePath() {
        String cachePath = null;
        // External app storage is tried when it is mounted or not removable. getExternalFilesDir
        // can still return null, and then the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File file = getExternalFilesDir(null);
            if (file != null) {
                cachePath = file.getPath();
            }
        }
        if (cachePath == null) {
            cachePath = getCacheDir().getPath();
        }


        File file = new File(cachePath + "/bbVoice");
        if (!file.exists()) {
            // The mkdirs result is only logged, so the path is returned even when the folder could
            // not be made.
            boolean mkdirs = file.mkdirs();
            DebugLogUtil.d("录音文件目录创建 " + mkdirs);
        }
        return file.getPath();
    }

    public String getCacheRoot() {
        return getCacheFilePath() + "/";
    }

    /**
     * @return 原始录音文件存储路径
     */
    public String getOriginRecording() {
        return getCacheRoot() + "origin_recording" + VOICE_FILE_SUFFIX;
    }

    /**
     * @return 可以被修改录音文件存储路径
     */
    public String recordingCanByModify() {
        return getCacheRoot() + "recordingCanByModify" + VOICE_FILE_SUFFIX;
    }




    /**
     * @return 录音数据保存文件夹路径
     */
    public String getRootDirectoryBySave() {
        String path = getCacheRoot() +
                "user_save";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;

    }

    /**
     * @return 历史录音修改行为的保存路径
     */
    public String savePathOfVoiceChange() {
        // The timestamp has one-second resolution and gives a 14-digit file name, so two saves
        // within the same second map to the same path.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return getRootDirectoryBySave() + "/" + str + VOICE_FILE_SUFFIX;
    }



    /**点击浮层拉起activity*/
    public View.OnClickListener floatWinOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap shows the float window registered under the layout tag and hides the one
            // registered under the view tag.
            FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").show();
            FloatWindow.get("FLOW_WINDOW_TAG_VIEW").hide();
        }
    };


}
