/*
 * Grid adapter over past release time entries, where each cell shows an entry's value text. The
 * cell at index defultSelected gets the text_f30c1 style and shape_c2c1_5 background, and the
 * other cells get the c3 variants. There is no click handling here; the caller changes the
 * highlight with setDefultSelected, which stores the index and redraws.
 */
package com.taldabex.community.business.manager.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.AppDictonaryBean;

import java.util.List;

public class ManagerVisitorDateTimeGridViewAdapter extends BaseAdapter {
    
    private Context context;
    
    private List<AppDictonaryBean.PastReleaseTime> pastReleaseTime;
    
    private LayoutInflater inflater;
    
    /**
     * Highlighted index, starting at 0, so the first entry is highlighted until the caller picks
     * another.
     */
    private int defultSelected = 0;
    
    /**
     * Overwritten on every getView call; each cell's own holder lives in its tag.
     */
    private ViewHolder holder;
    
    /**
     * 构造函数
     * @param context
     * @param pastReleaseTime
     */
    public ManagerVisitorDateTimeGridViewAdapter(Context context, List<AppDictonaryBean.PastReleaseTime> pastReleaseTime) {
        
        this.context = context;
        this.pastReleaseTime = pastReleaseTime;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public int getCount() {
        // The list must be non-null; its size is the cell count.
        return pastReleaseTime.size();
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mine_adapter_order_type_grid_item, null);
            holder.item = (TextView)convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        AppDictonaryBean.PastReleaseTime time=pastReleaseTime.get(position);
        holder.item.setText(time.getValue());
        // Both branches set style and background because a recycled cell keeps the look of
        // whatever position it showed before.
        if (position == defultSelected) {
            holder.item.setTextAppearance(context, R.style.text_f30c1);
            holder.item.setBackgroundResource(R.drawable.shape_c2c1_5);
        }
        else {
            holder.item.setTextAppearance(context, R.style.text_f30c3);
            holder.item.setBackgroundResource(R.drawable.shape_c2c3_5);
        }

        return convertView;
    }
    
    public static class ViewHolder {
        
        TextView item;
        
    }
    
    public Object getItem(int position) {
        // Returns the entry itself, so a caller can read the chosen item from a clicked position.
        return pastReleaseTime.get(position);
    }
    
    /**
     * 刷新默认选项
     * @param defultSelected
     */
    public void setDefultSelected(int defultSelected) {
        // notifyDataSetChanged redraws every visible cell, so the old highlight is cleared and the
        // new one applied in a single pass.
        this.defultSelected = defultSelected;
        this.notifyDataSetChanged();
    }
    
}
