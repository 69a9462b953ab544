/*
 * Shows keyword suggestions in a RecyclerView, colors the first occurrence of the typed keyword in
 * each suggestion, and hands the tapped suggestion to a CommonListener. updateKeywords replaces
 * the list and the highlight keyword together, then redraws every row. Call setListener before
 * rows can be tapped, because the click handler calls the listener directly.
 */
package com.taldabex.community.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.framework.presenter.CommonListener;
import com.taldabex.community.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordAdapter extends RecyclerView.Adapter<SearchKeywordAdapter.KeywordViewHolder> {

    private ArrayList<String> keywords = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String keyword = "";
    private CommonListener<String> listener;

    public SearchKeywordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeywordViewHolder(inflater.inflate(R.layout.search_item_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        final String text = keywords.get(position);
        SpannableString spannableString = new SpannableString(text);
        // Only the first match is colored: keyword "ab" in "cabab" colors indices 1 to 3. indexOf
        // returns -1 when the keyword is absent, and then the plain text is set.
        int frompos = text.indexOf(keyword);
        if(frompos > -1) {
            spannableString.setSpan(new ForegroundColorSpan(UiUtils.getResources2().getColor(R.color.c1)),
                    frompos, frompos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView.setText(spannableString);
        }
        else holder.textView.setText(text);
        // The click listener is set again on every bind because holders are reused for different
        // texts; the final text is captured for the click.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFinish(text);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    class KeywordViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        KeywordViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view must itself be a TextView, or this cast fails.
            textView = (TextView) itemView;
        }
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list do not
     * reach the rows until the next update.
     */
    public void updateKeywords(List<String> keywords, String keyword) {
        this.keyword = keyword;
        this.keywords.clear();
        this.keywords.addAll(keywords);
        notifyDataSetChanged();
    }

    public void setListener(CommonListener<String> listener) {
        this.listener = listener;
    }
}
