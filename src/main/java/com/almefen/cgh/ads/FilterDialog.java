/*
 * Provides the dislike dialog the ad SDK opens for a banner, listing every selectable reason from
 * a DislikeInfo in one flat list. The constructor flattens the reasons once. FilterAdapter renders
 * them into the SDK list view named in getTTDislikeListViewIds. A tap dismisses the dialog and
 * passes the chosen FilterWord to the FilterSelectListener set by the caller.
 */
package com.almefen.cgh.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.almefen.cgh.R;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends TTDislikeDialogAbstract
{
    public interface PersonalizationCallback
    {

    }

    /**
     * Dislike窗口点击过程中，事件回传接口
     */
    public interface FilterSelectListener
    {
        /**
         * 当点击某个不喜欢项时，回传该事件
         */
        void onFilterSelected(FilterWord filterWord);
    }

    final DislikeInfo dislikeInfo;
    /**
     * Holds only leaf reasons: any reason that has second-level options is replaced by those
     * options.
     */
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    /**
     * Optional. Without it, a tap only closes the dialog.
     */
    private FilterDialog.FilterSelectListener listener;

    public FilterDialog(Context context, DislikeInfo dislikeInfo)
    {
        super(context);
        this.dislikeInfo = dislikeInfo;
        // dislikeInfo must not be null, since its getters are called directly.
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Flattens depth first and keeps the order. For reasons [A with options B and C, D], A has
     * second options, so it becomes B and C; the result is [B, C, D]. A null list gives an empty
     * list, and nested options are flattened recursively.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords)
    {
        List<FilterWord> flattenFilterWords = new ArrayList<>();
        if (filterWords == null)
        {
            return flattenFilterWords;
        }
        for (int i = 0; i < filterWords.size(); i++)
        {
            FilterWord filterWord = filterWords.get(i);
            if (filterWord.hasSecondOptions())
            {
                flattenFilterWords.addAll(flattenFilterWords(filterWord.getOptions()));
            }
            else
            {
                flattenFilterWords.add(filterWord);
            }
        }
        return flattenFilterWords;
    }

    public void setFilterListener(FilterDialog.FilterSelectListener listener)
    {
        this.listener = listener;
    }

    public void setPersonalizationCallback(FilterDialog.PersonalizationCallback callback)
    {

    }

    @Override
    public int getLayoutId()
    {
        // The layout must contain the list view whose ID getTTDislikeListViewIds returns.
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams()
    {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds()
    {
        //自定义样式布局中的ListView的ID数组
        return new int[]
                {
                        R.id.lv_dislike_custom
                };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Found by the same ID handed to the SDK in getTTDislikeListViewIds.
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Dismissed first, so the dialog closes even when no listener is set or the lookup
                // fails.
                dismiss();
                if (listener != null)
                {
                    FilterWord filterWord = null;
                    // If the item lookup or cast throws, the listener still runs, with a null
                    // reason.
                    try
                    {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    }
                    catch (Throwable th)
                    {

                    }
                    listener.onFilterSelected(filterWord);
                }
            }
        });
    }

    class FilterAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // Size of the flattened list; the constructor always assigns a list, so this is 0 only
            // when there are no reasons.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int i)
        {
            return filterWords == null ? null : filterWords.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // The position is the ID, since the list has no other stable key.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            FilterWord filterWord = (FilterWord) getItem(i);
            // A new TextView is built for each row, ignoring the recycled view. Its padding is 40
            // pixels on each side, and its text is centred and opaque black.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(0xFF000000);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
