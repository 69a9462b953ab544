/*
 * Binds the work tasks of one accident to list rows, each showing an optional report-type title,
 * an optional price block, optional content and a contact line built from role, user name and
 * mobile. Each inflated row looks up its views once and caches them in a ViewHolder tag for reuse.
 * The row icon cycles through four drawables by position, not by task data.
 */
package com.taldabex.community.business.manager.adapter;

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

public class ManagerAccidentTaskListAdpter extends BaseAdapter<ManagerWorkTasksBean>{


    public ManagerAccidentTaskListAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_accident_task_item,null);
            holder = new ViewHolder();
            holder.titleLayoutLl = (LinearLayout) convertView.findViewById(R.id.title_layout_ll);
            holder.reportTypeImg = (ImageView) convertView.findViewById(R.id.report_type_img);
            holder.accidentTitleTv = (TextView) convertView.findViewById(R.id.accident_title_tv);
            holder.containerTop = (RelativeLayout) convertView.findViewById(R.id.container_top);
            holder.accidentContentTv = (TextView) convertView.findViewById(R.id.accident_home_tv);
            holder.accidentDescriptionTv = (TextView) convertView.findViewById(R.id.accident_description_tv);
            holder.priceLayoutRl = (RelativeLayout) convertView.findViewById(R.id.price_layout_rl);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.priceLableTv = (TextView) convertView.findViewById(R.id.priceLable_tv);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Each field is read from the bean once, and the reads below decide visibility and text.
        ManagerWorkTasksBean managerWorkTasksBean = mList.get(position);
        String reportTypeName = managerWorkTasksBean.getReportTypeName();
        String content = managerWorkTasksBean.getContent();
        String role = managerWorkTasksBean.getRole();
        String userName = managerWorkTasksBean.getUserName();
        String mobile = managerWorkTasksBean.getMobile();
        String totalPrice = managerWorkTasksBean.getTotalPrice();
        String priceLable = managerWorkTasksBean.getPriceLable();

        // Each optional section sets its visibility in both branches, because a recycled row may
        // arrive with the section hidden or shown.
        if(TextUtils.isEmpty(reportTypeName)){
            holder.accidentTitleTv.setVisibility(View.GONE);
        }else {
            holder.accidentTitleTv.setVisibility(View.VISIBLE);
            holder.accidentTitleTv.setText("报事分类: " + reportTypeName);
        }
        // The price block shows only for a non-empty totalPrice. For example, label L and price
        // 12.5 give "L:" and "¥12.5".
        if(TextUtils.isEmpty(totalPrice)){
            holder.priceLayoutRl.setVisibility(View.GONE);
        }else {
            holder.priceLayoutRl.setVisibility(View.VISIBLE);
            holder.priceLableTv.setText(priceLable + ":");
            holder.priceTv.setText("¥" + totalPrice);
        }
        if(TextUtils.isEmpty(content)){
            holder.accidentContentTv.setVisibility(View.GONE);
        }else {
            holder.accidentContentTv.setVisibility(View.VISIBLE);
            holder.accidentContentTv.setText(content);
        }
        // An empty role drops the prefix entirely. An empty user name shows a placeholder instead.
        // A missing mobile is omitted; otherwise it is appended as it is.
        String roleSt;
        if(TextUtils.isEmpty(role)){
           roleSt = "";
        }else {
            roleSt = role + ": ";
        }
        String userNameSt;
        if(TextUtils.isEmpty(userName)){
           userNameSt = "暂无具体信息";
        }else {
            userNameSt = userName;
        }
        // For example, role R, an empty user name and mobile M give "R: 暂无具体信息 M". With no role
        // and no mobile, only the name or placeholder remains.
        holder.accidentDescriptionTv.setText(roleSt + userNameSt + (TextUtils.isEmpty(mobile) ? "" : " " + mobile));

        // Positions 0, 4 and 8 get the first icon, position 5 gets the second, and so on. Because
        // list positions are non-negative, the remainder is always between 0 and 3, so exactly one
        // case matches.
        int imgNum = position % 4 ;
        switch (imgNum){
            case 0:
                holder.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate);
                break;
            case 1:
                holder.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_two);
                break;
            case 2:
                holder.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_thr);
                break;
            case 3:
                holder.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_four);
                break;
        }


        return convertView;
    }



    /**
     * These are cached per inflated row. titleLayoutLl and containerTop are looked up here, but
     * getView does not bind them.
     */
    private class ViewHolder{
        public LinearLayout titleLayoutLl;
        public ImageView reportTypeImg;
        public TextView accidentTitleTv, accidentContentTv, accidentDescriptionTv;
        public RelativeLayout containerTop;
        public TextView priceTv;
        public TextView priceLableTv;
        public RelativeLayout priceLayoutRl;
    }
}
