/*
 * Shows typed-search suggestions as one text row per string and colours the first occurrence of
 * the current keyword in each row. `updateKeywords` sets the list and the keyword together, and
 * `onBindViewHolder` reads both to build each row's text. Each bound row gets a
 * `KeywordClickListener` built from this adapter and the row's own string, and `setClickListener`
 * stores the `CommonListener` it may report to.
 */
package com.taldabex.community.business.search.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.presenter.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：搜索输入时的结果联想
 */
public class SearchKeywordAdapter extends RecyclerView.Adapter<SearchKeywordAdapter.KeywordViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> keywords = new ArrayList<>();
    private String keyword = "";
    CommonListener<String> clickListener;

    public SearchKeywordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        String value = keywords.get(position);
        SpannableString spannableString = new SpannableString(value);
        // `indexOf` finds only the first match, so only that one is coloured. For example, with
        // value "apple pie" and keyword "pie", start is 6 and the span covers characters 6 to 9.
        int start = value.indexOf(keyword);
        if (start > -1) {
            spannableString.setSpan(new ForegroundColorSpan(UiUtils.getResources2().getColor(R.color.c1)), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView.setText(spannableString);
        } else {
            // Text is set in both branches, so a recycled row never keeps a span from the string
            // it showed before.
            holder.textView.setText(value);
        }
        // A new listener is built on each bind because holders are reused, and the click must
        // carry the string now in this row.
        holder.textView.setOnClickListener(new KeywordClickListener(this, value));
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeywordViewHolder(inflater.inflate(R.layout.search_item_keyword, parent, false));
    }

    class KeywordViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        KeywordViewHolder(View itemView) {
            super(itemView);
            // The root view of the item layout must itself be a `TextView`, or this cast throws.
            textView = (TextView) itemView;

        }
    }

    /**
     * The keyword is replaced along with the list so every row is highlighted against the keyword
     * that produced it. The strings are copied into the adapter's own list, and then every row is
     * redrawn.
     */
    public void updateKeywords(List<String> strings, String keyword) {
        this.keyword = keyword;
        keywords.clear();
        keywords.addAll(strings);
        notifyDataSetChanged();
    }

    public void setClickListener(CommonListener<String> keywordListener) {
        this.clickListener = keywordListener;
    }
}
