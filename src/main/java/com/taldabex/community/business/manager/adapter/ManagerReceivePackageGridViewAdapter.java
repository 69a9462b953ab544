/*
 * Displays an array of strings as grid cells where the cell at the selected index gets the
 * highlighted text style and background and every other cell the plain style. The selection starts
 * at 0 and changes only through setDefultSelected; a tap just reports its position to the
 * ItemClickListener from ManagerFunctionGridViewAdapter, so the highlight moves only if the caller
 * passes that position back. Replacing the data with setImagList or changing the selection both
 * call notifyDataSetChanged so the grid rebinds.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;

/**
 * 
 * 描述：代收包裹
 */
public class ManagerReceivePackageGridViewAdapter extends BaseAdapter
{
    
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept as a field, but each getView call assigns it before use, so it holds only the cell
     * currently being bound.
     */
    private ViewHolder holder;
    private String[] stringArray;
    
    /**
     * Index of the highlighted cell; a value outside the array range leaves every cell plain.
     */
    private int defultSelected = 0;
    
    private ManagerFunctionGridViewAdapter.ItemClickListener itemClickListener;
    
    public ManagerReceivePackageGridViewAdapter(Context context, String[] stringArray, ManagerFunctionGridViewAdapter.ItemClickListener itemClickListener)
    {
        this.context = context;
        
        this.stringArray = stringArray;
        this.itemClickListener = itemClickListener;
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount()
    {
        // The count is the array length, so the array must be non-null before the grid asks for
        // it.
        return stringArray.length;
    }
    
    @Override
    public Object getItem(int position)
    {
        return stringArray[position];
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.manager_adapter_function_receive_package_item, null);
            holder.packageNum = (TextView) convertView.findViewById(R.id.package_num_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.packageNum.setText(stringArray[position]);
        
        // Both branches set text appearance and background because a recycled cell may still carry
        // the highlighted look of its previous position.
        if (position == defultSelected)
        {
            holder.packageNum.setTextAppearance(context, R.style.text_f30c1);
            holder.packageNum.setBackgroundResource(R.drawable.shape_c2c1_5);
        }
        else
        {
            holder.packageNum.setTextAppearance(context, R.style.text_f30c3);
            holder.packageNum.setBackgroundResource(R.drawable.shape_c2c3_5);
        }
        
        // position is final so each listener reports the cell bound in this call; with a null
        // listener a tap does nothing.
        holder.packageNum.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemClickListener != null)
                {
                    itemClickListener.onImgClick(position);
                }
            }
        });
        
        return convertView;
    }
    
    public static class ViewHolder
    {
        TextView packageNum;
    }
    
    /**
     * Replaces the array reference and redraws; the selected index is left unchanged, so after a
     * shorter array it may point past the end and highlight nothing.
     */
    public void setImagList(String[] stringArray)
    {
        this.stringArray = stringArray;
        notifyDataSetChanged();
    }
    
    public void setDefultSelected(int defultSelected)
    {
        this.defultSelected = defultSelected;
        notifyDataSetChanged();
    }
}
