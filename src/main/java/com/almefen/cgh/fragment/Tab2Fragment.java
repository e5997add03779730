/*
 * Shows a three-column grid of emoji images fetched from a remote folder and lets the user save
 * one to the device. initView builds the grid and starts loadEmojis, whose callback hops to the UI
 * thread and stores the result in emojis. A tap records selectedIndex and opens a one-item menu.
 * Choosing that item runs startDownload, which reads emojis at that index, asks for storage
 * permission and downloads the file unless a copy is already cached.
 */
package com.almefen.cgh.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder;
import com.rxjava.rxlife.RxLife;
import com.almefen.cgh.App;
import com.almefen.cgh.R;
import com.almefen.cgh.adapter.EmojiAdapter;
import com.almefen.cgh.ads.BaseFragment;
import com.almefen.cgh.decoration.GridSpacingItemDecoration;
import com.almefen.cgh.util.FileUtils;
import com.almefen.cgh.util.oss.DownloadManager;
import com.almefen.cgh.util.oss.EmojiItem;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class Tab2Fragment extends BaseFragment {

    /**
     * Page number appended to the remote folder path; nothing in this class changes it from 1.
     */
    private int page = 1;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    private EmojiAdapter adapter;
    /**
     * Set only by showEmojis and holds the same list the adapter shows, so adapter positions index
     * it directly.
     */
    private List<EmojiItem> emojis;
    /**
     * Position of the last tapped item, read by startDownload after the menu choice.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        topBar.setTitle("表情包");
        adapter = new EmojiAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onEmojiClick(adapter, view, position);

        });
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Offsets are used as given, in pixels: with 16 split over 3 columns the left/right insets
        // come out as 0/11, 5/6 and 10/0, and rows after the first get 16 on top.
        list.addItemDecoration(new GridSpacingItemDecoration(3, 16, 16));
        list.setAdapter(adapter);
        loadEmojis();

    }

    private void onEmojiClick(BaseQuickAdapter adapter, View view, int position) {
        selectedIndex = position;
        showDownloadDialog();
        showAdDeferred();

    }

    private void startDownload() {
        // The item is captured here, before the permission request, so the callbacks below keep
        // using it even if selectedIndex changes meanwhile.
        EmojiItem selectedItem = emojis.get(selectedIndex);
        String url = DownloadManager.getInstance().getLocalPath(selectedItem.getUrl());
        XXPermissions.with(getActivity()).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    // Directory and name are joined by plain concatenation, and an existing file
                    // at that path counts as already downloaded, which skips the network.
                    String outFile = App.getContext().getVoiceCacheDir() + selectedItem.getFileName();
                    File file = new File(outFile);
                    if (file.exists()) {
                        Toast.makeText(getActivity(), "下载成功", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLoadingDialog("");
                    // RxLife.toMain delivers results on the main thread and ties the subscription
                    // to this fragment's lifecycle, so the dialog and toasts are touched from the
                    // UI thread.
                    RxHttp.get(url)
                            .asDownload(outFile).to(RxLife.toMain(Tab2Fragment.this))
                            .subscribe(s -> onDownloaded(file, selectedItem, s), throwable -> onDownloadFailed(throwable));
                } else {
                    Toast.makeText(getActivity(), "权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // 交给回调接口的默认拒绝处理
                OnPermissionCallback.super.onDenied(permissions, never);
            }

            // The downloaded file is handed to FileUtils.saveFile under the item's file name, then
            // the dialog shown before the request is dismissed.
            private void onDownloaded(File file, EmojiItem selectedItem, String it) {
                FileUtils.saveFile(getActivity(), file, selectedItem.getFileName());
                dismissDialog();
                Toast.makeText(getActivity(), "下载成功", Toast.LENGTH_SHORT).show();
            }

            private void onDownloadFailed(Throwable throwable) {
                dismissDialog();
                Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadEmojis() {
        showLoadingDialog("");
        // With page 1 this requests the folder path image/表情包/1.
        String baseUrl = "image/表情包/" + page;
        DownloadManager.getInstance()
                .fetchEmojis(baseUrl, data -> showEmojisOnUi(data));
    }

    /**
     * The fetch callback is not assumed to run on the main thread, so work on the views is posted
     * to the UI thread.
     */
    private void showEmojisOnUi(Object data) {
        getActivity().runOnUiThread(() -> showEmojis(data));
    }

    private void showEmojis(Object data) {
        dismissDialog();
        if (data != null) {
            Log.i("FaceMaker", new Gson().toJson(data));
            // Unchecked cast of the fetched Object to a list of EmojiItem; a null result leaves
            // the previous list and adapter unchanged, though the dialog is still dismissed.
            emojis = (List<EmojiItem>) data;
            adapter.setList(emojis);
        }
    }

    private void showDownloadDialog() {
        String[] items = new String[]{"下载"};
        MenuDialogBuilder builder = new MenuDialogBuilder(getActivity());
        builder.addItems(items, (dialog, which) -> onDownloadChoice(dialog, which));
        builder.show();
    }

    /**
     * Only one menu entry exists, so which is ignored and any choice starts the download.
     */
    private void onDownloadChoice(DialogInterface dialog, int which) {
        startDownload();
        dialog.dismiss();
    }
}
