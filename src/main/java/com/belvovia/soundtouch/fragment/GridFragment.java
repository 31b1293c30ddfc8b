/*
 * Lets the user pick a voice preset from a four-column grid, tune its pitch, rate and tempo on
 * three seek bars, hear the result and save values for each preset. Settings flow through the
 * static fields of SoundTouchThread: a grid tap or the end of a seek-bar drag writes them and then
 * calls soundTouchClient.playOld(). Saved values live in voiceSettingMap, keyed by the preset
 * index as a string; they are loaded as JSON from shared preferences before the views are wired
 * and written back whole on save. Seek bars cannot go negative, so a displayed or stored value is
 * the bar progress minus 100. init() must run initView() before it touches mAdapter, because
 * initView() creates it.
 */
package com.belvovia.soundtouch.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.Constants;
import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.SoundTouchClient;
import com.belvovia.soundtouch.SoundTouchThread;
import com.belvovia.soundtouch.adapter.GridAdapter;
import com.belvovia.soundtouch.api.response.VoiceSettingBean;
import com.belvovia.soundtouch.bean.GridBean;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tc.library.utils.StringUtil;
import com.tc.library.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridFragment extends BaseUiFragment implements GridAdapter.Click, SeekBar.OnSeekBarChangeListener {

    private RecyclerView mRecyclerView;
    private TextView tx1;
    private TextView tx2;
    private TextView tx3;
    private SeekBar barPitch;
    private SeekBar barRate;
    private SeekBar barTempo;
    private ImageView head;
    private TextView textView;
    private GridAdapter mAdapter;
    private Gson gson = new Gson();
    private SoundTouchClient soundTouchClient;
    /**
     * Per-preset overrides keyed by String.valueOf(index); never null once initVoiceSetting() has
     * run, and a missing key means the Constants defaults apply.
     */
    private Map<String, VoiceSettingBean> voiceSettingMap;

    /**
     * Grid tap handler; index looks up both the saved override and the fallback entries in
     * Constants.PITCH, RATE and tempo, so those arrays must be at least as long as the grid list.
     */
    @Override
    public void click(String name, int img, int index) {
        head.setImageResource(img);
        textView.setText(name);
        mAdapter.notifyDataSetChanged();

        // A saved override for this index wins over the built-in preset values.
        VoiceSettingBean voiceSettingBean = voiceSettingMap.get(String.valueOf(index));

        // The audio format is fixed at 16000 Hz mono before the preset's values are written.
        SoundTouchThread.sampleRate = 16000;
        SoundTouchThread.channel = 1;
        if (voiceSettingBean == null) {
            SoundTouchThread.newPitch = (int) Constants.PITCH[index];
            SoundTouchThread.newRate = Constants.RATE[index];
            SoundTouchThread.newTempo = Constants.tempo[index];
        } else {
            SoundTouchThread.newPitch = (int) voiceSettingBean.getPitch();
            SoundTouchThread.newRate = voiceSettingBean.getRate();
            SoundTouchThread.newTempo = voiceSettingBean.getTempo();
        }
        // Each value is shifted up by 100 for its bar, so a pitch of -30 puts the pitch bar at 70.
        // Setting the progress also fires the bar's active listener, which rewrites its label.
        barPitch.setProgress(SoundTouchThread.newPitch + 100);
        barRate.setProgress((int) (SoundTouchThread.newRate + 100));
        barTempo.setProgress((int) (SoundTouchThread.newTempo + 100));

        // Rate and tempo are truncated to int for display.
        tx1.setText(String.valueOf(SoundTouchThread.newPitch));
        tx2.setText(String.valueOf((int) SoundTouchThread.newRate));
        tx3.setText(String.valueOf((int) SoundTouchThread.newTempo));
        // Playback starts only after all the static fields for the new preset are set.
        soundTouchClient.playOld();//播放音频
    }

    /**
     * 保存设置
     */
    private void saveSetting() {
        // Returns without saving while the adapter is missing or the selected index is negative.
        if (mAdapter != null) {
            int selectedIndex = mAdapter.getSelectedIndex();
            if (selectedIndex < 0) {
                return;
            }
            // The entry is created on the first save of this preset and updated in place after
            // that, so a later save overwrites it.
            VoiceSettingBean settingBean = voiceSettingMap.get(String.valueOf(selectedIndex));
            if (settingBean == null) {
                settingBean = new VoiceSettingBean();
                voiceSettingMap.put(String.valueOf(selectedIndex), settingBean);
            }
            // Bar progress is converted back by subtracting 100; a rate bar at 150 stores 50.
            settingBean.setPitch(barPitch.getProgress() - 100)
                    .setRate(barRate.getProgress() - 100)
                    .setTempo(barTempo.getProgress() - 100);
            // The whole map is serialised again, so every preset's override is rewritten on each
            // save.
            SharedPreferencesUtil.saveUserVoiceSetting(getContext(), gson.toJson(voiceSettingMap));
            ToastUtil.toast(getContext(), "保存成功");
        }
    }

    /**
     * 初始化用户声音设置
     */
    private void initVoiceSetting() {
        // An empty string, or JSON that Gson reads as null, leaves the map to be created empty
        // below.
        String userVoiceSetting = SharedPreferencesUtil.getUserVoiceSetting(getContext());
        if (StringUtil.isNotEmpty(userVoiceSetting)) {
            // The anonymous TypeToken subclass keeps the generic key and value types that erasure
            // would drop, so Gson builds VoiceSettingBean values.
            Type mapType = new TypeToken<Map<String, VoiceSettingBean>>() {
            }.getType(); // 指定map类型
            voiceSettingMap = gson.fromJson(userVoiceSetting, mapType);
        }
        if (voiceSettingMap == null) {
            voiceSettingMap = new HashMap<>();
        }
    }

    /**
     * Loads saved settings before anything else so click() never finds voiceSettingMap null, then
     * binds the views, builds the preset list and primes the bars with preset 0.
     */
    private void initView(View view) {
        //初始化用户声音设置
        initVoiceSetting();
        // 保存设置
        findViewById(R.id.btn_save_setting).setOnClickListener((v) -> {
            saveSetting();
        });

        mRecyclerView = view.findViewById(R.id.recycleView);

        tx1 = view.findViewById(R.id.tx1);
        tx2 = view.findViewById(R.id.tx2);
        tx3 = view.findViewById(R.id.tx3);


        barPitch = view.findViewById(R.id.bar_pitch);
        barRate = view.findViewById(R.id.bar_rate);
        barTempo = view.findViewById(R.id.bar_tempo);

        head = view.findViewById(R.id.head);
        textView = view.findViewById(R.id.text);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<GridBean> list = new ArrayList<>();
        GridBean gridBean1 = new GridBean();
        gridBean1.img = R.drawable.ic_qiang_dian_liu;
        gridBean1.name = "男变女";
        GridBean gridBean2 = new GridBean();
        gridBean2.img = R.drawable.ic_qing_nian_nv;
        gridBean2.name = "孩子";
        GridBean gridBean3 = new GridBean();
        gridBean3.img = R.drawable.ic_wai_guo_ren;
        gridBean3.name = "小黄";
        GridBean gridBean4 = new GridBean();
        gridBean4.img = R.drawable.ic_wang_hong_nan;
        gridBean4.name = "夜晚";
        GridBean gridBean5 = new GridBean();
        gridBean5.img = R.drawable.ic_wang_hong_nv;
        gridBean5.name = "古典";
        GridBean gridBean6 = new GridBean();
        gridBean6.img = R.drawable.ic_xiaohuangren;
        gridBean6.name = "禽兽";
        GridBean gridBean7 = new GridBean();
        gridBean7.img = R.drawable.ic_with_download;
        gridBean7.name = "爵士";
        GridBean gridBean8 = new GridBean();
        gridBean8.img = R.drawable.ic_xiong_hai_zi;
        gridBean8.name = "重低音";
        GridBean gridBean9 = new GridBean();
        gridBean9.img = R.drawable.ic_qing_nian_nv;
        gridBean9.name = "孩子";
        GridBean gridBean10 = new GridBean();
        gridBean10.img = R.drawable.ic_wai_guo_ren;
        gridBean10.name = "小黄";
        // The order of these adds, not the variable numbering, fixes each cell's index; the list
        // holds eleven entries, with gridBean2 and gridBean3 each added twice.
        list.add(gridBean1);
        list.add(gridBean3);
        list.add(gridBean2);
        list.add(gridBean4);
        list.add(gridBean6);
        list.add(gridBean8);
        list.add(gridBean5);
        list.add(gridBean9);
        list.add(gridBean10);
        list.add(gridBean3);
        list.add(gridBean2);
        mAdapter = new GridAdapter(getContext(), list);

        // The bars start at preset 0's built-in values, not at any saved override for it.
        barPitch.setProgress(transformSeekBarShowingValue(Constants.PITCH[0]));
        barRate.setProgress(transformSeekBarShowingValue(Constants.RATE[0]));
        barTempo.setProgress(transformSeekBarShowingValue(Constants.tempo[0]));

        tx1.setText(intToString(Constants.PITCH[0]));
        tx2.setText(intToString(Constants.RATE[0]));
        tx3.setText(intToString(Constants.tempo[0]));

        // init() later replaces these with its own anonymous listeners, which are the ones active
        // once the fragment is shown.
        barPitch.setOnSeekBarChangeListener(this);
        barRate.setOnSeekBarChangeListener(this);
        barTempo.setOnSeekBarChangeListener(this);
    }

    /**
     * The cast truncates toward zero, so -2.7 shows as -2.
     */
    private String intToString(float value) {
        return String.valueOf((int) value);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.bar_pitch:
                tx1.setText("" + progress);
                break;
            case R.id.bar_rate:
                tx2.setText("" + progress);
                break;
            case R.id.bar_tempo:
                tx3.setText("" + progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Creates the player, then builds the views through initView(contentView) before using
     * mAdapter and mRecyclerView, which initView assigns.
     */
    @Override
    void init() {
        // 初始化播放器
        soundTouchClient = new SoundTouchClient(new Handler());

        initView(contentView);

        mAdapter.setClick(this::click);
        mRecyclerView.setAdapter(mAdapter);


        // Each bar gets its own listener: the label follows the drag live, while the sound
        // parameter is written and playback restarted only when the finger lifts.
        barPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tx1.setText("" + (progress - 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SoundTouchThread.newPitch = seekBar.getProgress() - 100;
                soundTouchClient.playOld();//播放音频
            }
        });
        barRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tx2.setText("" + (progress - 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress() - 100;
                // A rate of -100 is stored as -99, so progress 0 gives the same live rate as
                // progress 1.
                SoundTouchThread.newRate = value == -100 ? -99 : value;
                soundTouchClient.playOld();//播放音频
            }
        });
        barTempo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tx3.setText("" + (progress - 100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SoundTouchThread.newTempo = seekBar.getProgress() - 100;
                soundTouchClient.playOld();//播放音频
            }
        });
    }

    /**
     * 由于SeekBar不能设置负数，这里处理负数变正数
     */
    private int transformSeekBarShowingValue(float showingValue) {
        // Adds the 100 offset and truncates; -12.5 becomes 87.5 and then 87.
        return (int) (showingValue + 100);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.fragment_grid;
    }
}
