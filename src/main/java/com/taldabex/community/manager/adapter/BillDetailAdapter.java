/*
 * Binds a list of bill line items to rows showing a cost name, an amount and a payment status, and
 * colours the amount and the status by that status. Rows are recycled through a view holder kept
 * in each row's tag. Views are therefore looked up once per inflated row, and later binds only set
 * text and colour.
 */
package com.taldabex.community.manager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerBillDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class BillDetailAdapter extends BaseAdapter<ManagerBillDetailBean> {

    private LayoutInflater inflater;

    /**
     * The list goes to the base adapter, which exposes it as mList. The inflater comes from the
     * same activity.
     */
    public BillDetailAdapter(Activity context, List<ManagerBillDetailBean> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillDetailViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes in the item layout
            // are not resolved against any parent.
            convertView = inflater.inflate(R.layout.property_bill_detail_list_item, null);
            holder = new BillDetailViewHolder();

            holder.projectTv = (TextView) convertView.findViewById(R.id.bill_project);
            holder.amountTv = (TextView) convertView.findViewById(R.id.this_amount);
            holder.payStateTv = (TextView) convertView.findViewById(R.id.pay_state);

            convertView.setTag(holder);
        } else {
            holder = (BillDetailViewHolder) convertView.getTag();
        }

        holder.projectTv.setText(mList.get(position).getCostName());
        holder.amountTv.setText(mList.get(position).getDueAmount());
        holder.payStateTv.setText(mList.get(position).getFeeStatus());
        // Only the exact status "未缴" gets colour c1; every other status gets c4. Both colours are
        // set on each bind because rows are recycled. getFeeStatus may be null; the comparison is
        // made on the literal.
        if ("未缴".equals(mList.get(position).getFeeStatus())) {
            holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.c1));
            holder.payStateTv.setTextColor(mContext.getResources().getColor(R.color.c1));
        } else {
            holder.amountTv.setTextColor(mContext.getResources().getColor(R.color.c4));
            holder.payStateTv.setTextColor(mContext.getResources().getColor(R.color.c4));

        }
        return convertView;
    }

    /**
     * One holder exists per inflated row. Its fields are filled once and reused each time the row
     * is recycled.
     */
    private class BillDetailViewHolder {
        public TextView projectTv;
        public TextView amountTv;
        public TextView payStateTv;
    }
}
