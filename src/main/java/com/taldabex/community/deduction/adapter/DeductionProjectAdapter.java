/*
 * Builds list rows for PropertyDeductionProjectBean items, titling each QdSingleList with the
 * project name followed by its city in full-width parentheses. It uses the same recycling as the
 * house adapter: views are found once per inflation and kept in a ViewHolder2 tag, and the
 * separator line is hidden only on the final row.
 */
package com.taldabex.community.deduction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionProjectBean;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class DeductionProjectAdapter extends BaseAdapter<PropertyDeductionProjectBean> {

    public DeductionProjectAdapter(Context context, List<PropertyDeductionProjectBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int p, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = mInflater.inflate(R.layout.adapter_property_deduction_instead_project_item, null);
            holder.listItem = (QdSingleList) convertView.findViewById(R.id.project_item);
            holder.bottomLine = convertView.findViewById(R.id.project_item_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        PropertyDeductionProjectBean item = getItem(p);
        // For project name A and city B the title reads A（B）; a null name or city is concatenated
        // as the text null.
        holder.listItem.setTitleText(item.getProjectName() + "（" + item.getCityName() + "）");
        // Set both ways because a recycled view may last have been used as the final row.
        if (p == getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder2 {
        View bottomLine;
        QdSingleList listItem;
    }
}
