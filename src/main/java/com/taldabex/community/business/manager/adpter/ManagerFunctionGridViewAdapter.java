/*
 * Shows a grid of image-only cells, one per drawable id in imageArray, and marks the cell at
 * defultSelected with an overlay image. A tap on a cell's image is passed to ItemClickListener
 * with the cell position. The owner moves the marker with setDefultSelected and can swap the
 * arrays with setImagList; both redraw the grid.
 */
package com.taldabex.community.business.manager.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.widget.view.roundimage.RoundImageView;

public class ManagerFunctionGridViewAdapter extends BaseAdapter {
    private Context context;
    private int[] imageArray;
    private ItemClickListener itemClickListener;
    private String[] stringArray;
    /**
     * Index of the cell whose overlay is shown; an index outside the grid shows the marker on no
     * cell.
     */
    private int defultSelected = 0;
    private LayoutInflater inflater;
    private ViewHolder holder;

    public ManagerFunctionGridViewAdapter(Context context, int[] imageArray, String[] stringArray, ItemClickListener itemClickListener) {
        this.context = context;
        this.imageArray = imageArray;
        this.stringArray = stringArray;
        this.itemClickListener = itemClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The cell count comes from imageArray alone.
        return imageArray.length;
    }

    @Override
    public Object getItem(int position) {
        return imageArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.manager_adapter_function_item, null);
            holder.functionIv = (RoundImageView) convertView.findViewById(R.id.function_iv);
            holder.seletedIv = (ImageView) convertView.findViewById(R.id.seleted_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind sets the overlay's visibility, so a recycled view never keeps the marker from
        // another position.
        if (position == defultSelected) {
            holder.seletedIv.setVisibility(View.VISIBLE);
        } else {
            holder.seletedIv.setVisibility(View.GONE);
        }
        holder.functionIv.setImageResource(imageArray[position]);

        // Only the image is clickable, not the whole cell; position is captured per bind, so the
        // listener reports the position the view currently shows.
        holder.functionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (itemClickListener != null) {
                    itemClickListener.onImgClick(position);
                }
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        RoundImageView functionIv;
        ImageView seletedIv;
    }

    /**
     * Replaces both arrays and redraws; getCount follows the new imageArray length.
     */
    public void setImagList(int[] imageArray, String[] stringArray) {
        this.imageArray = imageArray;
        this.stringArray = stringArray;
        this.notifyDataSetChanged();
    }

    public void setDefultSelected(int defultSelected) {
        this.defultSelected = defultSelected;
        this.notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onImgClick(int pos);
    }


}
