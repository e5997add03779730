/*
 * Shows remote videos for the tag passed in the intent. DownloadManager.loadList fetches the list
 * and hands it back through LoadCallback, and the callback moves to the UI thread. There the list
 * is sorted by numeric prefix, shown, and its first item starts in the embedded NiceVideoPlayer. A
 * click stores its row in selectedIndex and can end in onAdDismissed, which marks that row and
 * restarts the player with the row's URL. A loading tip dialog covers the fetch, and the manager's
 * player is released when the screen is destroyed.
 */
package com.almefen.cgh.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.almefen.cgh.R;
import com.almefen.cgh.ads.BaseActivity;
import com.almefen.cgh.adapter.VideoAdapter;
import com.almefen.cgh.decoration.GridSpacingItemDecoration;
import com.almefen.cgh.util.oss.DownloadManager;
import com.almefen.cgh.util.oss.EmojiItem;
import com.almefen.cgh.util.oss.LoadCallback;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Plays a list of remote videos loaded for the "tag" extra; tapping the first row plays it
 * directly, and the other rows go through showAdDeferred.
 */
public class OssVideosActivity extends BaseActivity {
    /**
     * Bound by OssVideosActivity_ViewBinding from the layout before initViews uses them.
     */
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    private VideoAdapter adapter;
    /**
     * The item now playing; playCurrentVideo reads its title and id.
     */
    private EmojiItem currentVideo;
    /**
     * Kept in a field because onAdDismissed reads it later instead of receiving it as an argument.
     */
    private int selectedIndex;
    private QMUITipDialog loadingDialog;
    /**
     * Replaced in initViews by the "tag" extra, which is null when the intent carries none.
     */
    private String videoTag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adapter_test_ui;
    }

    @Override
    protected void initViews() {
        videoTag = getIntent().getStringExtra("tag");
        topBar.addLeftImageButton(R.mipmap.login_backicon,
                R.id.qmui_topbar_item_left_back)
                .setOnClickListener(this::onBackClicked);
        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(
                new GridSpacingItemDecoration(1, 10, 10));
        adapter = new VideoAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stored before branching so onAdDismissed can read it.
                selectedIndex = position;
                if (position == 0) {
                    onAdDismissed();
                } else {
                    showAdDeferred();
                }
            }
        });
        list.setAdapter(adapter);
        // Built once and reused; loadVideos shows it and the callback dismisses it.
        QMUITipDialog.Builder builder = new QMUITipDialog
                .Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord("正在加载");
        loadingDialog = builder.create();
        loadVideos();
        showAd();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void loadVideos() {
        loadingDialog.show();
        // The callback may run off the UI thread, so all view work inside it is posted through
        // runOnUiThread.
        DownloadManager.getInstance().loadList(videoTag, new LoadCallback() {
            @Override
            public void onLoaded(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // A null or empty result only closes the loading dialog and leaves the list
                        // empty.
                        if (result != null && !((List<EmojiItem>) result).isEmpty()) {
                            List<EmojiItem> entities = (List<EmojiItem>) result;
                            sortByPrefix(entities);
                            // addData appends to whatever the adapter already holds.
                            adapter.addData(entities);
                            // Playback starts on the first item after sorting.
                            currentVideo = adapter.getItem(0);
                            playCurrentVideo();
                        }
                    }
                });
            }
        });
    }

    private void playCurrentVideo() {
        // The previous video is released first so setUp starts fresh on the new URL.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        topBar.setTitle(currentVideo.getTitle());
        // The stream URL is built by DownloadManager from the item id, not stored on the item.
        String url = DownloadManager.getInstance().getUrl(currentVideo.getId());
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);
        // A new controller per video keeps its title in step with the current item.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentVideo.getTitle());
        videoPlayer.setController(controller);
        videoPlayer.start();

        NiceUtil.showActionBar(context);
        dismissDialog();
    }

    @Override
    protected void onAdDismissed() {
        super.onAdDismissed();
        currentVideo = adapter.getItem(selectedIndex);
        // selectedPosition is set on the adapter, and notifyDataSetChanged rebinds every row so
        // each sees the new value.
        adapter.selectedPosition = selectedIndex;
        adapter.notifyDataSetChanged();
        playCurrentVideo();
    }

    @Override
    protected void onDestroy() {
        // The manager's current player is released before the base class tears down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void handleBackPressed() {
        // The first back press only takes effect inside the player when isFullScreen() is true;
        // otherwise it goes to normal back handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.handleBackPressed();
        }
    }

    // Orders items by the number before the first dot of their sort key.
    private void sortByPrefix(List<EmojiItem> list) {
        Collections.sort(list, new Comparator<EmojiItem>() {
            @Override
            public int compare(EmojiItem o1, EmojiItem o2) {
                String a = o1.getSortKey();
                String b = o2.getSortKey();
                // split takes a regex, hence the escaped dot; a key without a dot yields the whole
                // key as element 0.
                String[] aPrefixes = a.split("\\.");
                String[] bPrefixes = b.split("\\.");
                // A non-numeric prefix makes parseInt throw NumberFormatException, which aborts
                // the sort. Example: "3.mp4" against "12.mp4" gives 3 < 12 and returns -1, so 3
                // comes first, whereas plain string order would put "12.mp4" first.
                int aPrefix = Integer.parseInt(aPrefixes[0]);
                int bPrefix = Integer.parseInt(bPrefixes[0]);
                if (aPrefix > bPrefix) {
                    return 1;
                } else if (aPrefix < bPrefix) {
                    return -1;
                } else {
                    // Equal prefixes return 0, and Collections.sort is stable, so such items keep
                    // their fetched order.
                    return 0;
                }
            }
        });
    }
}
