/*
 * Shows the bundled voice categories as a three-column grid read from a JSON asset, and opens a
 * category's list when one is tapped. initView sets up the grid and calls loadVoicesAsync, which
 * shows a loading dialog and parses the asset on a new thread. That thread appends to voices and
 * then signals handler. The handler's callback hands voices to the adapter and closes the dialog
 * on the handler's thread.
 */
package com.almefen.cgh.fragment;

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
import com.almefen.cgh.activty.VoiceListActivity;
import com.almefen.cgh.adapter.VoiceAdapter;
import com.almefen.cgh.base.BaseFragment;
import com.almefen.cgh.decoration.GridSpacingItemDecoration;
import com.almefen.cgh.entity.ALlVoice;
import com.almefen.cgh.util.DensityUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    private VoiceAdapter adapter;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    private List<ALlVoice> voices = new ArrayList<>();
    /**
     * Built with the looper of the thread that creates the fragment, so the adapter update runs
     * there and not on the loader thread; the message code is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter.setList(voices);
            dismissDialog();
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("首页");
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int spacingPx = DensityUtils.dpToPx(getActivity(),16.0F);

        int topItemSpacingPx = DensityUtils.dpToPx(getActivity(),16.0F);

        // The decoration takes span count, then top gap, then column gap; both gaps here are 16dp
        // converted to pixels.
        list.addItemDecoration(new GridSpacingItemDecoration(3, spacingPx, topItemSpacingPx));

        adapter = new VoiceAdapter();

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);

        });
        list.setAdapter(adapter);
        loadVoicesAsync();

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not the lambda parameter of the same name, to get the
        // tapped item's folder name and id.
        VoiceListActivity.start(getActivity(), this.adapter.getItem(position).getFolder_name(), this.adapter.getItem(position).getId());
    }

    @Override
    protected void onFirstShow() {

    }

    @Override
    protected void onResumeView() {

    }

    private void loadVoices() {
        InputStream inputStream = null;
        try {
            inputStream = getActivity().getAssets().open("voice/allvoice.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String res = new String(buffer, Charset.forName("UTF-8"));
            Type type = new VoiceListTypeToken().getType();
            List<ALlVoice> voiceList = new Gson().fromJson(res, type);
            // voices is filled on this background thread before the message is sent, so the
            // handler sees the complete list.
            voices.addAll(voiceList);
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    private void loadVoicesAsync(){
        showLoadingDialog("");
        Thread thread1 = new Thread(() -> loadVoices());
        thread1.start();
    }

}
