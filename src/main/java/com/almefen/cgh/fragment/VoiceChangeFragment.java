/*
 * Records microphone audio as 16-bit mono samples at 11025 Hz into a cache PCM file, loads them
 * into pcmData, and plays or saves them at a different sample rate per effect view to change pitch
 * and speed. A tap on record asks for permissions, then starts the rotating animation and a
 * recording thread. A second tap clears isRecording, so that thread stops, reloads the samples and
 * sets hasRecording on the UI thread. The effect, delete and save actions all require
 * hasRecording. A one-second timer posts messages to timeHandler, which refreshes the elapsed-time
 * label while the animation runs. Playback and saving both build the static AudioTrack through
 * createAudioTrack, and saving writes a WAV file whose header carries the effect's rate and
 * records it as a MyProduct.
 */
package com.almefen.cgh.fragment;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.almefen.cgh.App;
import com.almefen.cgh.R;
import com.almefen.cgh.base.BaseFragment;
import com.almefen.cgh.entity.MyProduct;
import com.almefen.cgh.util.FileUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VoiceChangeFragment extends BaseFragment {

    /**
     * The BindView fields are assigned by VoiceChangeFragment_ViewBinding from the layout, and its
     * unbind sets them back to null.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.record)
    ImageView record;
    @BindView(R.id.time)
    TextView tvTime;

    //动画的状态
    private boolean isAnimating = false;
    //录音的状态
    private boolean isRecording = false;
    //是否做了录音
    private boolean hasRecording = false;
    //当前播放的状态
    private boolean isPlaybackStopped = true;
    //音频采样率
    private int sampleRate = 11025;
    //录音开始时间
    private long recordStartTime = 0;
    //用于更新时间的定时任务
    private ScheduledThreadPoolExecutor timerExecutor = null;
    //音频所使用的头像
    private int voiceIconRes = R.mipmap.yuansheng;
    //音频数据
    private short[] pcmData;
    //音频文件路径
    private String pcmPath;
    //录音文件
    private static File audioFile;
    /**
     * Static, so it is shared across fragment instances. Each play replaces it, and a save releases
     * the track it makes for the WAV header.
     */
    private static AudioTrack audioTrack;
    //当前使用的音频View
    private View selectedVoiceView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_voice;
    }

    @Override
    protected void initView() {
        topBar.setTitle("录音");
        // The timestamp gives each fragment instance its own file under the voice cache directory;
        // audioFile is static, so the newest instance's path replaces any earlier one.
        pcmPath = App.getContext().getVoiceCacheDir() + System.currentTimeMillis() + ".pcm";
        audioFile = new File(pcmPath);
        // Nothing has been written to this new path yet, so loadPcmFromFile ends with an empty
        // array here; recordAudio discards it by nulling pcmData before its own reload.
        loadPcmAsync();
    }
    /**
     * 异步加载PCM文件
     */
    private void loadPcmAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ensurePcmLoaded();
            }
        }).start();
    }
    /**
     * 确保PCM文件已加载
     */
    private void ensurePcmLoaded() {
        // Loads only when no samples are held, so callers that need a fresh read, as recordAudio
        // does, null pcmData first.
        if (pcmData == null) {
            loadPcmFromFile();
        }
    }

    /**
     * The handler is created on the thread that builds the fragment, so handleMessage runs there
     * while the timer thread only sends messages. Ticks that arrive after stopRecordAnimation
     * clears isAnimating are ignored, so the label keeps the last time shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102 && isAnimating) {
                updateTimeText();
            }
        }
    };

    @Override
    protected void initListener() {
        updateRecordUi();
    }

    /**
     * Applies the selected effect: chooses its rate and icon, then plays the take at that rate.
     */
    private void updateRecordUi() {
        // Posted, so it runs after the top bar is laid out. On the call from initListener
        // selectedVoiceView is still null because changeVoice has not run yet, so it returns before
        // choosing a rate or playing.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (selectedVoiceView == null) {
                    return;
                }
                // The take is captured at 11025 Hz, so another playback rate shifts pitch and
                // speed by the same ratio: 22050 plays twice as fast and an octave higher, while
                // 5000 plays about 2.2 times slower and lower. An unmatched ID keeps the previous
                // rate and icon.
                switch (selectedVoiceView.getId()){
                    case R.id.yuansheng:
                        // The capture rate, so this effect plays the take unchanged.
                        sampleRate = 11025;
                        voiceIconRes = R.mipmap.yuansheng;
                        break;
                    case R.id.luoli:
                        // 41000 / 11025 is about 3.7, the highest ratio in this switch.
                        sampleRate = 41000;
                        voiceIconRes = R.mipmap.luoli;
                        break;
                    case R.id.dashu:
                        sampleRate = 6050;
                        voiceIconRes = R.mipmap.dashu;
                        break;
                    case R.id.jingsong:
                        sampleRate = 5000;
                        voiceIconRes = R.mipmap.jingsong;
                        break;
                    case R.id.gaoguai:
                        sampleRate = 22050;
                        voiceIconRes = R.mipmap.gaoguai;
                        break;
                    case R.id.kongling:
                        sampleRate = 30000;
                        voiceIconRes = R.mipmap.kongling;
                        break;
                    case R.id.robot:
                        sampleRate = 8500;
                        voiceIconRes = R.mipmap.robot;
                        break;
                    case R.id.slow:
                        // Same rate as the dashu case, so only the icon saved with the product
                        // differs.
                        sampleRate = 6050;
                        voiceIconRes = R.mipmap.slow;
                        break;
                }
                // playVoice does its work on a new thread, so this posted task returns at once.
                playVoice();
            }
        });
    }




    @Override
    protected void onLazyLoad() {

    }

    @OnClick(R.id.record)
    public void recordClick(View view){
        // This only clears the flag; the recording thread sees it at its next loop check, then
        // stops the recorder, reloads the samples and ends the animation.
        if(isRecording){
            //停止录音并结束动画
            isRecording = false;
        }else{
            isRecording = true;
            // Blocks the effect, delete and save actions until the new take has been stopped and
            // reloaded.
            hasRecording = false;
            //申请权限后进行录音
            XXPermissions.with(getActivity())
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // Recording starts only if every requested permission was granted. The
                            // animation starts first because isAnimating gates the timer's label
                            // updates.
                            if (allGranted) {
                                startRecordAnimation();
                                // 权限已获取，开始录音
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs off the main thread because its read loop blocks
                                        // until isRecording turns false.
                                        recordAudio();
                                    }
                                }).start();
                            } else {
                                // Nothing is recording, so the next tap asks again.
                                isRecording = false;
                                Toast.makeText(getActivity(), "获取权限失败", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            OnPermissionCallback.super.onDenied(permissions, never);
                        }
                    });
            // Runs whatever the permission result is; if an effect view is still selected from an
            // earlier take, it plays the loaded samples at that effect's rate.
            updateRecordUi();
        }


    }
    /**
     * 变声
     * @param view
     */
    @OnClick({R.id.yuansheng,R.id.luoli,R.id.dashu,R.id.jingsong,R.id.gaoguai,R.id.kongling,R.id.robot,R.id.slow})
    public void changeVoice(View view){
        // hasRecording becomes true only once a take has been recorded and loaded into pcmData.
        if(!hasRecording){
            Toast.makeText(getActivity(), "您还没有录音，请先录音", Toast.LENGTH_SHORT).show();
            return;
        }
        // Resets the previous choice's background so only the new effect view shows the checked
        // background.
        if (selectedVoiceView != null) {
            selectedVoiceView.setBackgroundResource(R.mipmap.voice_bg);
        }
        //切换音频，更新当前音频View背景
        selectedVoiceView = view;
        view.setBackgroundResource(R.mipmap.voice_checkbg);
        updateRecordUi();
    }
    /**
     * 删除或保存音频
     * @param view
     */
    @OnClick({R.id.delVoice,R.id.saveVoice})
    public void delOrSave(View view){

        if (hasRecording) {
            if (view.getId() == R.id.delVoice) {
                // Deletion waits for the dialog; the state is reset only when the user confirms.
                showDeleteDialog();
            } else {
                // saveVoice reports success or failure itself. The reset below runs either way, so
                // a failed save also requires a new recording.
                saveVoice();
                // 保存后重置状态，允许下次录音
                hasRecording = false;
                // 恢复默认头像
                voiceIconRes = R.mipmap.yuansheng;
                if (selectedVoiceView != null) {
                    selectedVoiceView.setBackgroundResource(R.mipmap.voice_bg);
                }
            }
        } else {
            Toast.makeText(getActivity(), "您还没有录音，请先录音", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放音频
     */
    private void playVoice() {

        // A track still playing from an earlier effect is stopped and released first, so switching
        // effects cuts off the previous sound.
        if (!isPlaybackStopped) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                isPlaybackStopped = true;
                audioTrack.stop();
                audioTrack.release();
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Building the track on this thread keeps ensurePcmLoaded's possible file read off
                // the main thread.
                createAudioTrack();
                audioTrack.play();
                isPlaybackStopped = false;
                // For mono 16-bit audio one frame is one sample, so a marker at pcmData.length
                // fires once the whole take has played; the listener then stops and releases the
                // track.
                audioTrack.setNotificationMarkerPosition(pcmData.length);
                audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                    @Override
                    public void onMarkerReached(AudioTrack track) {
                        // 检查AudioTrack是否已初始化且未被释放
                        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                            // Marks playback finished so the next playVoice skips stopping this
                            // already released track.
                            isPlaybackStopped = true;
                            try {
                                audioTrack.stop();
                                audioTrack.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onPeriodicNotification(AudioTrack track) {
                    }
                });
                // Writes the whole take in one call into a buffer that createAudioTrack sized to
                // hold all of it.
                audioTrack.write(pcmData, 0, pcmData.length);
            }
        }).start();

    }
    /**
     * 保存语音
     */
    private void saveVoice(){
        // createAudioTrack also makes sure pcmData is loaded before saveWavFile reads it.
        createAudioTrack();
        saveWavFile();
        audioTrack.release();
    }
    /**
     * 保存PCM音频为WAV文件
     */
    private void saveWavFile() {
        try {
            // WAV stores 16-bit samples little-endian, so they are converted to bytes in that
            // order.
            byte[] audioData = pcmToBytes(pcmData, pcmData.length);

            String fileName = System.currentTimeMillis() + ".wav";
            String outputPath = App.getContext().getVoiceCacheDir() + fileName;
            RandomAccessFile writer = new RandomAccessFile(outputPath, "rw");
            writer.setLength(0);

            // 写入WAV文件头
            writer.writeBytes("RIFF");
            writer.writeInt(0); // 占位，稍后更新
            writer.writeBytes("WAVE");
            writer.writeBytes("fmt ");
            // RandomAccessFile writes numbers big-endian but WAV header fields are little-endian,
            // so each number is byte-reversed before it is written.
            writer.writeInt(Integer.reverseBytes(16)); // fmt块大小
            writer.writeShort(Short.reverseBytes((short) 1)); // 音频格式（1=PCM）
            writer.writeShort(Short.reverseBytes((short) audioTrack.getChannelCount())); // 通道数
            // The header carries the effect's rate rather than the capture rate, so players
            // reproduce the pitch and speed heard in preview from unchanged samples.
            writer.writeInt(Integer.reverseBytes(sampleRate)); // 采样率
            // Bytes per second: mono at the default 11025 Hz gives 11025 * 16 * 1 / 8 = 22050.
            writer.writeInt(Integer.reverseBytes(sampleRate * 16 * audioTrack.getChannelCount() / 8)); // 字节率
            // Bytes per frame, which is 2 for mono 16-bit.
            writer.writeShort(Short.reverseBytes((short) (16 * audioTrack.getChannelCount() / 8))); // 块对齐
            writer.writeShort(Short.reverseBytes((short) 16));  // 每个样本的位数
            writer.writeBytes("data");
            writer.writeInt(0); // 数据块大小占位，稍后更新
            // The header is 44 bytes, so the sample data starts at offset 44.
            writer.write(audioData);

            writer.seek(4); // 移动到文件大小字段
            // The RIFF size counts everything after its own field, 36 header bytes plus the data:
            // 1000 samples give 36 + 2000 = 2036.
            writer.writeInt(Integer.reverseBytes(36 + audioData.length));
            // RIFF id, size and WAVE take 12 bytes, the fmt chunk 24 and the data id 4, so the
            // data size field sits at offset 40.
            writer.seek(40); // 移动到数据大小字段
            writer.writeInt(Integer.reverseBytes(audioData.length));

            writer.close();
            tvTime.setText("00:00:00");
            //保存音频
            long fileSize = FileUtils.getFileSize(new File(outputPath));
            // voiceIconRes records which effect was active, so the saved item keeps that effect's
            // icon.
            MyProduct myProduct = new MyProduct(fileName,outputPath,FileUtils.formatSize(fileSize),voiceIconRes);
            myProduct.save();
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将PCM短整型数组转换为字节数组
     */
    private byte[] pcmToBytes(short[] pcm, int length) {
        // Two bytes per sample, low byte first: a sample of 0x1234 becomes 0x34 then 0x12.
        byte[] bytes = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            bytes[i * 2] = (byte) (pcm[i] & 0xFF);
            // The shift keeps the sign and the cast keeps only the low 8 bits of the result, so -1
            // (0xFFFF) gives 0xFF, 0xFF.
            bytes[i * 2 + 1] = (byte) (pcm[i] >> 8);
        }
        return bytes;
    }
    /**
     * 开始录音动画
     */
    private void startRecordAnimation() {
        // Set before the timer starts so the first ticks already update the label.
        isAnimating = true;
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        // A linear interpolator keeps the rotation speed constant instead of easing in and out.
        animation.setInterpolator(new LinearInterpolator());
        record.startAnimation(animation);
    }
    /**
     * 开始录音
     */
    private void recordAudio() {
        try {
            // Creates the file if it is missing; the stream below truncates any earlier take at
            // the same path.
            audioFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(audioFile);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // DataOutputStream writes each short big-endian, the order loadPcmFromFile reads back
            // with readShort.
            DataOutputStream dataOutputStream = new DataOutputStream(bufferedOutputStream);

            // 11025 Hz matches the default effect's rate, so that effect plays the take unchanged.
            int bufferSize = AudioRecord.getMinBufferSize(11025, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            short[] buffer = new short[bufferSize];
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 11025,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            audioRecord.startRecording();
            // A new executor per take, shut down when recording ends; its task sends a tick at
            // once and then once a second.
            timerExecutor = new ScheduledThreadPoolExecutor(2);
            //开启定时器
            timerExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    timeHandler.sendEmptyMessage(102);
                }
            },0,1000, TimeUnit.MILLISECONDS);
            recordStartTime = System.currentTimeMillis(); // 记录开始时间

            // recordClick clears isRecording on the UI thread, and the loop checks it only between
            // reads, so a stop waits for the current read to return.
            while (isRecording) {

                // read returns the number of shorts read, or a negative error code, in which case
                // the inner loop writes nothing.
                int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                for (int i = 0; i < bufferReadResult; i++) {
                    dataOutputStream.writeShort(buffer[i]);
                }
            }

            // The loop above exits only when isRecording is false, so this branch always runs
            // after it. Closing the stream before the reload ensures that it sees every buffered
            // sample.
            if(!isRecording){
                audioRecord.stop();
                audioRecord.release();
                // Stops further ticks; isAnimating still filters any message already queued.
                timerExecutor.shutdown();
                dataOutputStream.close();
                // Drops the empty or stale array so ensurePcmLoaded reads the file just closed.
                pcmData = null;
                ensurePcmLoaded();
                // 停止动画; the take counts as complete only now that its samples are loaded.
                record.post(new Runnable() {
                    @Override
                    public void run() {
                        hasRecording = true;
                        stopRecordAnimation();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 停止录音动画
     */
    private void stopRecordAnimation(){
        record.clearAnimation();
        isAnimating = false;
    }
    /**
     * 更新计时器文本
     */
    private void updateTimeText() {
        long elapsedTime = System.currentTimeMillis() - recordStartTime;
        // 8小时 = 8 * 60 * 60 * 1000 毫秒
        long eightHoursInMillis = 8 * 60 * 60 * 1000;
        elapsedTime -= eightHoursInMillis;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // The zone adds back the eight hours subtracted above: 65000 ms elapsed becomes a negative
        // instant, shown in GMT+08:00 as 00:01:05.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        tvTime.setText(sdf.format(new Date(elapsedTime)));
    }
    private void showDeleteDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setMessage("确定要删除吗？");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确认", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // Deletes only the PCM file; pcmData stays in memory until the next recording
                // nulls and reloads it.
                FileUtils.deleteFile(pcmPath);
                // 删除录音后重置录音状态
                hasRecording = false;
                // 恢复默认头像
                voiceIconRes = R.mipmap.yuansheng;
                if (selectedVoiceView != null) {
                    selectedVoiceView.setBackgroundResource(R.mipmap.voice_bg);
                }
                tvTime.setText("00:00:00");
            }
        });
        builder.show();
    }
    /**
     * 创建音频播放对象
     */
    private void createAudioTrack() {
        // Loaded first because the buffer size below depends on pcmData.length.
        ensurePcmLoaded();
        // The buffer holds the whole take in bytes, so 1000 samples need 2000; Math.max keeps an
        // empty take at 2 bytes, since AudioTrack rejects a size of 0.
        audioTrack =  new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(pcmData.length, 1) * 2, AudioTrack.MODE_STREAM);
    }
    /**
     * 从PCM文件加载音频数据
     */
    private void loadPcmFromFile() {
        // Two bytes per sample, so a 2000-byte file gives 1000 samples; if the file is missing its
        // length is 0 and the exception below leaves this empty array in place.
        pcmData = new short[(int) (audioFile.length() / 2)];
        try {
            FileInputStream fileInputStream = new FileInputStream(audioFile);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);
            int i = 0;
            // Reads big-endian shorts, matching recordAudio's writeShort, until the buffered
            // stream reports no bytes left.
            while (dataInputStream.available() > 0) {
                pcmData[i] = dataInputStream.readShort();
                i++;
            }
            dataInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // audioTrack is static, so this releases whichever track any instance created last.
        if (audioTrack != null) {
            audioTrack.release();
        }
    }
}
