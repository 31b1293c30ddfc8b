/*
 * Screen for trying voice effects. A preset button fills five text fields, and holding the record
 * button or pressing play first copies those fields into SoundTouchThread's static settings and
 * then calls the SoundTouchClient. The client is given mHandler, whose messages update the status
 * text or show a toast on the main thread. The passed flag ties each recording start to one stop.
 */
package com.belvovia.soundtouch;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity1 extends Activity implements View.OnTouchListener {
    Button btnPlay;
    Button btnRecord;

    SoundTouchClient soundTouchClient;

    boolean passed = false;
    TextView tv;
    EditText et_sample_rate, et_channels, et_pitch_semi_tones, et_rate_change, et_tempo_change;
    /**
     * Codes 0, 1 and 3 set the status line and 8 shows a no-file toast. Any other code reaches
     * default and changes nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tv.setText("");
                    break;
                case 1:
                    tv.setText("播放中...");
                    break;
                case 3:
                    tv.setText("录音中...");
                    break;
                case 8:
                    Toast.makeText(MainActivity1.this, "没有录音文件", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    float[] pitch = Constants.PITCH;

    float[] rate = Constants.RATE;
    float[] tempo = Constants.tempo;

    /**
     * Position in this array is the preset index into pitch, rate and tempo, so btnD at position 1
     * selects pitch 10, rate -0.7 and tempo 0.5.
     */
    int[] btnIds = {R.id.btn0, R.id.btnD, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn101, R.id.btn102, R.id.btn103, R.id.btn104, R.id.btn105, R.id.btn106};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        soundTouchClient = new SoundTouchClient(mHandler);
        btnRecord = findViewById(R.id.btnRecord);
        btnPlay = findViewById(R.id.btnPlay);
        tv = findViewById(R.id.tv);

        et_sample_rate = findViewById(R.id.et_sample_rate);
        et_channels = findViewById(R.id.et_channels);
        et_pitch_semi_tones = findViewById(R.id.et_pitch_semi_tones);
        et_rate_change = findViewById(R.id.et_rate_change);
        et_tempo_change = findViewById(R.id.et_tempo_change);

        btnRecord.setOnTouchListener(this);
        // Runtime permission checks exist only from API 23. If either permission is not granted,
        // both are requested together under request code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[2];
            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.RECORD_AUDIO;
            for (int i = 0; i < 2; i++) {
                int res = checkSelfPermission(permissions[i]);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 101);
                }
            }
        }


    }


    public void btnOnClick(View v) {
        // Finds the clicked view's position in btnIds, and a view whose id is not listed leaves
        // the fields untouched. Sample rate and channels are always reset to 16000 and 1.
        for (int i = 0; i < btnIds.length; i++) {
            if (v.getId() != btnIds[i]) continue;
            et_sample_rate.setText("16000");
            et_channels.setText("1");
            // Concatenating a float prints a decimal point, so pitch 10 becomes "10.0", which
            // setData later parses back.
            et_pitch_semi_tones.setText(pitch[i] + "");
            et_rate_change.setText(rate[i] + "");
            et_tempo_change.setText(tempo[i] + "");
            break;
        }
    }


    public void btnPlayOnclick(View view) {
        setData();
        soundTouchClient.playOld();
    }


    /**
     * An empty field is read as 0, but any other non-numeric text makes the parse throw
     * NumberFormatException. The values are written to shared static fields rather than passed as
     * call arguments.
     */
    private void setData() {
        String sample_rate = et_sample_rate.getText().toString();
        sample_rate = TextUtils.isEmpty(sample_rate) ? "0" : sample_rate;
        SoundTouchThread.sampleRate = Integer.parseInt(sample_rate);

        String channels = et_channels.getText().toString();
        channels = TextUtils.isEmpty(channels) ? "0" : channels;
        SoundTouchThread.channel = Integer.parseInt(channels);

        String pitch_semi_tones = et_pitch_semi_tones.getText().toString();
        pitch_semi_tones = TextUtils.isEmpty(pitch_semi_tones) ? "0" : pitch_semi_tones;
        // Pitch is parsed as a float and then cast, which truncates toward zero: the preset 7.8
        // becomes 7, and -7.8 would become -7.
        SoundTouchThread.newPitch = (int) Float.parseFloat(pitch_semi_tones);

        String rate_change = et_rate_change.getText().toString();
        rate_change = TextUtils.isEmpty(rate_change) ? "0" : rate_change;
        SoundTouchThread.newRate = Float.parseFloat(rate_change);

        String tempo_change = et_tempo_change.getText().toString();
        tempo_change = TextUtils.isEmpty(tempo_change) ? "0" : tempo_change;
        SoundTouchThread.newTempo = Float.parseFloat(tempo_change);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == btnRecord) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // passed makes a repeated ACTION_DOWN start nothing while a recording is
                    // already running.
                    if (!passed) {
                        setData();
                        soundTouchClient.startRecording();
                        passed = true;
                        mHandler.sendEmptyMessage(3);// 录音中
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Stop is sent only if this touch sequence started a recording. passed is
                    // cleared in every case so the next press can start again.
                    if (passed) {
                        soundTouchClient.stopRecording();
                    }
                    passed = false;
                    break;
                default:
                    break;
            }

        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }


}
