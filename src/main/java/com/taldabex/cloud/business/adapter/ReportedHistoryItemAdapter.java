/*
 * Lists reported incidents with their place, creation date, content, an optional voice clip, and a
 * step view showing the processing status. In onBindViewHolder the status code 0 to 4 decides
 * which action button and divider are shown. handleAction maps the same code to a screen, an
 * evaluation page or a call prompt, so the two switches must stay in step. Click handling goes
 * through listener classes that receive this adapter and a position. One MediaPlayer, held in a
 * field, plays one clip at a time.
 */
package com.taldabex.cloud.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.stepview.HorizontalStepView;
import com.taldabex.community.R;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.widget.AccidentHelper;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.selvevio.sdk.util.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportedHistoryItemAdapter extends QDBaseRecyclerViewAdapter<ReportedHistoryItemAdapter.ViewHolder, ManagerAccidentBean> {

    private ArrayList<Integer> selectedIds;

    /**
     * Shared by every row. playVoice creates it only while it is null, so another clip can start
     * only once this field is null again.
     */
    MediaPlayer mediaPlayer = null;

    OnReportedActionListener listener;

    public ReportedHistoryItemAdapter(Context context) {
        super(context);
        // Together with getItemId returning the position, this makes each row's id equal to its
        // index.
        setHasStableIds(true);
    }

    /**
     * Keeps the caller's list by reference, including null. appendList needs this to have been set
     * first.
     */
    public void setList(List<ManagerAccidentBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getItemLayoutID(), parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Unlike the one-argument constructor, this one does not turn on stable ids.
     */
    public ReportedHistoryItemAdapter(Context context, List<ManagerAccidentBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_reported_history;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.itemView.setOnClickListener(new ReportedItemClickListener(this, position));

        //录音
        if (null != mList.get(position).getVoice() && mList.get(position).getVoice().length() > 0 && null != mList.get(position).getVoiceNum() && mList.get(position).getVoiceNum() > 0) {
            // The clip shows only when the voice string is non-empty and the duration is positive.
            // For example, a duration of 5 gives a width of 175 and the text 5".
            holder.soundLayout.setVisibility(View.VISIBLE);
            holder.voiceTimeView.setWidth(getVoiceWidth(mList.get(position).getVoiceNum()));
            holder.voiceTimeView.setText(mList.get(position).getVoiceNum() + "\"");
        } else {
            holder.soundLayout.setVisibility(View.GONE);
        }
        // Set on every bind, even when the sound layout is hidden.
        holder.soundLayout.setOnClickListener(new ReportedVoiceClickListener(this, position, holder));

        //地址+报事时间
        String address = mList.get(position).getBuilding();
        String date = DateUtils.formatDate(new Date(mList.get(position).getCreateTime()));
        String proName = "";
        // The project name is added with a dash only when present, so "P" and "B2" give "P-B2",
        // and an empty name gives "B2".
        if (!TextUtils.isEmpty(mList.get(position).getProjectName())) {
            proName = mList.get(position).getProjectName() + "-";
        }
        holder.addressView.setText(proName + address);
        holder.dateView.setText(date);

        //内容
        if (!TextUtils.isEmpty(mList.get(position).getContent().trim())) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(mList.get(position).getContent().trim());
        } else {
            // Content made only of whitespace is empty after trim and hides the view.
            holder.contentView.setVisibility(View.GONE);
        }

        //状态
        final int status = mList.get(position).getStatus();
        final int commentStatus = mList.get(position).getCommentStatus();
        final int isLongHu = mList.get(position).getIsLongHu();
        // Restyled on every bind before the status is applied, so a recycled step view is reset.
        AccidentHelper.styleStepView(mContext, holder.stepView);
        holder.stepView.setStepStatus(status);

        // A status outside 0 to 4 matches no case, so the three views keep whatever the recycled
        // row had.
        switch (status) {
            case 0:
                holder.failedView.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                break;

            case 1:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.failedView.setVisibility(View.GONE);

                // An isLongHu value of 1 shows the progress icon and text. Any other value shows
                // the deal-detail icon and text.
                if (isLongHu != 1) {
                    holder.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.property_icon_details), null, null, null);
                    holder.actionButton.setText(R.string.report_deal_detail);
                } else {
                    holder.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.property_icon_progress), null, null, null);
                    holder.actionButton.setText(R.string.check_progress);
                }
                break;

            case 2:
                // When commentStatus is 1, the button and the divider are hidden.
                if (1 == commentStatus) {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    //未评价显示按钮
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.VISIBLE);
                    holder.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.property_icon_evaluate), null, null, null);
                    holder.actionButton.setText(R.string.report_evaluation);
                }
                holder.failedView.setVisibility(View.GONE);
                break;

            case 3:
                holder.actionButton.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                holder.failedView.setVisibility(View.GONE);
                break;

            case 4:
                // Only status 4 shows the failure text, together with a contact button.
                holder.failedView.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.property_icon_phone), null, null, null);
                holder.actionButton.setText(R.string.report_contact_property);
                break;

        }
        // The status and isLongHu are captured at bind time, and handleAction later receives these
        // values rather than reading them from the bean again.
        holder.actionLayout.setOnClickListener(new ReportedBtnClickListener(this, status, position, isLongHu));
    }


    /**
     * Status 0, and status 1 with isLongHu equal to 1, open the reported detail. Status 1 with any
     * other isLongHu opens the deal detail. Status 2 opens evaluation with the whole bean. Status
     * 3 does nothing. Status 2 and 4 cast mContext to Activity, so the adapter needs an Activity
     * context for them.
     */
    final void handleAction(int status, int position, int isLongHu) {
        switch (status) {
            case 0:

                ActivityRouter.startReportedDetail(mContext, mList.get(position).getId(), "");
                break;

            case 1:
                if (isLongHu != 1) {
                    ActivityRouter.startReportDealDetail(mContext, mList.get(position).getId());
                } else {
                    ActivityRouter.startReportedDetail(mContext, mList.get(position).getId(), "");
                }
                break;

            case 2:
                ActivityRouter.startReportEvaluation((Activity) mContext, mList.get(position));
                break;

            case 3:

                break;

            case 4:
                // An empty property phone falls back to the default call prompt.
                if (!TextUtils.isEmpty(mList.get(position).getPropertyPhone())) {
                    PhoneUtil.showCallPrompt((Activity)mContext, mList.get(position).getPropertyPhone());
                } else {
                    PhoneUtil.showDefaultCallPrompt((Activity)mContext);
                }

                break;
        }
    }

    public class ViewHolder extends QDBaseRecyclerViewHolder {

        private HorizontalStepView stepView;
        private TextView dateView;
        private TextView contentView;
        private TextView failedView;
        private TextView actionButton;
        private LinearLayout actionLayout;
        private TextView addressView;
        private ImageView soundIcon;
        private TextView voiceTimeView;
        private LinearLayout soundLayout;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            stepView = (HorizontalStepView) findViewById(R.id.item_reported_step);
            dateView = (TextView) findViewById(R.id.item_reported_date);
            failedView = (TextView) findViewById(R.id.item_reported_failed);
            contentView = (TextView) findViewById(R.id.item_reported_content);
            soundIcon = (ImageView) findViewById(R.id.iv_sound);
            voiceTimeView = (TextView) findViewById(R.id.tv_record);
            soundLayout = (LinearLayout) findViewById(R.id.layout_sound);
            addressView = (TextView) findViewById(R.id.item_reported_address);
            lineView = findViewById(R.id.item_reported_line);
            actionButton = (TextView) findViewById(R.id.item_reported_btn_tv);
            actionLayout = (LinearLayout) findViewById(R.id.item_reported_btn_ly);

        }

    }

    final ManagerAccidentBean getItem(int position) {
        return mList.get(position);
    }

    public void setOnReportedActionListener(OnReportedActionListener l) {

        this.listener = l;

    }


    public interface OnReportedActionListener {

        void onVoicePlay(int position, ViewHolder holder);

        void onDetailClick(ManagerAccidentBean bean);
    }

    /**
     * 加载列表
     */
    public void appendList(List<ManagerAccidentBean> list) {
        if (mList == null) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the list given by the caller.
     */
    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * Durations over 20 are capped at 400. Otherwise the width is 100 plus 15 per unit, so 20
     * gives 400 and 4 gives 160. setWidth takes pixels.
     */
    private int getVoiceWidth(Integer voiceNum) {

        int width;
        if (null != voiceNum && voiceNum > 20) {
            width = 400;
        } else {
            width = 100 + voiceNum * 15;
        }
        return width;
    }


    //播放录音
    public void playVoice(int position, ViewHolder holder) {
        // Does nothing while a player exists. Otherwise it sets the source, prepares synchronously
        // and then starts, in the order MediaPlayer requires.
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mList.get(position).getVoice());
                mediaPlayer.prepare();
                mediaPlayer.start();

                // The sound icon's background must be an AnimationDrawable, or this cast fails.
                AnimationDrawable animDrawable = (AnimationDrawable) holder.soundIcon.getBackground();
                if (!animDrawable.isRunning()) {
                    animDrawable.start();
                }

                // The listener is registered after start and receives the adapter and the
                // animation.
                mediaPlayer.setOnCompletionListener(new ReportedCompletionListener(this, animDrawable));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Releasing the player and setting it to null lets the next playVoice call build a
            // fresh one. The other two catch blocks do the same.
            if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids stay stable only while items keep their positions.
        return position;
    }
}
