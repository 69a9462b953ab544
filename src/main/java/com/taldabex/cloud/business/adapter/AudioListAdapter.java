/*
 * Shows a list of audio items whose titles are drawn in one colour with a visible icon when the
 * item is marked as playing, and in another colour without the icon when it is not. Row taps go to
 * the single registered OnAudioClickListener with the item and the position it had when bound.
 * setList swaps in a new list reference and appendList adds to the held one. Both redraw every
 * row.
 */
package com.taldabex.cloud.business.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class AudioListAdapter extends QDBaseRecyclerViewAdapter<AudioListAdapter.AudioViewHolder, HomeFamilyFMItemBean> {

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still gets
     * clicks. While it is null, taps are ignored.
     */
    OnAudioClickListener listener;

    public AudioListAdapter(Context context) {
        super(context);
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the caller's list is kept by
     * reference, so appendList later grows that same list object.
     */
    public void setList(List<HomeFamilyFMItemBean> list) {
        if(null == list){
            return;
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_list_audio;
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        HomeFamilyFMItemBean bean = mList.get(position);
        // Both branches set the icon and the colour, so a recycled row that showed a playing item
        // loses its highlight.
        if (bean.isPlaying()) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.c1));
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color333333));
        }
        holder.titleView.setText(bean.getTitle());
        // Each bind makes a new listener that captures the position at that moment. Rows that
        // shift without a rebind keep reporting their old position.
        holder.itemView.setOnClickListener(new AudioItemClickListener(bean, position));
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getItemLayoutID(), parent, false);
        return new AudioViewHolder(itemView);
    }

    static class AudioViewHolder extends QDBaseRecyclerViewHolder {
        private ImageView playIcon;
        private TextView titleView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            playIcon = (ImageView) findViewById(R.id.audio_list_play_iv);
            titleView = (TextView) findViewById(R.id.audio_list_title);
        }

    }

    /**
     * Does nothing while no list is held. Otherwise it adds to the list given to setList and
     * rebinds all rows.
     */
    public void appendList(List<HomeFamilyFMItemBean> list) {
        if (mList == null) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnAudioClickListener(OnAudioClickListener l) {
        this.listener = l;
    }

    public interface OnAudioClickListener {
        void onItemClick(HomeFamilyFMItemBean bean, int position);
    }

    /**
     * Holds the bean and position from one bind, so a tap reports that row's data even if the
     * listener field changes in between.
     */
    private class AudioItemClickListener implements View.OnClickListener {

        private HomeFamilyFMItemBean bean;
        private int position;

        public AudioItemClickListener(HomeFamilyFMItemBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(bean, position);
            }
        }
    }
}
