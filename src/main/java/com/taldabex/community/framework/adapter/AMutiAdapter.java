/*
 * Shows a flat data list as rows of several equal-width cells in a list view. Each adapter row is
 * a horizontal LinearLayout holding getColumnCount() inflated cells, and a cell's data index is
 * row * columns + column. Subclasses supply the data list, the column count, the cell layout, a
 * fresh holder object per cell and the binding in setData. getView builds a row only when it has
 * no recycled view and stores the row's holders and cell views in a ParentHolder tag; on every
 * call it binds the cells that have data and hides the rest. A click on a cell comes back through
 * onClick, which reads the data index from the cell's tag and passes it to OnItemClick.
 */
package com.taldabex.community.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

public abstract class AMutiAdapter extends BaseAdapter implements View.OnClickListener {
    
    
    /**
     * 表示显示数据集合
     */
    public abstract ArrayList<?> getDataSourceList();
    /**
     * 返回列数
     * @return
     */
    public abstract int getColumnCount();
    /**
     * 设置单个item数据
     * @param position
     * @param holder 持有ChildView
     * @param data  数据实体
     */
    protected abstract void setData(int position , Object holder , Object data);
    
    /**
     * 返回 ViewHolder实体
     * @return
     */
    protected abstract Object getViewHolder();
    
    /**id*/
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the flat data list, not adapter rows; a position past the end, as in the empty
        // cells of a short last row, gives null, and getView hides that cell.
        return getDataSourceList() != null && position < getDataSourceList().size() ?  getDataSourceList().get(position) : null;
    }

    @Override
    public int getCount() {
        // Row count rounds up: 7 items in 3 columns give ceil(7 / 3.0) = 3 rows, the last holding
        // one item. Zero columns or a null list gives no rows.
        return getColumnCount() == 0 || getDataSourceList() == null ? 0 : (int)Math.ceil(getDataSourceList().size() / (double)getColumnCount());
    }
    /** 返回数据的列表的每项布局  */
    protected abstract int getContainerLayoutRes();
    protected abstract Context getContext();
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the cells it was built with, so the column count must stay the same
        // for the adapter's whole life.
        if(convertView == null){
            LinearLayout container = new LinearLayout(getContext());
            container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT , AbsListView.LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.HORIZONTAL);
            
            ParentHolder p = new ParentHolder();
            
            for(int i = 0 ; i < getColumnCount() ; i ++){
                View childContainer = LayoutInflater.from(getContext()).inflate(getContainerLayoutRes(), null);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each cell has width MATCH_PARENT and weight 1, so the row's width is split
                // equally among the columns.
                llp.weight = 1;
                childContainer.setLayoutParams(llp);
                container.addView(childContainer);
                //空实体
                Object child = getViewHolder();
                
                // The holder and the view for column i sit at the same index, so the binding loop
                // below can pair them.
                p.childHolders[i] = child;
                p.childView[i] = childContainer;
            }
            
            convertView = container;
            convertView.setTag(p);
        }
        //遍历child数量
        for(int i = 0 ; i < getColumnCount() ; i ++){
            Object holder = ((ParentHolder)convertView.getTag()).childHolders[i];
            
            
            // Maps row and column to a data index: row 2, column 1 with 3 columns gives 2 * 3 + 1
            // = 7.
            int position0 = position * getColumnCount() + i;
            
            View childContainer = ((ParentHolder)convertView.getTag()).childView[i];
            
            if(getItem(position0) != null){
                setData(position0 , holder , getItem(position0));
                
                // onClick reads this index back from the tag; the adapter itself is the click
                // listener.
                childContainer.setTag(position0);
                
                childContainer.setOnClickListener(this);
                
                childContainer.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the empty cell's space, so the other cells keep
                // their equal width.
                childContainer.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
    protected class ParentHolder{
        public Object[] childHolders ;
        public View[] childView ;
        public ParentHolder(){
            // Both arrays are sized from getColumnCount() when the row is built, which is why the
            // column count must not grow later.
            childHolders = new Object[getColumnCount()];
            childView = new View[getColumnCount()];
        }
    }
    @Override
    public void onClick(View v) {
        // A cell without a tag reports -1; tags are set only on cells that were bound to data.
        OnItemClick(v ,  v.getTag() == null ? -1 : (Integer) v.getTag());
        
    }
    /**
     * Does nothing by default; subclasses override it and receive the flat data index, not the row
     * number.
     */
    protected void OnItemClick(View v , int position){
        
    }
}
