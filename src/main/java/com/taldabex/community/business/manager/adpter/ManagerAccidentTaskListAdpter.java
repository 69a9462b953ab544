/*
 * Fills each row of a matter's work-task list from the ManagerWorkTasksBean at its position. A row
 * shows a classification title, the content, a person line built from role, user name and mobile,
 * an optional price block, and an icon. It uses the mInflater and mList fields of QdBaseAdapter.
 * Empty fields hide their views, except the person line, which always shows text.
 */
package com.taldabex.community.business.manager.adpter;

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
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;

public class ManagerAccidentTaskListAdpter extends QdBaseAdapter<ManagerWorkTasksBean> {



    public ManagerAccidentTaskListAdpter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A recycled row brings its holder in the tag, so each visible value below is set again
        // for every position.
        if (convertView == null) {
            //不存在就实例化一个View对象
            convertView = mInflater.inflate(R.layout.manager_adapter_accident_task_item, null);
            //声明一个ViewHolder容器
            holder = new ViewHolder();
            //查找页面空间
            holder.titleLayoutLl = (LinearLayout) convertView.findViewById(R.id.title_layout_ll);
            holder.reportTypeImg = (ImageView) convertView.findViewById(R.id.report_type_img);
            holder.accidentTitleTv = (TextView) convertView.findViewById(R.id.accident_title_tv);
            holder.containerTop = (RelativeLayout) convertView.findViewById(R.id.container_top);
            holder.accidentContentTv = (TextView) convertView.findViewById(R.id.accident_home_tv);
            holder.accidentDescriptionTv = (TextView) convertView.findViewById(R.id.accident_description_tv);
            holder.priceLayoutRl = (RelativeLayout) convertView.findViewById(R.id.price_layout_rl);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.priceLableTv = (TextView) convertView.findViewById(R.id.priceLable_tv);
            //最后存入我们的View对象
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ManagerWorkTasksBean managerWorkTasksBean = mList.get(position);
        //工单 类型
        String reportTypeName = managerWorkTasksBean.getReportTypeName();
        //工单内容
        String content = managerWorkTasksBean.getContent();
        //角色
        String role = managerWorkTasksBean.getRole();
        //工单执行人
        String userName = managerWorkTasksBean.getUserName();
        //电话
        String mobile = managerWorkTasksBean.getMobile();
        //工单价格
        String totalPrice = managerWorkTasksBean.getTotalPrice();
        //价格标签
        String priceLable = managerWorkTasksBean.getPriceLable();

        //设置工单类型文字
        if (TextUtils.isEmpty(reportTypeName)){
            // The classification title is hidden when the type name is null or empty; otherwise a
            // fixed label is prefixed to it.
            holder.accidentTitleTv.setVisibility(View.GONE);
        }else {
            holder.accidentTitleTv.setVisibility(View.VISIBLE);
            holder.accidentTitleTv.setText("\u62a5\u4e8b\u5206\u7c7b: " + reportTypeName);
        }

        //价格部分
        if (TextUtils.isEmpty(totalPrice)){
            // The price block appears only for a non-empty totalPrice. The label gets a trailing
            // colon and the amount a fixed prefix.
            holder.priceLayoutRl.setVisibility(View.GONE);
        }else {
            holder.priceLayoutRl.setVisibility(View.VISIBLE);
            holder.priceLableTv.setText(priceLable + ":");
            holder.priceTv.setText("\u00a5" + totalPrice);
        }

        //工单信息
        if (TextUtils.isEmpty(content)){
            // The content view is hidden for null or empty content.
            holder.accidentContentTv.setVisibility(View.GONE);
        }else {
            holder.accidentContentTv.setVisibility(View.VISIBLE);
            holder.accidentContentTv.setText(content);
        }

        // An empty role drops the "role: " prefix. An empty user name is replaced by a fixed
        // placeholder text, and a missing mobile is omitted; otherwise it is appended after a space.
        String roleSt;
        String userNameSt;
        if (TextUtils.isEmpty(role)){
            roleSt = "";
        }else {
            roleSt = role + ": ";
        }
        if (TextUtils.isEmpty(userName)){
            userNameSt = "\u6682\u65e0\u5177\u4f53\u4fe1\u606f";
        }else {
            userNameSt = userName;
        }
        // Example: role "R", name "N" and mobile "M" give "R: N M". An empty role and mobile with
        // name "N" give just "N".
        holder.accidentDescriptionTv.setText(roleSt + userNameSt + (TextUtils.isEmpty(mobile) ? "" : " " + mobile));

        // The icon depends only on the row position modulo 4. Positions 0, 4 and 8 share the first
        // icon, and position 5 gets the second.
        int imgNum = position % 4;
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
     * 对应的一些控件ID
     */
    private class ViewHolder {
        public LinearLayout titleLayoutLl;
        public ImageView reportTypeImg;
        public TextView accidentTitleTv;
        public RelativeLayout containerTop;
        public TextView accidentContentTv;
        public TextView accidentDescriptionTv;
        public RelativeLayout priceLayoutRl;
        public TextView priceTv;
        public TextView priceLableTv;
    }
}
