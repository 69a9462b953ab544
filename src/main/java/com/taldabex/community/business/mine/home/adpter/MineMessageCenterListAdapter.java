/*
 * Shows message-center entries as rows of formatted creation time, title, order id and content,
 * read from the base adapter's list. It reuses each inflated row through a view holder stored in
 * the view's tag.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineMsgBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;

/**
 * @Description: 消息中心列表适配器
 * @ClassName: MineMessageCenterListAdapter
 */
public class MineMessageCenterListAdapter extends QdBaseAdapter<MineMsgBean> {
    /** 布局器 */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);  
    
    /**
     * No list is passed to the base adapter here. The inflater field initializer runs after this
     * super call returns, so it sees whatever mContext the base constructor has set.
     */
    public MineMessageCenterListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {

        ViewHolder holder = null;  
        // A row is inflated only when no recycled view is offered; a recycled row carries its
        // holder in the tag, so the lookups are skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_message_center_list_item, null);
            holder = new ViewHolder();
            holder.createTimeTv = (TextView) convertView.findViewById(R.id.create_time_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.orderIdTv = (TextView) convertView.findViewById(R.id.order_id_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        MineMsgBean mineMsgBean = mList.get(position);
        
        // The creation time is passed to DateUtils.formatDatetime as the bean returns it.
        holder.createTimeTv.setText(DateUtils.formatDatetime(mineMsgBean.getCreateTime()));
        holder.titleTv.setText(mineMsgBean.getTitle());
        // 订单id
        holder.orderIdTv.setText(mineMsgBean.getOrderId());
        // Every text view is set on each bind, so a recycled row shows nothing left over from its
        // earlier message.
        holder.contentTv.setText(mineMsgBean.getContent());
        
        return convertView;
    }

    private final class ViewHolder {  
        public TextView createTimeTv; // 创建时间
        public TextView titleTv; // 消息标题
        public TextView orderIdTv; // 订单Id
        public TextView contentTv; // 消息内容
    }



}
