/*
 * Provides a floating panel that records a voice clip while a button is held, replays it with one
 * of nine pitch, rate and tempo presets, saves it to a folder, and lists saved or collected
 * voices. One inflated layout holds a record panel, a recording panel, a play panel and a list
 * panel, and the handlers switch between them by toggling their visibility. Every button routes
 * through onClick, while the record button uses a touch listener so that press and release can
 * start and stop SoundTouchClient. The client calls back through the Player interface, and over()
 * resets the shared play status and icon.
 */
package com.belvovia.soundtouch.widget;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.belvovia.soundtouch.adapter.VoiceListAdapter;
import com.belvovia.soundtouch.api.response.VoiceList;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;
import com.yhao.floatwindow.FloatWindow;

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
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements Player so that soundTouchClient can report back to this view. The view also serves as
 * the click listener for every button in the layout.
 */
public class MyFloatView extends FrameLayout implements View.OnClickListener,SoundTouchClient.Player{
    private Disposable mDisposable;
    private TextView time;
    private TextView title;
    private RecyclerView recyclerView;
    private ImageView playImg;
    /**
     * A status of 0 means idle and 1 means playing. Each index stays 0 until its type button is
     * first tapped. After that it holds a value in its own range (1–3, 4–6 or 7–9), which is used
     * directly as an index into the Constants arrays.
     */
    private int status,index1=0,index2=0,index3=0;
    /**
     * Each preset's label is read at the preset minus the start of its range. For example, index2
     * = 5 shows list2[1].
     */
    private String[] list1={"御姐","萝莉","大叔"};
    private String[] list2={"高调","低调","无混响"};
    private String[] list3={"长音","短音","无背景音"};
    private SoundTouchClient soundTouchClient;
    private boolean last;
    public MyFloatView(Context context) {
        super(context);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.my_view_float,this);
        initFirstView();
        initLuYinZhong();
        initPlayView();
        initListView();
        // new Handler() binds to the Looper of the thread that constructs this view.
        soundTouchClient = new SoundTouchClient(new Handler());
        // The player is registered after initPlayView has assigned playImg, so over() always has
        // an icon to update.
        soundTouchClient.setPlayer(this);
    }


    private void initPlayView() {
        findViewById(R.id.small2).setOnClickListener(this);
        findViewById(R.id.back1).setOnClickListener(this);
        playImg = findViewById(R.id.playImg);
        playImg.setOnClickListener(this);
        findViewById(R.id.type1).setOnClickListener(this);
        findViewById(R.id.type2).setOnClickListener(this);
        findViewById(R.id.type3).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    private void initLuYinZhong() {
        time = findViewById(R.id.time);
    }

    private void initListView() {
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycleView);
        findViewById(R.id.back2).setOnClickListener(this);
        findViewById(R.id.small3).setOnClickListener(this);
    }

    private void initFirstView() {
        findViewById(R.id.small1).setOnClickListener(this);
        findViewById(R.id.yuyinku).setOnClickListener(this);
        findViewById(R.id.local).setOnClickListener(this);
        findViewById(R.id.myCollect).setOnClickListener(this);
        // The record button takes a touch listener rather than a click listener so that press and
        // release reach the code as separate events.
        findViewById(R.id.img).setOnTouchListener(luYinOnTouch);
    }

    // Press to record (up to 120 seconds with a running timer), release to stop and show the play panel
    private OnTouchListener luYinOnTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    time.setText("00:00");
                    findViewById(R.id.recordLay).setVisibility(GONE);
                    findViewById(R.id.recordingLay).setVisibility(VISIBLE);
                    soundTouchClient.startRecording();
                    // The timer emits 0, 1, 2 … once a second and completes after 120 values (0
                    // through 119). Each value is delivered on the main thread so that it can
                    // update the text view.
                    Observable.interval(0,1, TimeUnit.SECONDS)
                            .take(120)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // The subscription is kept so that the release branch can stop
                                    // the ticks.
                                    mDisposable = d;
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    // Each tick count becomes milliseconds for formatting. For
                                    // example, tick 75 gives 75000 ms, which formats as "01:15".
                                    long s= aLong*1000;
                                    // "mm" wraps at 60 minutes, which the 120-tick limit never
                                    // reaches; it is an elapsed time, so no zone offset applies.
                                    SimpleDateFormat mmss = new SimpleDateFormat("mm:ss");
                                    mmss.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    String format = mmss.format(s);
                                    time.setText(format);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Recording stops and the timer is disposed, so no stale tick overwrites the
                    // reset "00:00". Disposing after all 120 ticks have completed has no effect.
                    soundTouchClient.stopRecording();
                    mDisposable.dispose();
                    findViewById(R.id.recordingLay).setVisibility(GONE);
                    time.setText("00:00");
                    // After release the play panel replaces the recording panel, ready for
                    // playback or preset selection.
                    findViewById(R.id.playLay).setVisibility(VISIBLE);
                    break;
            }
            // Returning true keeps this view as the target of the gesture, so ACTION_UP (or
            // ACTION_CANCEL) is delivered here and recording is stopped.
            return true;
        }
    };

    @Override
    public void onClick(View v) {
        // The three small buttons all do the same thing: they collapse the panel into the small
        // window.
        switch (v.getId()){
            case R.id.small1:
                switchFloatView();
                break;
            case R.id.small2:
                switchFloatView();
                break;
            case R.id.small3:
                switchFloatView();
                break;
            case R.id.yuyinku:
                showYuYinKu();
                break;
            case R.id.local:
                showLocalVoiceView();
                break;
            case R.id.myCollect:
                showCollectView();
                break;
            case R.id.back2:
                previousView();
                break;
            case R.id.playImg:
                playVoice();
                break;
            case R.id.back1:
                // back1 returns from the play panel to the record panel without stopping any
                // playback that is in progress.
                findViewById(R.id.recordLay).setVisibility(VISIBLE);
                findViewById(R.id.playLay).setVisibility(GONE);
                break;
            case R.id.type1:
                type1Click();
                break;
            case R.id.type2:
                type2Click();
                break;
            case R.id.type3:
                type3Click();
                break;
            case R.id.save:
                saveVoiceModify();
                break;
            default:
                break;
        }
    }

    private void saveVoiceModify() {
        // The save directory is created first so that the output file can be opened inside it.
        File file=new File(App.getApplication().getRootDirectoryBySave());
        if(!file.exists()){
            file.mkdirs();
        }
        // Both the source recording and the target path come from App, so this method picks
        // neither name itself.
        File file1 = new File(App.getApplication().recordingCanByModify());
        File file2 = new File(App.getApplication().savePathOfVoiceChange());
        // The modified recording is copied byte for byte into the save path; the input stream is
        // closed here.
        try (FileInputStream in = new FileInputStream(file1)) {
            writeBytesToFile(in,file2);
        } catch (IOException e) {
            // If the source cannot be opened, only the stack trace is printed. writeBytesToFile is
            // never reached, so no toast appears.
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream into the file in 2048-byte chunks until read returns -1. The output stream
     * is closed in finally, but the input stream is left for the caller to close. An exception
     * thrown by close propagates to the caller.
     */
    public void writeBytesToFile(InputStream is, File file) throws IOException {
        FileOutputStream fos = null;
        try {
            byte[] data = new byte[2048];
            int nbread = 0;
            fos = new FileOutputStream(file);
            // The loop continues while read returns 0 or more, so a zero-length read simply loops
            // again.
            while ((nbread = is.read(data)) > -1) {
                fos.write(data, 0, nbread);
            }
            // The toast appears only when the whole copy finishes without an exception; otherwise
            // the incomplete file is removed and the failure shown.
            Toast.makeText(getContext(),"已保存到本地",Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            // Deleting the file removes the partly written output, so a failed save leaves no
            // truncated file behind.
            file.delete();
            Toast.makeText(getContext(),"保存失败",Toast.LENGTH_LONG).show();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    // Cycles through the preset indices 7..9
    private void type3Click() {
        // Both 0 (unset) and 9 go to 7, which gives the cycle 7 → 8 → 9 → 7.
        switch(index3){
            case 0:
            case 9:
                index3=7;
                break;
            case 7:
                index3=8;
                break;
            case 8:
                index3=9;
                break;
        }
        TextView text3 = findViewById(R.id.text3);
        // Subtracting 7 maps 7..9 onto list3's positions 0..2.
        text3.setText(list3[index3-7]);
        indexPlay(index3);
    }

    // Cycles through the preset indices 4..6
    private void type2Click() {
        // Both 0 (unset) and 6 go to 4, which gives the cycle 4 → 5 → 6 → 4.
        switch(index2){
            case 0:
            case 6:
                index2=4;
                break;
            case 4:
                index2=5;
                break;
            case 5:
                index2=6;
                break;
        }
        TextView text2 = findViewById(R.id.text2);
        text2.setText(list2[index2-4]);
        indexPlay(index2);
    }

    // Cycles through the preset indices 1..3
    private void type1Click() {
        // Both 0 (unset) and 3 go to 1, which gives the cycle 1 → 2 → 3 → 1. The index is
        // therefore never 0 when indexPlay runs.
        switch(index1){
            case 0:
            case 3:
                index1=1;
                break;
            case 1:
                index1=2;
                break;
            case 2:
                index1=3;
                break;
        }
        TextView text1 = findViewById(R.id.text1);
        text1.setText(list1[index1-1]);
        indexPlay(index1);
    }

    private void indexPlay(int index){
        // Every preset uses 16000 Hz mono. Only pitch, rate and tempo change with the index. These
        // static fields are written before playOld is called.
        SoundTouchThread.sampleRate = 16000;
        SoundTouchThread.channel = 1;
        // The pitch entry is narrowed to int before it is assigned.
        SoundTouchThread.newPitch = (int) Constants.PITCH[index];
        SoundTouchThread.newRate = Constants.RATE[index];
        SoundTouchThread.newTempo = Constants.tempo[index];
        soundTouchClient.playOld();
    }

    private void playVoice() {
        // Toggles between playing and stopped, keeping status and the icon in step. Preset taps
        // start playback through indexPlay without changing status or the icon.
        if(status==0) {
            playImg.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_pause));
            status = 1;
            soundTouchClient.playOld();
        } else if(status==1) {
            playImg.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_play));
            status = 0;
            soundTouchClient.stopPlay();
        }
    }

    private void showYuYinKu() {

    }

    /**
     * Leaves the list panel and shows the record panel again.
     */
    private void previousView() {
        findViewById(R.id.recordLay).setVisibility(VISIBLE);
        findViewById(R.id.recycleLay).setVisibility(GONE);
    }

    private void showCollectView() {
        title.setText("我的收藏");
        findViewById(R.id.recordLay).setVisibility(GONE);
        findViewById(R.id.recycleLay).setVisibility(VISIBLE);
        // The favourites list is read from shared preferences. The local list, by contrast, comes
        // from the files in the save directory.
        List<VoiceList.VoicesBean> voicesBeans = SharedPreferencesUtil.getUserVoiceCollection(getContext());
        VoiceListAdapter adapter = new VoiceListAdapter(voicesBeans,getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void showLocalVoiceView() {
        title.setText("本地声音");
        findViewById(R.id.recordLay).setVisibility(GONE);
        findViewById(R.id.recycleLay).setVisibility(VISIBLE);
        File file=new File(App.getApplication().getRootDirectoryBySave());
        // listFiles returns null when the directory is missing or cannot be read, and that value
        // is passed to the adapter as is.
        VoiceListAdapter adapter = new VoiceListAdapter(getContext(),file.listFiles());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void switchFloatView() {
        // The two floating windows are looked up by their tags: the full layout is hidden and the
        // small view is shown.
        FloatWindow.get("FLOW_WINDOW_TAG_LAYOUT").hide();
        FloatWindow.get("FLOW_WINDOW_TAG_VIEW").show();

    }

    @Override
    public void pause() {
    }

    @Override
    public void over() {
        // When playback ends, status returns to 0 and the play icon is restored, so the next tap
        // on playImg starts playback again.
        status = 0;
        playImg.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_play));
    }
}
