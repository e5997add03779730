/*
 * Connects VoiceChangeFragment to its layout. The constructor looks up three views into the
 * fragment's fields and gives eleven views a DebouncingOnClickListener that forwards the click to
 * recordClick, changeVoice or delOrSave. Each lookup passes a description naming the field or
 * method, used in the error when the ID is missing from the layout. unbind undoes both steps using
 * the target and source stored by the constructor, so it can only follow construction.
 */
package com.almefen.cgh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;

public class VoiceChangeFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so that unbind can clear the fragment's view fields.
     */
    private VoiceChangeFragment target;
    /**
     * Root view the IDs are looked up in; unbind uses it to reach the same views again.
     */
    private View source;

    public VoiceChangeFragment_ViewBinding(final VoiceChangeFragment target, View source) {
        this.target = target;
        this.source = source;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // Looked up once as a plain View so the same instance serves both the field and the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'recordClick'");
        target.record = Utils.castView(view, R.id.record, "field 'record'", ImageView.class);
        // Rapid repeat taps are dropped by the debouncing listener, so a quick double tap does not
        // toggle recording twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recordClick(v);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
        // Every effect view forwards to the same changeVoice, which tells them apart by the
        // clicked view's ID.
        Utils.findRequiredView(source, R.id.yuansheng, "method 'changeVoice'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVoice(v);
            }
        });
        Utils.findRequiredView(source, R.id.luoli, "method 'changeVoice'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVoice(v);
            }
        });
        Utils.findRequiredView(source, R.id.dashu, "method 'changeVoice'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVoice(v);
            }
        });
        Utils.findRequiredView(source, R.id.jingsong, "method 'changeVoice'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVoice(v);
            }
        });
        Utils.findRequiredView(source, R.id.gaoguai, "method 'changeVoice'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVoice(v);
            }
        });
        Utils.findRequiredView(source, R.id.kongling, "method 'changeVoice'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVoice(v);
            }
        });
        Utils.findRequiredView(source, R.id.robot, "method 'changeVoice'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVoice(v);
            }
        });
        Utils.findRequiredView(source, R.id.slow, "method 'changeVoice'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVoice(v);
            }
        });
        // Delete and save share delOrSave, which branches on whether the ID is R.id.delVoice.
        Utils.findRequiredView(source, R.id.delVoice, "method 'delOrSave'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delOrSave(v);
            }
        });
        Utils.findRequiredView(source, R.id.saveVoice, "method 'delOrSave'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delOrSave(v);
            }
        });
    }

    /**
     * Releases the bound views and the click handlers, so neither keeps the fragment.
     */
    @Override
    public void unbind() {
        target.topBar = null;
        target.record = null;
        target.tvTime = null;
        // Cleared after the fields, since those assignments go through target.
        target = null;
        // These are the same eleven IDs given listeners in the constructor; clearing each listener
        // drops the fragment reference its anonymous class holds.
        for (int id : new int[]{R.id.record, R.id.yuansheng, R.id.luoli, R.id.dashu, R.id.jingsong, R.id.gaoguai,
                R.id.kongling, R.id.robot, R.id.slow, R.id.delVoice, R.id.saveVoice}) {
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
    }
}
