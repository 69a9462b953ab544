/*
 * Binds a list of strings to rows, each row one text view from the tips-service layout, and passes
 * the tapped row's text to the listener given at construction. The list is held as passed, not
 * copied.
 */
package com.taldabex.community.module.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

import java.util.List;

/**
 * The robot chat's row of suggested questions; a tapped one is handed to the listener.
 */
public class TipsServiceAdapter extends BaseAdapter {

    public interface OnServiceClickListener {
        void onServiceClick(String text);
    }

    private LayoutInflater inflater;
    private List<String> tips;
    private OnServiceClickListener listener;

    public TipsServiceAdapter(Context context, List<String> tips, OnServiceClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.tips = tips;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their layout; only a fresh row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manager_adapter_tips_service_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tips_service_text);
        final String text = tips.get(position);
        textView.setText(text);
        // The click listener is set again on each bind, because a recycled row would otherwise
        // still hold the text of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes taps do nothing.
                if (listener != null) {
                    listener.onServiceClick(text);
                }
            }
        });
        return convertView;
    }
}
