/*
 * Supplies grid cells that each show one image resource from an int array, with a marker image
 * visible only on the cell whose position matches the selected index. The cell count and items
 * come from the image array alone. A tap on a cell's image is passed to the caller's listener with
 * that cell's position. The caller moves the marker with setDefultSelected, which redraws the
 * grid.
 */
package com.taldabex.community.business.manager.adapter;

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
    private String[] stringArray;
    /**
     * One holder field is reassigned on every getView call and only carries the current cell's
     * views within that call; each reused view keeps its own holder in its tag.
     */
    private ViewHolder holder;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    /**
     * 默认被选中的条目下标
     */
    private int defultSelected = 0;

    public ManagerFunctionGridViewAdapter(Context context, int[] imageArray, String[] resString, ItemClickListener itemClickListener) {
        super();
        this.context = context;
        this.imageArray = imageArray;
        stringArray = resString;
        this.itemClickListener = itemClickListener;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows imageArray only, so stringArray does not affect how many cells the
        // grid shows.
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
        // Only the cell at the selected position shows the marker. GONE is set again on the other
        // positions because a recycled view may still show the marker from the position it held
        // before.
        if (position == defultSelected) {
            holder.seletedIv.setVisibility(View.VISIBLE);
        } else {
            holder.seletedIv.setVisibility(View.GONE);
        }
        holder.functionIv.setImageResource(imageArray[position]);
        // A new listener is attached on each bind, so the captured position matches the data a
        // recycled view now shows. The listener may be null, which is checked only when the image
        // is clicked.
        holder.functionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) { itemClickListener.onImgClick(position);
                }
            }
        });
        return convertView; }

    public void setImagList(int[] imageArray,  String[] stringArray) {
        this.imageArray = imageArray;
        this.stringArray = stringArray;
        this.notifyDataSetChanged(); }

    /**
     * An index outside 0 to getCount()-1 leaves every cell without a marker, since no position
     * matches it.
     */
    public void setDefultSelected(int defultSelected) {
        this.defultSelected = defultSelected;
        this.notifyDataSetChanged(); }


    public static interface ItemClickListener {
        void onImgClick(int i); }

    public static class ViewHolder {
        RoundImageView functionIv;
        ImageView seletedIv; }
}
