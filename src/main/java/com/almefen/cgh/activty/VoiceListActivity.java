/*
 * Lists voice clips for a tag and plays one when tapped. A background thread reads the bundled
 * asset voice/<tag>.json, parses it with Gson into SingleVoice and appends its entries to voices.
 * It then signals the handler, which hands the list to the adapter on the UI thread. Each click
 * plays the clip's hurl through one MediaPlayer field, marks the row selected and advances a
 * counter that triggers showAd.
 */
package com.almefen.cgh.activty;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;
import com.almefen.cgh.ads.BaseActivity;
import com.almefen.cgh.adapter.VoiceListAdapter;
import com.almefen.cgh.decoration.GridSpacingItemDecoration;
import com.almefen.cgh.entity.SingleVoice;
import com.almefen.cgh.entity.VoiceEntity;
import com.almefen.cgh.util.DensityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class VoiceListActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;

    private VoiceListAdapter adapter;

    /**
     * Filled by the loader thread, then passed whole to the adapter through the handler.
     */
    private List<VoiceEntity> voices = new ArrayList<>();
    private MediaPlayer player = null;
    /**
     * A click counter for the ad, not a list position.
     */
    private int currentIndex = 0;
    /**
     * Built during field initialisation on the thread creating the activity, normally the main
     * thread, so setList runs there; the message code is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter.setList(voices);
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_list;
    }

    @Override
    protected void initViews() {
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        adapter = new VoiceListAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        list.setLayoutManager(new GridLayoutManager(activity, 1));
        list.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtils.dpToPx(activity, 16.0F), DensityUtils.dpToPx(activity, 16.0F)));
        list.setAdapter(adapter);

        loadVoices();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onItemClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        playVoice(this.adapter.getItem(position));
        this.adapter.setSelectedIndex(position);
        // every few clicks the counter triggers showAd and starts over
        if (currentIndex > 5) {
            showAd();
            currentIndex = 0;
        } else {
            currentIndex++;
        }
    }

    private void loadVoicesFromAssets() {
        try {
            // Example: tag "cat" opens voice/cat.json; a missing tag extra is formatted as
            // voice/null.json.
            InputStream is = getAssets().open(String.format("voice/%s.json", getIntent().getStringExtra("tag")));
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);

            is.close();
            String json = new String(buffer, Charset.forName("UTF-8"));
            // The JSON must match SingleVoice's shape, with the entries under data.list.
            SingleVoice resp = new Gson().fromJson(json, SingleVoice.class);
            voices.addAll(resp.getData().getList());
            // Reached only after a successful parse; on any failure the catch below logs and the
            // list stays empty.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadVoices() {
        // Asset reading and parsing run off the UI thread; the handler brings the result back.
        new Thread(() -> loadVoicesFromAssets()).start();
    }

    private void playVoice(VoiceEntity entity) {
        //释放资源
        stopPlayer();
        player = new MediaPlayer();
        try {
            //重置音频源
            player.reset();
            //设置音频源
            player.setDataSource(entity.getHurl());
            //准备播放
            player.prepare();
            //从开头播放
            player.seekTo(0);
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭资源
     **/
    private void stopPlayer() {
        if (player != null) {
            // stop() before release(); nulling the field lets playVoice and onDestroy call this
            // again without effect.
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Playback stops before the base class tears down.
        stopPlayer();
        super.onDestroy();
    }

    /**
     * The tag picks the asset file, and the title goes to the top bar.
     */
    public static void start(Context context, String title, String tag) {
        Intent intent = new Intent(context, VoiceListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }
}
