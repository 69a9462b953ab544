/*
 * Shows audio item titles in a list and highlights each item whose bean reports it is playing with
 * a play icon and accent colour. Taps pass the bean and its position to an OnAudioClickListener.
 * Playing state lives only in the beans, so a change shows up only after the adapter is notified,
 * for example through setList.
 */
package app.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class AudioListAdapter extends QDBaseRecyclerViewAdapter<AudioListAdapter.AudioViewHolder, HomeFamilyFMItemBean> {

    private OnAudioClickListener listener;

    public AudioListAdapter(Context context) {
        super(context);
    }

    /**
     * Appends and redraws every row; it does nothing until a list has been set.
     */
    public void appendItems(List<HomeFamilyFMItemBean> items) {
        if (this.mList != null) {
            this.mList.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int position) {

        final HomeFamilyFMItemBean item = mList.get(position);

        // Both branches set the icon and the colour, so a recycled row does not keep an earlier
        // item's highlight.
        if (item.isPlaying()) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.c1));
        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color333333));
        }

        holder.titleView.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item and position are captured when the row is bound.
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getItemLayoutID(), parent, false);
        return new AudioViewHolder(view);
    }

    public void setClickListener(OnAudioClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<HomeFamilyFMItemBean> list) {
        // A null list is ignored, and the current items stay on screen instead of being cleared.
        if (list == null) return;
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_list_audio;
    }

    public interface OnAudioClickListener {
        void onItemClick(HomeFamilyFMItemBean item, int position);
    }

    static class AudioViewHolder extends QDBaseRecyclerViewHolder {

        private TextView titleView;
        private ImageView playIcon;

        public AudioViewHolder(View itemView) {
            super(itemView);
            playIcon = (ImageView) findViewById(R.id.audio_list_play_iv);
            titleView = (TextView) findViewById(R.id.audio_list_title);
        }
    }
}
