/*
 * Binds message beans to rows showing time, title and content, plus a details marker and a
 * trailing spacer. The marker appears only when a message has a skip URL or a report id, and the
 * spacer appears only under the last row. Row taps pass the bean to an OnMessageClickListener.
 */
package app.board.adapter;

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

    private OnMessageClickListener listener;

    public MessageListAdapter(Context context) {
        super(context);
    }

    /**
     * Appends and redraws every row; it does nothing until a list has been set.
     */
    public void appendItems(List<MessageInfoBean> items) {
        if (this.mList != null) {
            this.mList.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {

        final MessageInfoBean info = mList.get(position);
        holder.contentView.setText(info.getContent());
        holder.titleView.setText(info.getTitle());
        holder.timeView.setText(info.getMsgTime());

        // The marker is hidden only when both are empty; either one alone is enough to show it.
        if (TextUtils.isEmpty(info.getSkipUrl()) && TextUtils.isEmpty(info.getReportId())) {
            holder.detailLayout.setVisibility(View.GONE);
        } else {
            holder.detailLayout.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            }
        });

        // Shows the spacer under the last row only, e.g. with 3 items only position 2 gets it; the
        // else branch resets recycled rows.
        if (position == mList.size() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getItemLayoutID(), parent, false);
        return new MessageViewHolder(view);
    }

    public void setClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * The first call adopts the caller's list; later calls copy into the list already held, so the
     * adapter keeps that one object. Passing the same list skips the clear, which would otherwise
     * empty the list before addAll copied from it.
     */
    public void setList(List<MessageInfoBean> list) {
        if (mList == null) {
            this.mList = list;
        } else if (this.mList != list) {
            this.mList.clear();
            this.mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_message_list;
    }

    public interface OnMessageClickListener {
        void onItemClick(MessageInfoBean info);
    }

    static class MessageViewHolder extends QDBaseRecyclerViewHolder {

        private TextView timeView;
        private TextView titleView;
        private TextView contentView;
        private LinearLayout detailLayout;
        private View spaceView;


        public MessageViewHolder(View itemView) {
            super(itemView);
            findViews();
        }

        private void findViews() {
            timeView = (TextView) findViewById(R.id.item_message__time_tv);
            titleView = (TextView) findViewById(R.id.item_message_title_tv);
            contentView = (TextView) findViewById(R.id.item_message_content_tv);
            detailLayout = (LinearLayout) findViewById(R.id.item_message_detail_ll);
            spaceView = findViewById(R.id.space_view);
        }
    }
}
