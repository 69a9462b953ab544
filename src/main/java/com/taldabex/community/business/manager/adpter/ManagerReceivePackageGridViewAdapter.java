/*
 * Grid adapter over a string array in which each cell shows one string. The cell at index
 * defultSelected gets the text_f30c1 style and shape_c2c1_5 background, and the rest get the c3
 * variants. A tap on a cell's text view calls onImgClick with that cell's position on the
 * ItemClickListener borrowed from ManagerFunctionGridViewAdapter. The adapter never moves the
 * highlight itself; the caller does that with setDefultSelected, and setImagList swaps in a new
 * array and redraws.
 */
package com.taldabex.community.business.manager.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

public class ManagerReceivePackageGridViewAdapter extends BaseAdapter {
    
    private Context context;
    
    private String[] stringArray;
    
    private ManagerFunctionGridViewAdapter.ItemClickListener itemClickListener;
    
    private LayoutInflater inflater;
    
    /**
     * Index of the highlighted cell, starting at the first. An index outside the array highlights
     * no cell.
     */
    private int defultSelected = 0;
    
    /**
     * Reassigned on every getView call and carries nothing between calls, because each cell's own
     * holder is read back from its tag.
     */
    private ViewHolder holder;
    
    /**
     * 构造函数
     * @param context
     * @param stringArray
     * @param itemClickListener
     */
    public ManagerReceivePackageGridViewAdapter(Context context, String[] stringArray,
            ManagerFunctionGridViewAdapter.ItemClickListener itemClickListener) {
        
        this.context = context;
        this.stringArray = stringArray;
        this.itemClickListener = itemClickListener;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public int getCount() {
        // The array must be non-null; its length is the cell count.
        return stringArray.length;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.manager_adapter_function_receive_package_item, null);
            holder.packageNum = (TextView)convertView.findViewById(R.id.package_num_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.packageNum.setText(stringArray[position]);
        if (position == defultSelected) {
            // Style and background are set in both branches because a recycled cell may have been
            // the selected one. setTextAppearance takes text size and color from the style.
            holder.packageNum.setTextAppearance(context, R.style.text_f30c1);
            holder.packageNum.setBackgroundResource(R.drawable.shape_c2c1_5);
        }
        else {
            holder.packageNum.setTextAppearance(context, R.style.text_f30c3);
            holder.packageNum.setBackgroundResource(R.drawable.shape_c2c3_5);
        }
        // A fresh listener is attached on every bind so that a recycled cell reports its current
        // position, captured through the final parameter.
        holder.packageNum.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               if (itemClickListener != null) {
                   itemClickListener.onImgClick(position);
               }
            }
        });
        return convertView;
    }
    
    public static class ViewHolder {
        
        TextView packageNum;
        
    }
    
    public Object getItem(int position) {
        return stringArray[position];
    }
    
    /**
     * 更新布局
     * @param stringArray
     */
    public void setImagList(String[] stringArray) {
        // The new array is kept by reference, and notifyDataSetChanged makes the grid ask for its
        // cells again. defultSelected is not reset, so the same index stays highlighted in the new
        // array.
        this.stringArray = stringArray;
        this.notifyDataSetChanged();
    }
    
    /**
     * 刷新默认选项
     * @param defultSelected
     */
    public void setDefultSelected(int defultSelected) {
        this.defultSelected = defultSelected;
        this.notifyDataSetChanged();
    }
    
}
