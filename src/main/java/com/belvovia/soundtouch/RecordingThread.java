/*
 * Captures mono 16-bit microphone audio on its own thread and writes each chunk both to a queue
 * and, as bytes, to the origin recording file. Progress goes out as handler codes: 1 when capture
 * starts and again at the first non-silent chunk, 2 on a normal finish, 3 when the recorder fails
 * to initialize, 4 on file or capture errors, and 5 during cleanup once the file has opened.
 */
package com.belvovia.soundtouch;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.tc.library.utils.DebugLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;

public class RecordingThread extends Thread {

    private volatile boolean setToStopped = false; // 外部是否设置已停止录音（线程安全）
    private static int FREQUENCY = 16000;// 频率16000=16kHz音频、8000=电话
    private static int CHANNEL = AudioFormat.CHANNEL_IN_MONO;// 设置单声道声音录制
    private static int ENCODING = AudioFormat.ENCODING_PCM_16BIT;// 设置音频数据为16bit，这是Android唯一保证支持的格式。
    // 计算将存储缓冲区音频录制所需的最小缓冲区大小
    // （运用设备的硬件所提供的采样率、声道设置以及音频数据的格式），
    // 注意：实际使用的缓冲区可能更大。如果检测不能得到硬件的属性，
    // 则返回-1返回：最小的缓冲区的大小或-1表示错误；
    private static int bufferSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);// 录音数据写入的缓冲区大小

    private Handler handler;
    private BlockingQueue<short[]> recordQueue;

    public RecordingThread(Handler handler, BlockingQueue<short[]> recordQueue) {
        super();
        this.handler = handler;
        this.recordQueue = recordQueue;
    }


    /**
     * 通过此方法关闭录音线程
     */
    public void stopRecording() {
        // Only sets a flag. The loop sees it after the current read returns, so capture ends
        // shortly after rather than at once.
        setToStopped = true;
    }


    @Override
    public void run() {
        File wavFile = null;
        FileOutputStream fileOutputStream = null;
        try {
            wavFile = new File(App.getApplication().getOriginRecording());
            // Any existing file is deleted so each run starts empty. If opening fails, code 4 is
            // sent and the thread ends before the microphone is touched.
            if (wavFile.exists()) wavFile.delete();//删除旧文件
            fileOutputStream = new FileOutputStream(wavFile);// 建立一个可存取字节的文件
        } catch (Exception e) {
            handler.sendEmptyMessage(4);
            return;
        }


        boolean isRecodeIgnore = true;
        AudioRecord audioRecord = null;
        try {
            // bufferSize大小的短整数数组，作为缓冲区
            short[] buffer = new short[bufferSize];
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    FREQUENCY, CHANNEL, ENCODING, bufferSize);

            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // 录音失败
                handler.sendEmptyMessage(3);
                // This return still runs the finally block, so the recorder is released, code 5
                // follows code 3 and the file is closed.
                return;
            }

            // 开始录音
            audioRecord.startRecording();
            handler.obtainMessage(1).sendToTarget();//第一次不叫录音中,叫播放中

            /*
             * audioRecord.read方法用于读入录音数据，
             * 注意：返回值(读入的大小)与写入的大小不一定相等，读入多少就处理多少
             * buffer: 缓冲区，写入的地方
             * 0: 起始位置
             * bufferSize: 每次读取的最大长度
             */
            int readLen;
            double sum;
            while (!setToStopped) {

                readLen = audioRecord.read(buffer, 0, bufferSize);
                // Leading chunks whose samples sum to zero, such as a fully zeroed read, are
                // dropped. Once one chunk has a nonzero sum, every later chunk is kept.
                if (isRecodeIgnore) {
                    sum = 0;
                    for (int i = 0; i < readLen; i++) {
                        sum += buffer[i];// 把录音的值求总合
                    }

                    DebugLogUtil.d("sum ======= " + sum);
                    if (sum == 0) continue;// 忽略无声的录音数据
                    isRecodeIgnore = false;
                    handler.obtainMessage(1).sendToTarget();
                }
                // Each chunk is copied into an array of exactly readLen samples because buffer is
                // reused by the next read. A negative readLen makes this allocation throw, and the
                // outer catch reports that as code 4.
                short[] buf = new short[readLen];
                System.arraycopy(buffer, 0, buf, 0, readLen);
                // add throws instead of waiting when a bounded queue is full, which also ends the
                // recording with code 4.
                recordQueue.add(buf);
                byte[] shortToByteSmall;
                try {
                    shortToByteSmall = Utils.shortToByteSmall(buf);
                    fileOutputStream.write(shortToByteSmall);// 讲录音保存到文件;
                } catch (IOException e) {
                    DebugLogUtil.e(e.getMessage());
                    // Rethrowing hands the failure to the outer catch, which ends the loop and
                    // reports code 4.
                    throw e;// 写文件失败即录音错误
                }
            }
            // 录音循环结束,录音完成
            fileOutputStream.flush();
            handler.sendEmptyMessage(2);
            // 录音完成
            audioRecord.stop();

        } catch (Exception e) {
            handler.sendEmptyMessage(4);// 录音错误
        } finally {
            // 停止录音
            try {
                if (audioRecord != null) {
                    audioRecord.release();
                }
                handler.sendEmptyMessage(5);
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception ignored) {
            }
        }

    }

}
