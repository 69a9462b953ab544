/*
 * Turns a list of PropertyDeductionHouseBean into list rows: each row is a QdSingleList titled
 * with the item's getRoomDes, plus a separator line that is hidden only under the last row. Rows
 * are recycled through a ViewHolder2 stored as the row's tag, so the findViewById lookups happen
 * only when a row is first inflated.
 */
package com.taldabex.community.deduction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionHouseBean;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class DeductionHouseAdapter extends BaseAdapter<PropertyDeductionHouseBean> {

    public DeductionHouseAdapter(Context context, List<PropertyDeductionHouseBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int p, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = mInflater.inflate(R.layout.adapter_property_deduction_house_item, null);
            holder.listItem = (QdSingleList) convertView.findViewById(R.id.house_item);
            holder.bottomLine = convertView.findViewById(R.id.house_item_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        PropertyDeductionHouseBean item = getItem(p);
        holder.listItem.setTitleText(item.getRoomDes());

        // A recycled view may come from any earlier position, so visibility is set in both
        // branches; with getCount 3, only p 2 hides its line.
        if (p == getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the two child views found at inflation, kept on the row as its tag.
     */
    class ViewHolder2 {
        View bottomLine;
        QdSingleList listItem;
    }
}
