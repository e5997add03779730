/*
 * Butter Knife binding for VoiceListActivity: the constructor finds the top bar and list under the
 * root view and assigns them to the activity, throwing if either id is missing or has the wrong
 * type.
 */
package com.almefen.cgh.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;

public class VoiceListActivity_ViewBinding implements Unbinder {
  public VoiceListActivity_ViewBinding(VoiceListActivity voiceListActivity, View view) {
    voiceListActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    voiceListActivity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
