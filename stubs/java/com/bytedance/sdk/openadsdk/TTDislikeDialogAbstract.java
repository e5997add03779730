// Stand-in for the Pangle ad SDK's base of custom dislike dialogs (not served by any registry):
// a Dialog whose content is the subclass's layout.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) { super(context); }
    public TTDislikeDialogAbstract(Context context, int theme) { super(context, theme); }

    public abstract int getLayoutId();
    /** Null: the layout's own parameters. */
    public abstract ViewGroup.LayoutParams getLayoutParams();
    public abstract int[] getTTDislikeListViewIds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) setContentView(content, params);
        else setContentView(content);
    }
}
