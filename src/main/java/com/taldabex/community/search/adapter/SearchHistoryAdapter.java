/*
 * Renders each search-history string as one view in a FlowLayout by inflating the history item
 * layout and writing the string into its text view.
 */
package com.taldabex.community.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.FlowLayoutAdapter;

import java.util.List;

public class SearchHistoryAdapter extends FlowLayoutAdapter<String> {

    LayoutInflater inflater;

    public SearchHistoryAdapter(Context context, List<String> data) {
        super(data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        // A new view is inflated on every call. Passing parent with attachToRoot false gives the
        // item the parent's layout params without adding it to the parent.
        View view = inflater.inflate(R.layout.home_adapter_search_history_item, parent, false);

        TextView cTV = (TextView) view.findViewById(R.id.search_history_textView);

        cTV.setText(item);

        return view;
    }
}
