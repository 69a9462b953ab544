/*
 * Binds message-center entries to list rows: creation time, title, order id and content, plus a
 * link to the detail view. The link is visible only when the message has an entity whose service
 * type is 1 or 2. Rows are inflated once and then reused through a ViewHolder.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.taldabex.community.business.mine.home.bean.MineMsgEntityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

public class MineMessageCenterListAdapter extends BaseAdapter<MineMsgBean> {

    /**
     * Field initializers run after the super constructor returns, so the inherited mContext is
     * already set when this inflater is built.
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    
    /**
     * No list is passed in; rows come from the inherited mList.
     */
    public MineMessageCenterListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.mine_adapter_message_center_list_item, null);
            holder = new ViewHolder();
            holder.createTimeTv = (TextView)convertView.findViewById(R.id.create_time_tv);
            holder.titleTv = (TextView)convertView.findViewById(R.id.title_tv);
            holder.orderIdTv = (TextView)convertView.findViewById(R.id.order_id_tv);
            holder.contentTv = (TextView)convertView.findViewById(R.id.content_tv);
            holder.layoutClickToDetail = (RelativeLayout)convertView.findViewById(R.id.layout_click_to_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        MineMsgBean mineMsgBean = mList.get(position);
        
        // The raw creation time from the bean is passed to DateUtil.formatDatetime, while the
        // other three fields are shown as given.
        holder.createTimeTv.setText(DateUtil.formatDatetime(mineMsgBean.getCreateTime()));
        holder.titleTv.setText(mineMsgBean.getTitle());
        holder.orderIdTv.setText(mineMsgBean.getOrderId());
        holder.contentTv.setText(mineMsgBean.getContent());
        
        MineMsgEntityBean entity = mineMsgBean.getEntity();
        // A missing entity also hides the detail link; every path sets visibility so a recycled
        // row never keeps the previous row's state.
        if (null != entity) {
            int type = entity.getServiceType();
            if (1 == type || 2 == type) {//当service type为1或2时才有查看详情按钮
                holder.layoutClickToDetail.setVisibility(View.VISIBLE);
            }
            else {
                holder.layoutClickToDetail.setVisibility(View.GONE);
            }
        }
        else {
            holder.layoutClickToDetail.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only on first inflation.
     */
    final private class ViewHolder {
        
        /**
         * 创建时间
         */
        public TextView createTimeTv;
        
        /**
         * 标题
         */
        public TextView titleTv;
        
        /**
         * 订单号
         */
        public TextView orderIdTv;
        
        /**
         * 内容
         */
        public TextView contentTv;
        
        /**
         * 点击查看详情
         */
        public RelativeLayout layoutClickToDetail;
    }
}
