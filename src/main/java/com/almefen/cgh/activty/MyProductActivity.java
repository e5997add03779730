package com.almefen.cgh.activty;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Screen listing saved MyProduct records from LitePal; tapping an item plays its file, and a
 * second listener on the adapter opens a share/delete menu for that position.
 */
public final class MyProductActivity extends BaseActivity {

    private ProductAdapter adapter;
    /**
     * Filled lazily by findCachedView, so it stays null until the first lookup.
     */
    private HashMap viewCache;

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
                    public final void onClick(View view) {
                        MyProductActivity.this.finish();
                    }
                });
        // The field is assigned before the listeners are attached because every later step reads
        // the adapter back from the field.
        ProductAdapter productAdapter = new ProductAdapter();
        adapter = productAdapter;
        if (productAdapter == null) {
            throw null;
        }
        productAdapter.setOnProductClickListener(new ProductAdapter.ProductClickListener() {
            @Override
            public final void onProductClick(MyProduct myProduct) {
                MyProductActivity myProductActivity = MyProductActivity.this;
                MyProductActivity.playFromAdapter(myProductActivity, myProduct);
            }
        });
        // The layout is a one-column grid, so it behaves like a vertical list with 16dp spacing
        // supplied by the decoration.
        RecyclerView list = (RecyclerView) findCachedView(AppResIds.listId);
        list.setLayoutManager(new GridLayoutManager(this.activity, 1));
        RecyclerView recyclerView = (RecyclerView) findCachedView(AppResIds.listId);
        Activity activity = this.activity;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtils.dpToPx(activity, 16.0f), 0));
        RecyclerView list2 = (RecyclerView) findCachedView(AppResIds.listId);
        ProductAdapter productAdapter2 = adapter;
        if (productAdapter2 == null) {
            throw null;
        }
        list2.setAdapter(productAdapter2);
        ProductAdapter productAdapter3 = adapter;
        if (productAdapter3 == null) {
            throw null;
        }
        productAdapter3.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, View view, int i) {
                MyProductActivity.showMenuFromAdapter(MyProductActivity.this, i);
            }
        });
        ProductAdapter productAdapter4 = adapter;
        if (productAdapter4 != null) {
            // Loads every stored product at once on the UI thread; an empty table simply shows an
            // empty list.
            productAdapter4.setList(LitePal.findAll(MyProduct.class));
        } else {
            throw null;
        }
    }

    /**
     * Static bridges let the anonymous listeners reach private state; the adapter getter throws if
     * it is called before initViews has set the field.
     */
    public static final Activity access$getActivity$p(MyProductActivity myProductActivity) {
        return myProductActivity.activity;
    }

    public static final ProductAdapter access$getAdapter$p(MyProductActivity myProductActivity) {
        ProductAdapter productAdapter = myProductActivity.adapter;
        if (productAdapter != null) {
            return productAdapter;
        }
        throw null;
    }

    public static final void playFromAdapter(MyProductActivity myProductActivity, MyProduct myProduct) {
        myProductActivity.playProduct(myProduct);
    }

    public static final void showMenuFromAdapter(MyProductActivity myProductActivity, int i) {
        myProductActivity.showOptionsDialog(i);
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    private MediaPlayer mediaPlayer;

    /**
     * Any previous player is released first, so only one product plays at a time. prepare() is
     * synchronous and blocks the UI thread until the file is ready.
     */
    private void playProduct(MyProduct myProduct) {
        releasePlayer();
        MediaPlayer mediaPlayer2 = new MediaPlayer();
        mediaPlayer = mediaPlayer2;
        try {
            if (mediaPlayer2 != null) {
                mediaPlayer2.reset();
                MediaPlayer mediaPlayer3 = mediaPlayer;
                if (mediaPlayer3 != null) {
                    mediaPlayer3.setDataSource(myProduct.getFilePath());
                    MediaPlayer mediaPlayer4 = mediaPlayer;
                    if (mediaPlayer4 != null) {
                        mediaPlayer4.prepare();
                        MediaPlayer mediaPlayer5 = mediaPlayer;
                        if (mediaPlayer5 != null) {
                            mediaPlayer5.seekTo(0);
                            MediaPlayer mediaPlayer6 = mediaPlayer;
                            if (mediaPlayer6 != null) {
                                mediaPlayer6.start();
                                return;
                            } else {
                                throw null;
                            }
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
            }
            throw null;
        } catch (IOException e) {
            e.printStackTrace();
            // The unprepared player is let go, and the user is told the file could not be played.
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The position is captured when the menu opens; choice 0 shares the file and any other choice
     * deletes it.
     */
    private void showOptionsDialog(final int i) {
        QMUIDialog.MenuDialogBuilder bVar = new QMUIDialog.MenuDialogBuilder(activity);
        bVar.addItems(new String[]{"分享", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i2) {
                String filePath = access$getAdapter$p(MyProductActivity.this).getItem(i).getFilePath();
                if (i2 == 0) {
                    FileUtils.shareFile(access$getActivity$p(MyProductActivity.this), filePath);
                } else {
                    // The database row goes first, then the file on disk, and then the adapter
                    // entry is removed, so the list no longer shows a record whose file is gone.
                    access$getAdapter$p(MyProductActivity.this).getItem(i).delete();
                    FileUtils.deleteFile(filePath);
                    access$getAdapter$p(MyProductActivity.this).removeAt(i);
                }
                dialogInterface.dismiss();
            }
        });
        bVar.show();
    }

    /**
     * stop() runs before release(), and the field is set to null so that a second call does
     * nothing.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mediaPlayer2 = mediaPlayer;
            if (mediaPlayer2 == null) {
                throw null;
            }
            mediaPlayer2.stop();
            MediaPlayer mediaPlayer3 = mediaPlayer;
            if (mediaPlayer3 == null) {
                throw null;
            }
            mediaPlayer3.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen closes, so audio stops with the activity.
        releasePlayer();
    }
}
