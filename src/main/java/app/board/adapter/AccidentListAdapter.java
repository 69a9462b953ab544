/*
 * Binds accident-report beans into list rows showing address, date, text, an optional voice clip
 * and a step view whose position and action button follow the report's numeric status.
 * onBindViewHolder reads each bean from the inherited list, picks the action button's visibility,
 * icon and label per status, and wires three click targets. Row and voice taps go to the
 * OnAccidentClickListener, while action taps go through handleAction, which uses the same status
 * to open a page or a call prompt. playVoice keeps one shared MediaPlayer that is created on
 * demand and released on completion or failure, so only one clip plays at a time.
 */
package app.board.adapter;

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
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.widget.AccidentHelper;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.selvevio.sdk.util.DateFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccidentListAdapter extends QDBaseRecyclerViewAdapter<AccidentListAdapter.AccidentViewHolder, ManagerAccidentBean> {

    private ArrayList<Integer> pendingIds;
    private OnAccidentClickListener listener;
    /**
     * Shared by all rows; null means no clip is loaded, and playVoice starts a new clip only while
     * it is null.
     */
    private MediaPlayer mediaPlayer = null;

    public AccidentListAdapter(Context context) {
        super(context);
        // With stable ids on, RecyclerView uses getItemId below to match rows across data changes.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position itself, not a value taken from the bean.
        return position;
    }

    public AccidentListAdapter(Context context, List<ManagerAccidentBean> list) {
        super(context, list);
    }

    // the action button's meaning depends on the report status
    private void handleAction(int status, int position, int isLongHu) {

        // Mirrors the status switch in onBindViewHolder. 1 opens the property detail page, or the
        // accident detail page when isLongHu is 1. 0 opens the accident detail page, 2 opens
        // evaluation, 4 shows a call prompt, and any other status does nothing. Cases 2 and 4 cast
        // the context, so it must be an Activity.
        switch (status) {
            case 1:
                if (isLongHu != 1) {
                    PageNavigator.openPropertyReportedDetail(mContext, mList.get(position).getId());
                } else {
                    PageNavigator.openAccidentDetail(mContext, mList.get(position).getId(), "");
                }
                break;

            case 0:
                PageNavigator.openAccidentDetail(mContext, mList.get(position).getId(), "");
                break;
            case 2:
                PageNavigator.openAccidentEvaluate((Activity) mContext, mList.get(position));
                break;
            case 4:
                // With no property phone, the default call prompt is shown instead of dialling an
                // empty number.
                if (!TextUtils.isEmpty(mList.get(position).getPropertyPhone())) {
                    PhoneUtil.showCallPrompt((Activity) mContext, mList.get(position).getPropertyPhone());
                } else {
                    PhoneUtil.showDefaultCallPrompt((Activity) mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends and redraws every row; it does nothing until a list exists, so the first page must
     * come through setList or the list constructor.
     */
    public void appendItems(List<ManagerAccidentBean> items) {
        if (this.mList != null) {
            this.mList.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final AccidentViewHolder holder, final int position) {
        // Row taps hand the bean at this position to the listener; nothing happens until
        // setClickListener is called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(mList.get(position));
                }
            }
        });

        // The voice row is shown only when there is both a non-empty voice source and a positive
        // duration; otherwise it is hidden, so a recycled row does not keep an earlier item's
        // clip.
        if (mList.get(position).getVoice() != null && mList.get(position).getVoice().length() > 0
                && null != mList.get(position).getVoiceNum() && mList.get(position).getVoiceNum() > 0) {
            holder.soundLayout.setVisibility(View.VISIBLE);
            holder.voiceDurationView.setWidth(voiceWidth(mList.get(position).getVoiceNum()));
            // Duration followed by a double-quote mark, e.g. 7 becomes 7".
            holder.voiceDurationView.setText(mList.get(position).getVoiceNum() + "\"");
        } else {
            holder.soundLayout.setVisibility(View.GONE);
        }

        // Passes this holder along so the listener can hand it to playVoice, which animates this
        // row's sound icon.
        holder.soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVoiceClick(position, holder);
                }
            }
        });

        String building = mList.get(position).getBuilding();
        String date = DateFormatter.formatDate(new Date(mList.get(position).getCreateTime()));
        // The dash is added only with a project name, e.g. "Park" and "B3" give "Park-B3", while
        // an empty name gives just "B3".
        String projectName = "";
        if (!TextUtils.isEmpty(mList.get(position).getProjectName())) {
            projectName = mList.get(position).getProjectName() + "-";
        }
        holder.addressView.setText(projectName + building);
        holder.dateView.setText(date);

        // Content that is only whitespace counts as empty and hides the text view.
        if (!TextUtils.isEmpty(mList.get(position).getContent().trim())) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(mList.get(position).getContent().trim());
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        // A null status becomes -1, which matches no case here or in handleAction, so no action
        // views are changed and action taps do nothing.
        final int status = mList.get(position).getStatus() == null ? -1 : mList.get(position).getStatus();
        int commentStatus = mList.get(position).getCommentStatus();
        final int isLongHu = mList.get(position).getIsLongHu();

        // Styling is reapplied on every bind, before the step status is set.
        AccidentHelper.styleStepView(mContext, holder.stepView);

        holder.stepView.setStepStatus(status);
        // Cases 0 to 4 each set the action button, divider and failure label together, so a
        // recycled row does not keep another status's controls.
        switch (status) {
            case 1:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.failedView.setVisibility(View.GONE);
                // This label choice matches the isLongHu branch in handleAction, so the button
                // opens the page its text names.
                if (isLongHu != 1) {
                    holder.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.property_icon_details), null, null, null);
                    holder.actionButton.setText(R.string.report_deal_detail);
                } else {
                    holder.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.property_icon_progress), null, null, null);
                    holder.actionButton.setText(R.string.check_progress);
                }
                break;

            case 0:
                holder.failedView.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                break;
            // For status 2 the button offers evaluation unless commentStatus is 1.
            case 2:
                //已经评价过，评价按钮隐藏
                if (1 == commentStatus) {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.GONE);
                } else {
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
            // Status 4 is the only one that shows the failure label, and its button offers a call
            // to the property.
            case 4:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.failedView.setVisibility(View.VISIBLE);
                holder.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.property_icon_phone), null, null, null);
                holder.actionButton.setText(R.string.report_contact_property);
                break;
            default:
                break;

        }

        // status and isLongHu were captured at bind time, so the tap acts on the same values that
        // chose the button label.
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction(status, position, isLongHu);
            }
        });
    }

    @Override
    public AccidentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getItemLayoutID(), parent, false);
        return new AccidentViewHolder(view);
    }

    /**
     * Maps seconds to a width: 20 or less gives dur*15+100, e.g. 10 gives 250 and 20 gives 400;
     * anything above 20 is held at 400, so the width has no jump at the cap.
     */
    private int voiceWidth(Integer dur) {
        if (null != dur && dur > 20) {
            return 400;
        }
        return dur * 15 + 100;
    }

    /**
     * Loads the clip at position, starts it, then starts the frame animation on the holder's sound
     * icon background, which must be an AnimationDrawable. While a player exists the whole call is
     * skipped, so a second tap during playback neither stops nor restarts the clip.
     */
    public void playVoice(int position, AccidentViewHolder holder) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mList.get(position).getVoice());
                // prepare() is synchronous, so start only runs once the source has loaded.
                mediaPlayer.prepare();
                mediaPlayer.start();
                final AnimationDrawable drawable = (AnimationDrawable) holder.soundIcon.getBackground();
                if (!drawable.isRunning()) {
                    drawable.start();
                }

                // On completion the player is released and the field cleared, which lets the next
                // playVoice run; the animation is stopped and reset to its first frame.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        AccidentListAdapter.this.mediaPlayer.release();
                        AccidentListAdapter.this.mediaPlayer = null;
                        if (drawable.isRunning()) {
                            drawable.stop();
                            drawable.selectDrawable(0);
                        }
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Each of the three failures releases the partly set-up player so that the next call
            // can start afresh.
            releaseFailedPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseFailedPlayer();
        } catch (IOException e) {
            e.printStackTrace();
            releaseFailedPlayer();
        }
    }

    /**
     * Clearing the field is what allows playVoice to build a new player.
     */
    private void releaseFailedPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setClickListener(OnAccidentClickListener listener) {
        this.listener = listener;
    }

    public void setPendingIds(ArrayList<Integer> pendingIds) {
        this.pendingIds = pendingIds;
    }

    /**
     * Keeps the caller's list object itself, so later appendItems calls add to that same list.
     */
    public void setList(List<ManagerAccidentBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_reported_history;
    }

    public interface OnAccidentClickListener {
        void onItemClick(ManagerAccidentBean item);

        void onVoiceClick(int pos, AccidentViewHolder holder);
    }

    public class AccidentViewHolder extends QDBaseRecyclerViewHolder {

        private HorizontalStepView stepView;
        private TextView dateView;
        private TextView failedView;
        private TextView contentView;
        private ImageView soundIcon;
        private TextView voiceDurationView;
        private LinearLayout soundLayout;
        private TextView addressView;
        private View lineView;
        private TextView actionButton;
        private LinearLayout actionLayout;

        public AccidentViewHolder(View itemView) {
            super(itemView);
            findViews();
        }

        /**
         * Looks up each child view once per inflated row, so binding does no lookups.
         */
        private void findViews() {
            stepView = (HorizontalStepView) findViewById(R.id.item_reported_step);
            dateView = (TextView) findViewById(R.id.item_reported_date);
            failedView = (TextView) findViewById(R.id.item_reported_failed);
            contentView = (TextView) findViewById(R.id.item_reported_content);
            soundIcon = (ImageView) findViewById(R.id.iv_sound);
            voiceDurationView = (TextView) findViewById(R.id.tv_record);
            soundLayout = (LinearLayout) findViewById(R.id.layout_sound);
            addressView = (TextView) findViewById(R.id.item_reported_address);
            lineView = findViewById(R.id.item_reported_line);
            actionButton = (TextView) findViewById(R.id.item_reported_btn_tv);
            actionLayout = (LinearLayout) findViewById(R.id.item_reported_btn_ly);

        }
    }
}
