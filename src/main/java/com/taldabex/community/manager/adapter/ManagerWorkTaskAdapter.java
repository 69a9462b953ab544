/*
 * Binds ManagerWorkTasksBean records into task rows with an optional category title, an optional
 * price block, the content text, a contact line built from role, name and mobile, and a type icon.
 * Each optional block is hidden when its source string is empty and shown otherwise, so a reused
 * row is fully reset on each bind. The icon does not depend on the bean; it cycles through four
 * drawables by row position.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 工作任务列表Adapter
 */
public class ManagerWorkTaskAdapter extends BaseAdapter<ManagerWorkTasksBean> {

    public ManagerWorkTaskAdapter(Context context) {
        super(context);
    }

    private class ViewHolder {
        public LinearLayout titleLayout;
        public ImageView typeIcon;
        public TextView titleText;
        public RelativeLayout topContainer;
        public TextView homeText;
        public TextView descriptionText;
        public RelativeLayout priceLayout;
        public TextView priceText;
        public TextView priceLabelText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null==convertView){
            // A row is inflated only when none is recycled, and its holder travels as the view's
            // tag.
            convertView = mInflater.inflate(R.layout.manager_adapter_accident_task_item,null);
            holder = new ViewHolder();
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout_ll);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.report_type_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.accident_title_tv);
            holder.topContainer = (RelativeLayout) convertView.findViewById(R.id.container_top);
            holder.homeText = (TextView) convertView.findViewById(R.id.accident_home_tv);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.accident_description_tv);
            holder.priceLayout = (RelativeLayout) convertView.findViewById(R.id.price_layout_rl);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
            holder.priceLabelText = (TextView) convertView.findViewById(R.id.priceLable_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerWorkTasksBean bean = mList.get(position);
        String reportTypeName = bean.getReportTypeName();
        String content = bean.getContent();
        String role = bean.getRole();
        String userName = bean.getUserName();
        String mobile = bean.getMobile();
        String totalPrice = bean.getTotalPrice();
        String priceLable = bean.getPriceLable();
        if(TextUtils.isEmpty(reportTypeName)){
            holder.titleText.setVisibility(View.GONE);
        }else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText("报事分类: "+reportTypeName);
        }
        // The price block is shown only for a non-empty totalPrice. Label "L" and price "99.00"
        // show "L:" and "¥99.00".
        if(TextUtils.isEmpty(totalPrice)){
            holder.priceLayout.setVisibility(View.GONE);
        }else{
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceLabelText.setText(priceLable+":");
            holder.priceText.setText("¥"+totalPrice);
        }
        // The content string goes into homeText, which is hidden when the content is empty.
        if(TextUtils.isEmpty(content)){
            holder.homeText.setVisibility(View.GONE);
        }else{
            holder.homeText.setVisibility(View.VISIBLE);
            holder.homeText.setText(content);
        }

        // The role gets ": " only when it is non-empty, and an empty name is replaced by a
        // placeholder. Role "R", name "N" and mobile "M" give "R: N M"; with both empty the line
        // is the placeholder, a space and the mobile.
        if(TextUtils.isEmpty(role)){
            role = "";
        }else{
            role += ": ";
        }
        if(TextUtils.isEmpty(userName)){
            userName = "暂无具体信息";
        }
        holder.descriptionText.setText(role+userName+" "+mobile);

        // Positions 0, 4, 8 use the first icon, 1, 5, 9 the second, and so on. A position is never
        // negative, so every row matches one of the four cases.
        switch (position%4){
            case 0:
                holder.typeIcon.setImageResource(R.drawable.manager_icon_evaluate);
                break;
            case 1:
                holder.typeIcon.setImageResource(R.drawable.manager_icon_evaluate_two);
                break;
            case 2:
                holder.typeIcon.setImageResource(R.drawable.manager_icon_evaluate_thr);
                break;
            case 3:
                holder.typeIcon.setImageResource(R.drawable.manager_icon_evaluate_four);
                break;
        }

        return convertView;
    }
}
