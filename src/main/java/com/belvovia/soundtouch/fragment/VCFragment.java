/*
 * Runs the voice-changer home screen and a floating panel that records a voice and plays it back
 * with pitch, rate and tempo changes. init() measures the screen, creates the shared
 * SoundTouchClient with this fragment as its Player, builds the views, requests permissions and
 * sets up AudioRecordManager with a tip popup. The lab1 button builds two overlay windows, a full
 * panel and a small icon, and shows one of them at a time; onResume() collapses them back to the
 * icon. In the panel, holding the mic records through the client while a timer counts, and the
 * selector buttons pick a row of the parallel pitch/rate/tempo tables, write it into static
 * SoundTouchThread fields and call playOld(). status, mDisposable, listId and fileList are fields
 * that several listeners share, so the order of taps decides which timer is stopped and which list
 * voiceClick() reads from.
 */
package com.belvovia.soundtouch.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.App;
import com.belvovia.soundtouch.Constants;
import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.SoundTouchClient;
import com.belvovia.soundtouch.SoundTouchThread;
import com.belvovia.soundtouch.activity.CollectionListActivity;
import com.belvovia.soundtouch.activity.LocalActivity;
import com.belvovia.soundtouch.activity.MyVoiceActivity;
import com.belvovia.soundtouch.activity.StringListActivity;
import com.belvovia.soundtouch.activity.WebViewActivity;
import com.belvovia.soundtouch.adapter.GridAdapter;
import com.belvovia.soundtouch.adapter.StringAdapter;
import com.belvovia.soundtouch.helper.GlideImageLoader;
import com.belvovia.soundtouch.helper.Util;
import com.jaeger.library.StatusBarUtil;
import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioRecordListener;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kr.co.namee.permissiongen.PermissionGen;

import permison.FloatWindowManager;

/**
 * Four callback roles in one class: click handling for the main screen, GridAdapter.Click and
 * StringAdapter.StringClick for list taps, and SoundTouchClient.Player, so the client that init()
 * hands this fragment to through setPlayer can call pause() and over().
 */
public class VCFragment extends BaseUiFragment implements View.OnClickListener, GridAdapter.Click,
        SoundTouchClient.Player, StringAdapter.StringClick {
    /**
     * Required by SoundTouchClient.Player; the body is empty, so a pause report leaves status and
     * the play icon as they are.
     */
    @Override
    public void pause() {

    }

    private ImageView playImg;
    /**
     * Play state shared by the play button, click() and over(): 0 means stopped with the play icon
     * shown, 1 means playOld() was started from playImg with the pause icon shown.
     */
    public int status=0;
    private PopupWindow mPopupWindow;
    /**
     * Static, so all instances of this fragment share one client; each init() replaces it, and the
     * panel's listeners read whichever client is current when they fire.
     */
    public static SoundTouchClient soundTouchClient;
    /**
     * Set only by startRecord(), to a new .amr file in the VoiceChanger folder.
     */
    private File soundFile;

    /**
     * pitch, rate and tempo are parallel tables read at the same index, so an entry must be added
     * to all three together. Indices run from 0 to 14, and index 0 is all zeros. indexPlay() only
     * uses 1 to 9, while click() uses whatever position the adapter passes.
     */
    float[] pitch=Constants.PITCH;
    float[] rate=Constants.RATE;
    float[] tempo=Constants.tempo;

    /**
     * Non-null from startRecord() until stopRecord(); startRecord() does nothing while it is set,
     * and stopRecord() nulls it after release() so the next start builds a fresh recorder.
     */
    private MediaRecorder mr;
    private boolean isRecord;
    /**
     * Seconds elapsed, written on the main thread by startTime()'s timer, from 0 up to 60.
     */
    private long countTime;
    private GridAdapter mAdapter;
    /**
     * Handle of the most recent interval subscription. startTime() and the mic button's timer both
     * overwrite it in onSubscribe, so closeTimer() and the release branch stop whichever timer
     * started last.
     */
    Disposable mDisposable;

    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";//添加文件名
    /**
     * Plays list items in voiceClick(). It is set to null after an IOException, and voiceClick()
     * creates a new one on its next call.
     */
    private MediaPlayer player=new MediaPlayer();
    private View floatView;
    /**
     * Screen width in pixels, measured in init() from the activity's display.
     */
    private int width;
    private LinearLayout mRoot;
    /**
     * Folder passed to AudioRecordManager in initRecord() as the place to save recordings.
     */
    private File mAudioDir;
    /**
     * The record-tip popup that the listener uses lives in a field of the same name inside the
     * anonymous listener in initRecordListener(), not in this one.
     */
    private PopupWindow mRecordWindow;

    /**
     * Called once from init() with contentView. It colours the status bar, routes the share button
     * and the four entry buttons to onClick(), starts the banner and prepares the full-screen
     * popup.
     */
    private void initView(View view) {
        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getContext(), R.color.blue));
        mRoot = view.findViewById(R.id.root);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.lab1).setOnClickListener(this);
        view.findViewById(R.id.lab2).setOnClickListener(this);
        view.findViewById(R.id.lab3).setOnClickListener(this);
        view.findViewById(R.id.lab4).setOnClickListener(this);

        // Drawable ids that the banner shows in list order.
        List<Integer> images = new ArrayList<>();
