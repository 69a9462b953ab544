/*
 * Grid adapter over visit purpose entries, where each cell shows an entry's value text. The cell
 * whose index equals defultSelected is drawn with the text_f30c1 style and shape_c2c1_5
 * background, and all others use text_f30c3 and shape_c2c3_5. The adapter has no click handling;
 * the caller moves the highlight through setDefultSelected, which triggers a redraw.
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

public class ManagerVisitorPureposeGridViewAdapter extends BaseAdapter {
    
    private Context context;
    
    private List<AppDictonaryBean.PureposeBean> hkPurepose;
    
    private LayoutInflater inflater;
    
    /**
     * Highlighted position, initially the first entry; an index past the end leaves every cell
     * unhighlighted.
     */
    private int defultSelected = 0;
    
    /**
     * Rewritten on every getView call; only the tag on each cell keeps its holder between binds.
     */
    private ViewHolder holder;
    
    /**
     * 构造函数
     * @param context
     * @param hkPurepose
     */
    public ManagerVisitorPureposeGridViewAdapter(Context context, List<AppDictonaryBean.PureposeBean> hkPurepose) {
        
        this.context = context;
        this.hkPurepose = hkPurepose;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public int getCount() {
        // The list must be non-null; its size sets the cell count.
        return hkPurepose.size();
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
        AppDictonaryBean.PureposeBean purepos=hkPurepose.get(position);
        holder.item.setText(purepos.getValue());
        // Each branch sets both the style and the background, since a recycled cell may carry the
        // highlighted look from another position.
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
        // Returns the purpose entry itself, letting a caller map a clicked position back to its
        // entry.
        return hkPurepose.get(position);
    }
    
    /**
     * 刷新默认选项
     * @param defultSelected
     */
    public void setDefultSelected(int defultSelected) {
        // The stored index only takes effect once notifyDataSetChanged makes the grid rebind its
        // cells.
        this.defultSelected = defultSelected;
        this.notifyDataSetChanged();
    }
    
}
