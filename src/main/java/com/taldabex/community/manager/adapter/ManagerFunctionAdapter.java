/*
 * Shows child classifications as tiles, each with an icon loaded from a URL, a checked mark, an
 * insurance tag and a sub-name. Data enters only through setData, which copies the caller's items
 * into the adapter's own list and redraws. The checked mark follows each item's isChecked at bind
 * time, so changing that flag shows only after the tiles are bound again.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerChildClassification;
import com.taldabex.community.global.func.widget.view.roundimage.RoundImageView;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ManagerFunctionAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call, so it always refers to the row being bound at that moment.
     */
    private FunctionViewHolder holder;
    private Context context;
    private List<ManagerChildClassification> classifications = new ArrayList<ManagerChildClassification>();

    /**
     * The elements are copied, so later changes to the caller's list are not seen until setData is
     * called again. Passing null makes addAll throw after the old items have already been cleared.
     */
    public void setData(List<ManagerChildClassification> list) {
        classifications.clear();
        classifications.addAll(list);
        notifyDataSetChanged();
    }

    public ManagerFunctionAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // classifications is initialised at its declaration and is only ever cleared and refilled,
        // so in practice size() decides the count.
        return classifications == null ? 0 : classifications.size();
    }

    @Override
    public Object getItem(int position) {
        return classifications.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new FunctionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_adapter_function_item, null);
            holder.icon = (RoundImageView) convertView.findViewById(R.id.function_iv);
            holder.checkedIv = (ImageView) convertView.findViewById(R.id.seleted_iv);
            holder.insureTagTv = (TextView) convertView.findViewById(R.id.tv_insure_tag);
            holder.subValueTv = (TextView) convertView.findViewById(R.id.tv_sub_value);
            convertView.setTag(holder);
        } else {
            holder = (FunctionViewHolder) convertView.getTag();
        }

        if (classifications.get(position).isChecked()) {
            holder.checkedIv.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIv.setVisibility(View.GONE);
        }
        // Any nonzero value shows the tag; only 0 hides it.
        if (classifications.get(position).getIsShowInsurance() != 0) {
            holder.insureTagTv.setVisibility(View.VISIBLE);
        } else {
            holder.insureTagTv.setVisibility(View.GONE);
        }
        // An empty or null sub-name is written as "" so a recycled tile does not keep the previous
        // item's text.
        if (!TextUtils.isEmpty(classifications.get(position).getSubName())) {
            holder.subValueTv.setText(classifications.get(position).getSubName());
        } else {
            holder.subValueTv.setText("");
        }
        ImageLoader.loadDefaultImage(context, classifications.get(position).getImgUrl(), holder.icon);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class FunctionViewHolder {
        RoundImageView icon;
        ImageView checkedIv;
        TextView insureTagTv;
        TextView subValueTv;
    }
}