//        images盛放图片资源id
        images.add(R.drawable.banner1);
        images.add(R.drawable.banner2);

        Banner banner= view.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Each banner tap opens the in-app web page, with a title that ends in the position the
        // banner reports for the tapped image.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent=new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title","轮播图标题"+position);
                intent.putExtra("url","https://m.baidu.com");

                startActivity(intent);
            }
        });

        // Only builds the popup; nothing in this method shows it.
        initPopupWindow();
    }

    // 判断触摸点是否移出了控件区域（上方留40像素余量）
    private boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Worked case: a view at screen x 100 that is 200 wide accepts raw x from 100 to 300; with
        // its top at y 500, a finger at y 470 still counts as inside and one at y 450 is
        // cancelled. Nothing below the view's bottom edge is checked.
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids not listed below are ignored.
        switch (view.getId()){
            case R.id.share:
                Util.goShare(getContext(),"变声器分享","分享给朋友");
                break;
            case R.id.lab1:
                // Both floating windows are always built together, so when the layout window
                // exists the icon window does too. Building is then skipped and visibility is just
                // toggled; the fields keep pointing at the panel on the screen.
                if(FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT")!=null){
                    FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").show();
                    FloatWindow.get("FLOW_WINDOW_TAG_VIEW").hide();
                    return;
                }
                // The inflated panel is kept in floatView, and initFloatView() wires its listeners
                // to this instance's child views.
                floatView = LayoutInflater.from(getContext()).inflate(R.layout.view_float, null);
                initFloatView(floatView);
                // The two windows are built only in this branch, once the overlay permission is
                // granted; without it the user is sent to grant it. The panel is shown and the
                // icon hidden, so exactly one of the two is visible at a time.
                if (!lacksPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    // Both windows get the same X and Y settings, so the icon appears where the
                    // panel's top-left corner sits; only the size fractions differ, 0.55 and 0.31
                    // for the panel against 0.15 and 0.15 for the icon.
                    FloatWindow.with(getActivity().getApplicationContext())
                            .setView(floatView)
                            .setWidth(0, 0.55f)
                            .setHeight(1, 0.31f)
                            .setX(100)
                            .setTag("FLOW_WINDOW_TAG_LAYOUT")
                            .setY(1, 0.3f)
                            .setDesktopShow(true)
                            .setPermissionListener(mPermissionListener)
                            .setMoveType(3)
                            .build();

                    // The icon's tap handler restores the panel and hides the icon, which reverses
                    // what the panel's small buttons do.
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_float));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").show();
                            FloatWindow.get("FLOW_WINDOW_TAG_VIEW").hide();
                        }
                    });
                    FloatWindow.with(getActivity().getApplicationContext())
                            .setView(imageView)
                            .setWidth(0, 0.15f)
                            .setHeight(1, 0.15f)
                            .setX(100)
                            .setY(1, 0.3f)
                            .setDesktopShow(true)
                            .setTag("FLOW_WINDOW_TAG_VIEW")
                            .setPermissionListener(mPermissionListener)
                            .setMoveType(3)
                            .build();

                    FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").show();
                    FloatWindow.get("FLOW_WINDOW_TAG_VIEW").hide();

                }else {
                    // No window is built in this branch, so the next lab1 tap checks the
                    // permission again.
                    FloatWindowManager.getInstance().applyOrShowFloatWindow(getContext());
                }

                break;
            case R.id.lab2:
                Intent intent=new Intent(getContext(), CollectionListActivity.class);
                intent.putExtra("title","我的收藏");
                startActivity(intent);
                break;
            case R.id.lab3:
                Intent intent2=new Intent(getContext(), StringListActivity.class);
                intent2.putExtra("title", "教程与反馈");
                startActivity(intent2);
                break;
            case R.id.lab4:
                startActivity(new Intent(getContext(),LocalActivity.class));
                break;
        }
    }
    /**
     * Both callbacks are empty, so the outcome of the library's permission check does not change
     * any state in this fragment.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail() {

        }
    };
    private void initPopupWindow() {
        final View popupView = View.inflate(getContext(), R.layout.popup_main, null);

        // card1 dismisses the popup before it opens MyVoiceActivity, so the popup is not still
        // covering the screen on return.
        popupView.findViewById(R.id.card1).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            startActivity(new Intent(getContext(),MyVoiceActivity.class));
        });
        popupView.findViewById(R.id.card2).setOnClickListener(v -> {

        });
        popupView.findViewById(R.id.card3).setOnClickListener(v -> {

        });
        popupView.findViewById(R.id.card4).setOnClickListener(v -> {
            Intent intent=new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("title","炫酷文字视频");
            intent.putExtra("url","https://m.baidu.com");
            startActivity(intent);
        });
        popupView.findViewById(R.id.lay).setOnClickListener(v -> mPopupWindow.dismiss());

        // The popup covers the whole screen. Tapping the background layout dismisses it.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    }

    /**
     * Each call while idle creates a file named from System.currentTimeMillis() plus .amr, so file
     * names sort by start time and do not collide between recordings made at different
     * milliseconds.
     */
    private void startRecord() {
        if (mr == null) {
            File dir = new File(Environment.getExternalStorageDirectory(), "VoiceChanger");

            if (!dir.exists())
                dir.mkdirs();
            soundFile = new File(dir, System.currentTimeMillis() + ".amr");
            if (!soundFile.exists()) {
                try {
                    // A failure here is only logged; setOutputFile below is still given the path.
                    soundFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            mr = new MediaRecorder();// new出MediaRecorder对象
            // MediaRecorder accepts its settings only in this order: source first, then output
            // format, then encoder and output file, and prepare() before start().
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            // 设置MediaRecorder录制的音频格式
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            // 设置MediaRecorder录制音频的编码为amr.必须在设置声音输出格式之后，否则报错
            mr.setOutputFile(soundFile.getAbsolutePath());
            // If prepare() throws, start() is skipped but mr stays non-null, so later
            // startRecord() calls return at once until stopRecord() clears it.
            try {
                // 准备、开始
                mr.prepare();
                mr.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * stop() and then release(), followed by nulling mr so startRecord() can build a new recorder.
     */
    private void stopRecord() {
        if (null != mr) {
            mr.stop();
            mr.release();
            mr = null;
        }
    }

    /**
     * interval(0, 1) emits 0 at once and then one value per second; take(61) ends after the value
     * 60, about a minute later. Each value goes into countTime on the main thread, and onComplete
     * calls closeTimer().
     */
    public void startTime(){


        Observable.interval(0,1, TimeUnit.SECONDS)
                .take(61)//设置循环次数
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable=d;}


                    @Override
                    public void onNext(Long aLong) {
                        countTime=aLong;}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {
                        closeTimer();
                    }
                });


    }
    //请慎重保护好此处，该处要是保护不好，Observable脱离我们的控制啊
    public void closeTimer(){
        // Only the subscription last stored in mDisposable is stopped; in RxJava, disposing a
        // subscription that has already finished or been disposed has no effect.
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    /**
     * Shared by back2 and the list buttons, which each set a new adapter on the panel's list and
     * change its heading.
     */
    private TextView title;
    private RecyclerView recyclerView;
    /**
     * Wires every control of the floating panel. The panel switches between four layouts by
     * visibility: recordLay when idle, recordingLay while the mic is held, playLay after release
     * and recycleLay for lists. Each handler hides one layout and shows another.
     */
    private void initFloatView(View floatView) {
        title= floatView.findViewById(R.id.title);
        recyclerView=floatView.findViewById(R.id.recycleView);
        ImageView yuyinku=floatView.findViewById(R.id.yuyinku);
        LinearLayout myCollect=floatView.findViewById(R.id.myCollect);
        LinearLayout local=floatView.findViewById(R.id.local);
        LinearLayout save=floatView.findViewById(R.id.save);
        playImg= floatView.findViewById(R.id.playImg);

        ImageView small1= floatView.findViewById(R.id.small1);
        ImageView small2= floatView.findViewById(R.id.small2);
        ImageView small3= floatView.findViewById(R.id.small3);
        ImageView back1= floatView.findViewById(R.id.back1);
        ImageView back2= floatView.findViewById(R.id.back2);
        ImageView img= floatView.findViewById(R.id.img);
        TextView text= floatView.findViewById(R.id.text);
        TextView time= floatView.findViewById(R.id.time);

        // Returning true consumes the whole gesture, so this view receives ACTION_UP. Press starts
        // recording and the timer; release, or a cancelled gesture, stops both and switches to the
        // play panel.
        img.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    time.setText("00:00");
                    floatView.findViewById(R.id.recordLay).setVisibility(View.GONE);
                    floatView.findViewById(R.id.recordingLay).setVisibility(View.VISIBLE);
                    // Starts recording through the shared client; the matching stopRecording()
                    // call is in the release/cancel branch below.
                    soundTouchClient.startRecording();


                    // A second timer of up to 120 ticks, one per second starting at 0, drives the
                    // on-screen clock. Its onSubscribe replaces mDisposable, which is how the
                    // release branch can stop it.
                    Observable.interval(0,1, TimeUnit.SECONDS)
                            .take(120)//设置循环次数
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mDisposable=d;}


                                @Override
                                public void onNext(Long aLong) {
                                    // Ticks are seconds; for example tick 75 becomes 75000 ms and
                                    // is shown as 01:15, and the last tick, 119, shows 01:59.
                                    long c=aLong*1000;
                                    SimpleDateFormat sdf= new SimpleDateFormat("mm:ss");
                                    // An elapsed time, not a clock time: no zone offset.
                                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    String times=sdf.format(c);
                                    time.setText(times);
                                    }

                                @Override
                                public void onError(Throwable e) {}

                                @Override
                                public void onComplete() {

                                }

                            });
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    soundTouchClient.stopRecording();
                    // Disposes the subscription stored by ACTION_DOWN's onSubscribe, so the clock
                    // stops counting at release.
                    mDisposable.dispose();
                    floatView.findViewById(R.id.recordingLay).setVisibility(View.GONE);
                    time.setText("00:00");
                    floatView.findViewById(R.id.playLay).setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        });
        // All three minimise buttons do the same thing: hide the panel window and show the icon
        // window built in onClick().
        small1.setOnClickListener(v -> {
            FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").hide();
            FloatWindow.get("FLOW_WINDOW_TAG_VIEW").show();
        });
        small2.setOnClickListener(v -> {
            FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").hide();
            FloatWindow.get("FLOW_WINDOW_TAG_VIEW").show();

        });
        small3.setOnClickListener(v -> {
            FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").hide();
            FloatWindow.get("FLOW_WINDOW_TAG_VIEW").show();
        });
        // Goes back from the play layout to the idle record layout.
        back1.setOnClickListener(v -> {
            floatView.findViewById(R.id.recordLay).setVisibility(View.VISIBLE);
            floatView.findViewById(R.id.playLay).setVisibility(View.GONE);
        });
        back2.setOnClickListener(v -> {
            // last chooses what back does. When it is set, the heading is cleared, last is reset
            // and the fixed voice list is shown again with taps going to stringClick(); otherwise
            // the list is closed and recordLay comes back.
            if(last){
                title.setText("");
                last=false;
                List<String> list1=new ArrayList<>();
                list1.add("吃鸡男");
                list1.add("吃鸡女");
                list1.add("呆萌");
                list1.add("萝莉");
                list1.add("萝莉");
                list1.add("日常聊天（女）");
                list1.add("御姐");
                StringAdapter stringAdapter=new StringAdapter(getContext(),list1);
                stringAdapter.setStringClick(this::stringClick);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(stringAdapter);
            }else {
                floatView.findViewById(R.id.recordLay).setVisibility(View.VISIBLE);
                floatView.findViewById(R.id.recycleLay).setVisibility(View.GONE);
            }

        });
        // Lists the save folder. Names go to the adapter and the matching File objects to fileList
        // at the same index, so voiceClick(position) opens the tapped file. listFiles() returns
        // null when the folder is missing or unreadable, and the list is then empty.
        local.setOnClickListener(v -> {
            title.setText("本地声音");
            floatView.findViewById(R.id.recordLay).setVisibility(View.GONE);
            floatView.findViewById(R.id.recycleLay).setVisibility(View.VISIBLE);
            List<String> list1=new ArrayList<>();
            File r = new File(App.getApplication().getRootDirectoryBySave());
            File[] f=r.listFiles();
            fileList=new ArrayList<>();
            if(f!=null){
            for (int i = 0; i < f.length; i++) {
                list1.add(f[i].getName());
                fileList.add(f[i]);
            }
            }
            StringAdapter localAdapter=new StringAdapter(getContext(),list1);
            localAdapter.setStringClick(this::voiceClick);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(localAdapter);
        });
        // Copies the file at recordingCanByModify() to savePathOfVoiceChange(), creating the save
        // folder first. If the source cannot be opened, the FileInputStream constructor throws
        // before writeBytesToFile runs, so only a stack trace is logged and no toast appears.
        save.setOnClickListener(v -> {
            File file = new File(App.getApplication().getRootDirectoryBySave());
            if (!file.exists()) {
                file.mkdirs();
            }
            File oldFile=new File(App.getApplication().recordingCanByModify());
            File newFile=new File(App.getApplication().savePathOfVoiceChange());
            try (FileInputStream in = new FileInputStream(oldFile)) {
                writeBytesToFile(in,newFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

        });
        // Shows the fixed voice list in the panel; taps on its rows go to stringClick().
        yuyinku.setOnClickListener(v -> {
            title.setText("语音库");
            floatView.findViewById(R.id.recordLay).setVisibility(View.GONE);
            floatView.findViewById(R.id.recycleLay).setVisibility(View.VISIBLE);
            List<String> list2=new ArrayList<>();
            list2.add("吃鸡男");
            list2.add("吃鸡女");
            list2.add("呆萌");
            list2.add("萝莉");
            list2.add("萝莉");
            list2.add("日常聊天（女）");
            list2.add("御姐");
            StringAdapter stringAdapter2=new StringAdapter(getContext(),list2);
            stringAdapter2.setStringClick(this::stringClick);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(stringAdapter2);
        });

        // Each entry in the voice preferences file becomes a row, with its key as the label and
        // its int value in listId at the same index; voiceClick() opens that value as a raw
        // resource id. Row order follows the map's iteration order, and the cast and unboxing
        // expect every stored value to be an Integer.
        myCollect.setOnClickListener(v -> {
            title.setText("我的收藏");
            floatView.findViewById(R.id.recordLay).setVisibility(View.GONE);
            floatView.findViewById(R.id.recycleLay).setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferences=getActivity().getSharedPreferences("voice",Context.MODE_PRIVATE);
            Map<String,Integer> map = (Map<String, Integer>) sharedPreferences.getAll();
            List<String> list=new ArrayList<>();
            listId=new ArrayList<>();
            if(map!=null){
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()){
                    String key = it.next();
                    int value=map.get(key);

                    list.add(key);
                    listId.add(value);
                }
            }
            StringAdapter collectAdapter=new StringAdapter(getContext(),list);
            collectAdapter.setStringClick(this::voiceClick);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(collectAdapter);
        });
        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with status 0 shows the pause icon and starts playOld(); a tap with status
                // 1 shows the play icon and calls stopPlay(). over() also sets status back to 0
                // and restores the play icon.
                if(status==0) {
                    playImg.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_pause));
                    status = 1;
                    soundTouchClient.playOld();
                }else if(status==1){
                    playImg.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_play));
                    status = 0;
                    soundTouchClient.stopPlay();
                }
            }
        });
        // Cycles index1 through 1, 2, 3 and then back to 1, and the first tap goes from 0 to 1.
        // The label is list1[index1-1], so index1 2 shows the second name, and index1 also selects
        // the table row that indexPlay() applies.
        floatView.findViewById(R.id.type1).setOnClickListener(v -> {
            if(index1==0||index1==3){
                index1=1;
            }else if(index1==1){
                index1=2;
            } else if(index1==2){
                index1=3;
            }
            ((TextView)floatView.findViewById(R.id.text1)).setText(list1[index1-1]);
            indexPlay(index1);
        });
        // Same cycle over 4, 5 and 6; the label index is index2-4, so 6 maps to list2[2], the last
        // entry.
        floatView.findViewById(R.id.type2).setOnClickListener(v -> {
            if(index2==0||index2==6){
                index2=4;
            }else if(index2==4){
                index2=5;
            } else if(index2==5){
                index2=6;
            }
            ((TextView)floatView.findViewById(R.id.text2)).setText(list2[index2-4]);
            indexPlay(index2);
        });
        // Same cycle over 7, 8 and 9; the label index is index3-7, so 7 maps to list3[0].
        floatView.findViewById(R.id.type3).setOnClickListener(v -> {
            if(index3==0||index3==9){
                index3=7;
            }else if(index3==7){
                index3=8;
            } else if(index3==8){
                index3=9;
            }
            ((TextView)floatView.findViewById(R.id.text3)).setText(list3[index3-7]);
            indexPlay(index3);
        });

    }

    /**
     * Current choice of each of the three selector buttons, with 0 meaning not tapped yet. Their
     * ranges, 1–3, 4–6 and 7–9, do not overlap, so each selector addresses its own rows of pitch,
     * rate and tempo.
     */
    private int index1=0;
    private int index2=0;
    private int index3=0;
    /**
     * Labels for the three selectors, read at index1-1, index2-4 and index3-7.
     */
    private String[] list1={"御姐","萝莉","大叔"};
    private String[] list2={"高调","低调","无混响"};
    private String[] list3={"长音","短音","无背景音"};

    /**
     * Copies the table values at position into static SoundTouchThread fields and then plays. The
     * pitch is truncated to int, so 3.7 becomes 3 and -2.5 becomes -2.
     */
    @Override
    public void click(String name, int img, int position) {
        // click() refuses to apply an effect while status is 0. This screen has no effect grid,
        // so mAdapter may be unset.
        if(status==0){
            Toast.makeText(getContext(),"请先录音",Toast.LENGTH_LONG).show();
            return;
        }
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        // 16000 Hz mono is set on every call, the same as in indexPlay().
        SoundTouchThread.sampleRate = 16000;
        SoundTouchThread.channel = 1;
        SoundTouchThread.newPitch = (int) pitch[position];
        SoundTouchThread.newRate = rate[position];
        SoundTouchThread.newTempo = tempo[position];
        soundTouchClient.playOld();

    }

    /**
     * Returns true only when the check result is PERMISSION_DENIED; checkSelfPermission returns
     * either granted or denied.
     */
    private boolean lacksPermission(String permission) {

        return ContextCompat.checkSelfPermission(getContext(), permission) ==
                PackageManager.PERMISSION_DENIED;
    }
    /**
     * The client calls this through the Player interface. It resets status so the next playImg tap
     * plays again, stops recording and puts back the play icon.
     */
    @Override
    public void over() {
        status = 0;
        soundTouchClient.stopRecording();
        playImg.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_play));
    }
    /**
     * The two sources for voiceClick(): listId, filled with raw resource ids from the favourites
     * list, is used when it is non-empty, and fileList, filled from the local folder, is used
     * otherwise.
     */
    private List<Integer> listId;
    private List<File> fileList;
    /**
     * Stops and resets the player before loading each new source, so only one item plays at a
     * time. After an IOException the player is dropped, and the next call builds a new one.
     */
    public void voiceClick(int positon){
        if (player == null)
            player = new MediaPlayer();
        if (player.isPlaying())
            player.stop();
        player.reset();
        try {
                if(listId==null||listId.size()==0){
                    if(fileList.size()==0){
                        return;
                    }
                    player.setDataSource(fileList.get(positon).getPath());
                }else{
                    // openRawResourceFd gives a descriptor with an offset and length inside the
                    // app package. MediaPlayer reads from that range, and the descriptor can be
                    // closed once setDataSource has returned.
                    AssetFileDescriptor fd = getResources().openRawResourceFd(listId.get(positon));
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();
                }

            // reset() above leaves the player not playing, so this check passes and prepare() and
            // start() run.
            if (!player.isPlaying()) {
                // prepare() is synchronous and blocks the calling thread, here the main thread,
                // until the source is ready.
                player.prepare();
                player.start();
            }
        } catch (IOException e) {
            player = null;
        }
    }

    /**
     * Order matters here: the client must exist and have this fragment as its Player before
     * initView() and the panel listeners can use it. new Handler() binds to the looper of the
     * thread that runs init().
     */
    @Override
    void init() {
        WindowManager windowManager = this.getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        soundTouchClient = new SoundTouchClient(new Handler());
        soundTouchClient.setPlayer(this);
        initView(contentView);

        //检查并获取权限
        requestPermisstion();
        initRecord();
        initRecordListener();
    }

    /**
     * Requests all five permissions together under request code 100 each time init() runs.
     */
    private void requestPermisstion() {
        PermissionGen.with(VCFragment.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.SYSTEM_ALERT_WINDOW
                )
                .request();
    }

    /**
     * Sets the recorder's maximum duration to 120 and its save folder, creating the folder under
     * external storage first if it does not exist.
     */
    private void initRecord() {
        AudioRecordManager.getInstance(getContext()).setMaxVoiceDuration(120);
        mAudioDir = new File(Environment.getExternalStorageDirectory(), "voiceChanger");
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        AudioRecordManager.getInstance(getContext()).setAudioSavePath(mAudioDir.getAbsolutePath());
    }

    /**
     * The listener keeps its own popup and views, created in initTipView() and cleared in
     * destroyTipView(). The recording and cancel tip methods check mRecordWindow, so they do
     * nothing when no tip is showing.
     */
    private void initRecordListener() {
        AudioRecordManager.getInstance(getContext()).setAudioRecordListener(new IAudioRecordListener() {

            private PopupWindow mRecordWindow;
            private TextView mStateTV;
            private ImageView mStateIV;
            private TextView mTimerTV;

            @Override
            public void initTipView() {
                View view = View.inflate(getContext(), R.layout.popup_audio_wi_vo, null);
                mStateIV = view.findViewById(R.id.rc_audio_state_image);
                mStateTV = view.findViewById(R.id.rc_audio_state_text);
                mTimerTV = view.findViewById(R.id.rc_audio_timer);
                mRecordWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Anchored to mRoot, which initView() sets, so initView() must run before any
                // recording starts.
                mRecordWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
            }

            @Override
            public void setTimeoutTipView(int counter) {
            }

            @Override
            public void setRecordingTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.drawable.ic_volume_1);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_rec);
                    mStateTV.setBackgroundResource(R.drawable.bg_voice_popup);
                    mTimerTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void setAudioShortTipView() {
            }

            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mTimerTV.setVisibility(View.GONE);
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.drawable.ic_volume_cancel);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_cancel);
                    mStateTV.setBackgroundResource(R.drawable.corner_voice_style);
                }
            }

            @Override
            public void destroyTipView() {
                if (mRecordWindow != null) {
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mStateTV = null;

                    mTimerTV = null;
                }
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // Shows the success toast only if a file exists at the returned path; when it is
                // missing, nothing is shown.
                File file = new File(audioPath.getPath());
                if (file.exists()) {
                    Toast.makeText(getContext(),"录制成功",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Integer division maps each band of 5 to one of eight icons: db 0 to 4 gives
                // level 1, db 12 gives 12/5 = 2 and level 3, and db 35 or more goes to the
                // default, level 8. A db of -7 gives -1, which also falls to the default.
                switch (db / 5) {
                    case 0:
                        mStateIV.setImageResource(R.drawable.ic_volume_1);
                        break;
                    case 1:
                        mStateIV.setImageResource(R.drawable.ic_volume_2);
                        break;
                    case 2:
                        mStateIV.setImageResource(R.drawable.ic_volume_3);
                        break;
                    case 3:
                        mStateIV.setImageResource(R.drawable.ic_volume_4);
                        break;
                    case 4:
                        mStateIV.setImageResource(R.drawable.ic_volume_5);
                        break;
                    case 5:
                        mStateIV.setImageResource(R.drawable.ic_volume_6);
                        break;
                    case 6:
                        mStateIV.setImageResource(R.drawable.ic_volume_7);
                        break;
                    default:
                        mStateIV.setImageResource(R.drawable.ic_volume_8);
                        break;
                }
            }

        });
    }

    @Override
    int getContentLayoutId() {
        // Layout that BaseUiFragment inflates into contentView, which init() then passes to
        // initView().
        return R.layout.fragment_vc;
    }

    /**
     * Read by back2 to choose between showing the voice list again and closing the list view.
     */
    private boolean last;
    @Override
    public void stringClick(int position) {

    }
    /**
     * Each return to this fragment collapses the floating UI to the icon, but only when the
     * windows have already been built by lab1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT")!=null) {
            FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").hide();
        }
        if(FloatWindow.get("FLOW_WINDOW_TAG_VIEW")!=null) {
            FloatWindow.get("FLOW_WINDOW_TAG_VIEW").show();
        }
    }
    /**
     * Writes the same parameters as click() but skips the status check, so a selector tap plays
     * even before anything has been recorded. For example, index1 2 reads pitch[2], rate[2] and
     * tempo[2].
     */
    private void indexPlay(int position){
        SoundTouchThread.sampleRate = 16000;
        SoundTouchThread.channel = 1;
        SoundTouchThread.newPitch = (int)pitch[position];
        SoundTouchThread.newRate = rate[position];
        SoundTouchThread.newTempo = tempo[position];
        soundTouchClient.playOld();
    }
    /**
     * Copies the stream in 2048-byte chunks until read() returns -1, writing only the nbread bytes
     * filled in each chunk, so a final partial chunk of 500 bytes writes 500. The input stream is
     * not closed here; the caller's try-with-resources closes it.
     */
    public void writeBytesToFile(InputStream is, File file) throws IOException {
        FileOutputStream fos = null;
        try {
            byte[] data = new byte[2048];
            int nbread = 0;
            fos = new FileOutputStream(file);
            while((nbread=is.read(data))>-1){
                fos.write(data,0,nbread);
            }
            // The toast appears only after the whole stream has been copied. Any exception skips
            // it: the incomplete file is removed and the failure shown.
            Toast.makeText(getContext(),"已保存到本地",Toast.LENGTH_LONG).show();
        }catch (Exception e){
            file.delete();
            Toast.makeText(getContext(),"保存失败",Toast.LENGTH_LONG).show();
        }finally {
            // fos is null only when the FileOutputStream constructor itself failed; an exception
            // thrown by close() propagates to the caller.
            if(fos!=null){
                fos.close();
            }
        }
    }
}
