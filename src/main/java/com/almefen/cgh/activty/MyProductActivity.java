/*
 * Lists the user's saved works in a single-column list with 16dp spacing, reading every MyProduct
 * row from LitePal once at start-up. The adapter's product callback plays a work's file through
 * one MediaPlayer kept in a field. That player is released before each new playback and again when
 * the activity is destroyed. Tapping a row opens a share/delete menu for that position. Views are
 * looked up through findCachedView, which fills an id-to-view map on first use.
 */
package com.almefen.cgh.activty;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.almefen.cgh.AppResIds;
import com.almefen.cgh.R;
import com.almefen.cgh.adapter.ProductAdapter;
import com.almefen.cgh.base.BaseActivity;
import com.almefen.cgh.decoration.GridSpacingItemDecoration;
import com.almefen.cgh.entity.MyProduct;
import com.almefen.cgh.util.FileUtils;
import com.almefen.cgh.util.DensityUtils;

import java.io.IOException;
import java.util.HashMap;

import org.litepal.LitePal;

public final class MyProductActivity extends BaseActivity {

    /**
     * Created in initViews; the dialog and playback code read items from it by position.
     */
    private ProductAdapter adapter;
    /**
     * Created lazily by findCachedView, so it stays null until the first lookup.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_product;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(AppResIds.topBarId)).setTitle("我的作品");
        ((QMUITopBarLayout) findCachedView(AppResIds.topBarId)).addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        adapter = new ProductAdapter();
        adapter.setOnProductClickListener(new ProductAdapter.ProductClickListener() {
            @Override
            public void onProductClick(MyProduct myProduct) {
                playProduct(myProduct);
            }
        });
        RecyclerView list = (RecyclerView) findCachedView(AppResIds.listId);
        list.setLayoutManager(new GridLayoutManager(activity, 1));
        list.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtils.dpToPx(activity, 16.0f), 0));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                showOptionsDialog(position);
            }
        });
        // Rows are read only here; later changes reach the list only through removeAt in the
        // delete path.
        adapter.setList(LitePal.findAll(MyProduct.class));
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(i);
        // A missing id stores null, so the next call for it goes to findViewById again.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * At most one player exists at a time; null means nothing is playing or it was already
     * released.
     */
    private MediaPlayer mediaPlayer;

    private void playProduct(MyProduct myProduct) {
        // Releasing the previous player first keeps a second tap from overlapping two sounds.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(myProduct.getFilePath());
            // prepare() blocks until the source is ready, so start() can follow at once.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // The unprepared player is let go, and the user is told the file could not be played.
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showOptionsDialog(final int position) {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(activity);
        builder.addItems(new String[]{"分享", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The item is read when a menu entry is tapped, using the position captured when
                // the dialog was built.
                String filePath = adapter.getItem(position).getFilePath();
                // Entry 0 is share; any other index, here only 1, deletes.
                if (which == 0) {
                    FileUtils.shareFile(activity, filePath);
                } else {
                    // The path was read above before the database row is deleted; the file goes
                    // next, and the adapter drops the row last so positions stay in step.
                    adapter.getItem(position).delete();
                    FileUtils.deleteFile(filePath);
                    adapter.removeAt(position);
                }
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // stop() ends playback before release() frees it; nulling the field lets playProduct
            // and onDestroy call this again without effect.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees a player still running when the screen closes.
        releasePlayer();
    }
}
