/*
 * Shows messages with their content, title and time. A detail area appears only for messages that
 * carry a jump URL or a report id, and a spacer appears under the last row. Taps pass the message
 * bean to an OnMessageClickListener. After the first setList, the adapter keeps one list object
 * and copies new contents into it; appendList adds to that same object.
 */
package com.taldabex.cloud.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.taldabex.community.R;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class MessageListAdapter extends QDBaseRecyclerViewAdapter<MessageListAdapter.MessageViewHolder, MessageInfoBean> {

    /**
     * Looked up at tap time. Null means taps do nothing.
     */
    OnMessageClickListener listener;

    public MessageListAdapter(Context context) {
        super(context);
    }

    /**
     * The first call adopts the given list itself. Later calls clear the held list and copy the
     * new items in, so the list adopted first is the one that changes. Passing the same list again
     * skips the clear, which would otherwise empty it before addAll copied from it.
     */
    public void setList(List<MessageInfoBean> list) {
        if (mList == null) {
            mList = list;
        } else if (mList != list) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_message_list;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        //文字
        MessageInfoBean bean = mList.get(position);
        holder.contentView.setText(bean.getContent());
        holder.titleView.setText(bean.getTitle());
        holder.timeView.setText(bean.getMsgTime());
        // The detail area is hidden only when both the skip URL and the report id are empty.
        // Either one alone shows it.
        if (TextUtils.isEmpty(bean.getSkipUrl()) && TextUtils.isEmpty(bean.getReportId())) {
            holder.detailLayout.setVisibility(View.GONE);
        } else {
            holder.detailLayout.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new MessageItemClickListener(bean));
        // Only the last row shows the spacer. appendList rebinds all rows, so the row that used to
        // be last drops its spacer.
        if (position == mList.size() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getItemLayoutID(), parent, false);
        return new MessageViewHolder(itemView);
    }

    static class MessageViewHolder extends QDBaseRecyclerViewHolder {

        private TextView contentView;
        private TextView timeView;
        private TextView titleView;
        private LinearLayout detailLayout;
        private View spaceView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            initViews();
        }
        private void initViews(){
            timeView = (TextView) findViewById(R.id.item_message__time_tv);
            titleView = (TextView) findViewById(R.id.item_message_title_tv);
            contentView = (TextView) findViewById(R.id.item_message_content_tv);
            detailLayout = (LinearLayout) findViewById(R.id.item_message_detail_ll);
            spaceView = findViewById(R.id.space_view);
        }
    }

    /**
     * Does nothing until setList has supplied a list. Added items go into that same list object.
     */
    public void appendList(List<MessageInfoBean> list) {
        if (mList == null) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnMessageClickListener(OnMessageClickListener l) {
        this.listener = l;
    }

    public interface OnMessageClickListener {
        void onItemClick(MessageInfoBean bean);
    }

    /**
     * Captures the bean rather than a position, so the tap reports the message that was bound to
     * the row.
     */
    private class MessageItemClickListener implements View.OnClickListener {

        private MessageInfoBean messageInfoBean;

        public MessageItemClickListener(MessageInfoBean messageInfoBean) {
            this.messageInfoBean = messageInfoBean;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(messageInfoBean);
            }
        }
    }
}
