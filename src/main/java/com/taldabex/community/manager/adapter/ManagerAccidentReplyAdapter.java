/*
 * Draws a vertical progress timeline of reply beans, one row per reply, with a point icon,
 * connecting line pieces, the reply text and its formatted creation time. The first row is marked
 * as the completed step and the rest as pending steps, and the line pieces are switched by
 * position so the line starts at the first row and stops at the last. Rows are reused through a
 * holder kept in the view tag.
 */
package com.taldabex.community.manager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentReplyBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Date;
import java.util.List;

public class ManagerAccidentReplyAdapter extends BaseAdapter<ManagerAccidentReplyBean> {

    private LayoutInflater inflater;

    public ManagerAccidentReplyAdapter(Activity activity, List<ManagerAccidentReplyBean> list) {
        super(activity, list);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgressViewHolder progressViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reported_progress, null);
            progressViewHolder = new ProgressViewHolder();
            progressViewHolder.pointImage = (ImageView) convertView.findViewById(R.id.progress_point);
            progressViewHolder.topLine = (LinearLayout) convertView.findViewById(R.id.progress_top);
            progressViewHolder.innerTopLine = convertView.findViewById(R.id.progress_inner_top);
            progressViewHolder.innerBottomLine = convertView.findViewById(R.id.progress_inner_bottom);
            progressViewHolder.contentText = (TextView) convertView.findViewById(R.id.progress_content);
            progressViewHolder.timeText = (TextView) convertView.findViewById(R.id.progress_time);
            convertView.setTag(progressViewHolder);
        } else {
            progressViewHolder = (ProgressViewHolder) convertView.getTag();
        }

        // Each branch resets every visibility and colour it relies on, because a recycled view may
        // arrive from another position.
        if (position == 0) {
            // The first row has no line above its point, and its inner top piece is painted white.
            progressViewHolder.topLine.setVisibility(View.INVISIBLE);
            progressViewHolder.innerTopLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            progressViewHolder.innerBottomLine.setVisibility(View.VISIBLE);
            progressViewHolder.pointImage.setImageResource(R.drawable.property_step_complete);
        } else {
            progressViewHolder.pointImage.setImageResource(R.drawable.property_step_uodo);
            progressViewHolder.topLine.setVisibility(View.VISIBLE);
            progressViewHolder.innerTopLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f2f2f2));
            progressViewHolder.innerBottomLine.setVisibility(View.VISIBLE);
            // Example: with three replies, row 0 takes the first branch, row 1 keeps its bottom
            // piece and row 2 hides it. With one reply, row 0 is also the last but still takes the
            // first branch, so its bottom piece stays visible.
            if (position == mList.size() - 1) {
                progressViewHolder.innerBottomLine.setVisibility(View.GONE);
            }
        }
        progressViewHolder.contentText.setText(mList.get(position).getContent());
        // getCreateTime is taken as milliseconds since the epoch, as new Date(long) expects.
        progressViewHolder.timeText.setText(DateFormatter.format(new Date(mList.get(position).getCreateTime())));
        return convertView;
    }

    private class ProgressViewHolder {
        private ImageView pointImage;
        private LinearLayout topLine;
        private View innerTopLine;
        private View innerBottomLine;
        private TextView contentText;
        private TextView timeText;
    }
}
