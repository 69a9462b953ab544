/*
 * Feeds a list of share channels into a grid, drawing each cell as an icon and a label. Cells are
 * inflated once and then recycled through a holder stored in the view's tag.
 */
package com.taldabex.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.share.R;
import com.taldabex.share.callback.ShareChannel;

import java.util.List;

public class ShareGridAdapter extends BaseAdapter {
    private Context context;
    private List<ShareChannel> items;
    private LayoutInflater inflater;

    public ShareGridAdapter(Context context, List<ShareChannel> items) {
        this.context = context;
        this.items=items;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // new cell is inflated.
        ViewHolder2 holder = null;
        if (convertView == null) {
            holder = new ViewHolder2();
        
            convertView = inflater.inflate(R.layout.share_panel_popup_grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        ShareChannel shareChannel = (ShareChannel) getItem(i);
        // getPlatformId is used directly as a drawable resource id for the cell icon.
        holder.icon.setImageResource(shareChannel.getPlatformId());
        holder.title.setText(shareChannel.getLabel());
        return convertView;
    }

    class ViewHolder2 {
        public ImageView icon;
        public TextView title;
    }
}
