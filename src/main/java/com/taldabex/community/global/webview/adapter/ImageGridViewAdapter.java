/*
 * Turns a list of local image paths into a grid with an extra add cell in front, so the count is
 * always one more than the list's size. Each getView reuses or inflates the cell layout and shows
 * either the add icon or the file image. It also binds both click listeners again to the current
 * position, and the ItemClickListener passed in decides what a tap does.
 */
package com.taldabex.community.global.webview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

/**
 * The picture grid of a form: position 0 is the add-picture cell, and the picture at index i of
 * the list (a file path) sits at position i + 1 with a delete mark. Both callbacks get the grid
 * position.
 */
public class ImageGridViewAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onImgClick(int position);

        void onDeletClick(int position);
    }

    private final Context context;
    /**
     * Not final, so setList can swap it and refresh the grid.
     */
    private List<String> list;
    private final ItemClickListener listener;

    public ImageGridViewAdapter(Context context, List<String> list, ItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list still gives 1, so the add cell always shows.
        return (list == null ? 0 : list.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 has no item; position 3 gives list index 2.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reused cells may come from another position, so the image, visibility and both listeners
        // are all set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        ImageView delete = (ImageView) convertView.findViewById(R.id.item_image_delete);
        if (position == 0) {
            image.setImageResource(R.drawable.common_icon_addpicture);
            // The add cell hides the delete mark.
            delete.setVisibility(View.GONE);
        } else {
            ImageLoaderUtils.displayImage("file://" + list.get(position - 1), image);
            delete.setVisibility(View.VISIBLE);
        }
        // The grid position is passed, so the listener subtracts 1 itself to reach the list index.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImgClick(position);
            }
        });
        // The hidden delete mark of the add cell is bound too, with position 0.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeletClick(position);
            }
        });
        return convertView;
    }
}
