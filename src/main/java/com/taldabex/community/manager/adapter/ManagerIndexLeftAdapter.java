/*
 * Renders the left-hand list of service group titles and highlights one selected row.
 * setSelectedPosition stores the index and refreshes the list, and getView compares each position
 * against it to pick the text color and size.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ManagerIndexLeftAdapter extends BaseAdapter<ManagerHomeServiceBean> {
    /**
     * Starts at 0, so the first row is highlighted until a selection is set; an index past the
     * list highlights no row.
     */
    private int selectedPosition = 0;

    public ManagerIndexLeftAdapter(Context mContext) {
        super(mContext);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_index_left_item, null);
            viewHolder = new ViewHolder2();
            viewHolder.nameText = convertView.findViewById(R.id.service_type_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        ManagerHomeServiceBean bean = mList.get(position);
        // Both branches set color and size, so a recycled row that was selected loses its
        // highlight. Example: with selection 2, row 2 gets c1 at 16sp and every other row gets c4
        // at 14sp.
        if (position == selectedPosition) {
            viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.c1));
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else {
            viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.c4));
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
        viewHolder.nameText.setText(bean.getTitle());
        return convertView;
    }

    private class ViewHolder2 {

        public TextView nameText;

    }
}
