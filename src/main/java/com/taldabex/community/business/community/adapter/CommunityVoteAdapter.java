/*
 * Shows the options of a vote as rows with text, an optional image, a vote count and a percentage
 * bar, and lets the user pick options while voting is open and they have not joined. setVoteData
 * must run before any bind, since it supplies the vote state, join state, selection mode, total
 * and items that binding switches on. Open and not joined shows check marks and makes rows
 * clickable; a tap edits selectedIds by the single- or multiple-choice rule, redraws every row and
 * reports the list to VoteSelectListener. Joined or finished shows the bars and highlights the
 * options already chosen.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityVoteEnums;
import com.taldabex.community.business.community.bean.brief.BriefVoteItem;
import com.taldabex.image.loader.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommunityVoteAdapter extends RecyclerView.Adapter<CommunityVoteAdapter.ViewHolder> {

    Context context;
    private VoteSelectListener listener;

    /**
     * Holds option indexes from item.getIndex(), not list positions; the listener receives this
     * same list object, not a copy.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Denominator for calculatePercent, where zero is handled as a special case.
     */
    private int totalCount;
    private CommunityVoteEnums.VoteStatus voteState;
    private CommunityVoteEnums.JoinStatus joinState;
    private CommunityVoteEnums.VoteType selectType;
    /**
     * Adapter-owned copy of the options; a null entry is allowed and shows as a hidden row.
     */
    private List<BriefVoteItem> items = new ArrayList<>();

    public interface VoteSelectListener {
        void onSelectionChanged(List<String> selectedIds);
    }

    public CommunityVoteAdapter(Context context, VoteSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BriefVoteItem item = items.get(position);
        // A null entry hides the row instead of throwing on its fields.
        if (item != null) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // 话题项文字图片显示
            bindVoteItem(viewHolder, item);

            // 根据投票不同状态/选项 显示UI效果
            viewHolder.itemView.setOnClickListener(null);
            // The click listener was cleared above because holders are recycled, so only rows of
            // an open vote the user has not joined become clickable. A null voteState or joinState
            // throws here, which is why setVoteData must come first.
            switch (voteState) {
                case VOTINT:
                    switch (joinState) {
                        case UN_JOIN:
                            bindVoteState(viewHolder, item, false);
                            // Only this branch makes a row clickable, and the listener carries the
                            // option's index, not its position.
                            viewHolder.itemView.setOnClickListener(new VoteOptionClickListener(item.getIndex()));
                            break;
                        case JOIN:
                            // Once the user has joined, results are shown instead of check marks,
                            // the same as for a finished vote.
                            bindVoteState(viewHolder, item, true);
                            break;
                    }
                    break;
                case OVER:
                    bindVoteState(viewHolder, item, true);
                    break;
            }
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.community_adapter_vote_item, null));
        return holder;
    }

    /**
     * True shows the result bar and hides the check mark (INVISIBLE keeps its space), false does
     * the reverse. Four backgrounds cover result or choice mode crossed with selected or not. The
     * explanation is shown only for a selected option in result mode.
     */
    private void bindVoteState(ViewHolder holder, BriefVoteItem item, boolean isShowProgress) {
        holder.progressLayout.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);// 显示_进度条+百分比+票数
        holder.voteCheck.setVisibility(isShowProgress ? View.INVISIBLE : View.VISIBLE);// 显示_选中的勾
        if (isShowProgress) {
            if (selectedIds.contains(item.getIndex())) { // 已选中
                holder.itemLayout.setBackgroundResource(R.drawable.shape_c2c1_5);
                bindExplain(holder, item, View.VISIBLE);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.shape_c2c8_5);
                bindExplain(holder, item, View.GONE);
            }
        } else {
            if (selectedIds.contains(item.getIndex())) { // 已选中
                holder.itemLayout.setBackgroundResource(R.drawable.shape_c11c8_5);
                holder.voteCheck.setChecked(true);
                bindExplain(holder, item, View.GONE);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.shape_c9c8_5);
                holder.voteCheck.setChecked(false);
                bindExplain(holder, item, View.GONE);
            }
        }
    }

    /**
     * isShow is a View visibility constant, applied only when the item has explanation text; with
     * none the block is GONE whatever isShow says.
     */
    private void bindExplain(ViewHolder holder, BriefVoteItem item, int isShow) {
        if (!TextUtils.isEmpty(item.getExplain())) {
            holder.explainLayout.setVisibility(isShow);
            holder.explainText.setText(item.getExplain());
        } else
            holder.explainLayout.setVisibility(View.GONE);
    }

    /**
     * Without an image, both the image and its description link are hidden. With one, the
     * description shows only when a skip model is set, and taps on either go to one listener built
     * from this adapter and the item.
     */
    private void bindVoteItem(ViewHolder holder, BriefVoteItem item) {
        if (TextUtils.isEmpty(item.getVoteImg())) {
            holder.voteImage.setVisibility(View.GONE);
            holder.voteDesc.setVisibility(View.GONE);
        } else {    // 图文
            holder.voteImage.setVisibility(View.VISIBLE);
            holder.voteDesc.setVisibility(TextUtils.isEmpty(item.getSkipModel()) ? View.GONE : View.VISIBLE);
            ImageLoader.displayImage(context, item.getVoteImg(), holder.voteImage);
            View.OnClickListener l = new VoteImageClickListener(this, item);
            holder.voteDesc.setOnClickListener(l);
            holder.voteImage.setOnClickListener(l);
        }

        holder.voteContent.setText(item.getContent());
        holder.voteCountText.setText(item.getVoteCount() + "票");
        // The result is at most 100 with a dot as the decimal separator, so Double.parseDouble
        // below can read it back.
        String percent = calculatePercent(item);
        // 设置进度条
        double progress = Double.parseDouble(percent);
        holder.progressText.setText(percent + "%");
        // The cast drops the fraction, e.g. 66.67 fills the bar to 66.
        holder.progressBar.setProgress((int) progress);
    }

    /**
     * Returns the option's share of totalCount as text with up to two decimals. A zero total gives
     * "100" if the option has votes and "0" if not, and a count above the total gives "0" rather
     * than a share over 100. Example: 1 of 3 gives 33.333... formatted as "33.33", and 1 of 4
     * gives "25" with no trailing zeros.
     */
    private String calculatePercent(BriefVoteItem item) {
        String percent = "0";
        if (totalCount == 0 || item.getVoteCount() > totalCount) {
            if (totalCount == 0 && item.getVoteCount() != 0) {
                percent = "100";
            }
            return percent;
        }
        // Locale.US keeps the dot decimal separator that bindVoteItem's parseDouble expects;
        // grouping never applies because the value here is at most 100.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        percent = numberFormat.format((float) item.getVoteCount() / (float) totalCount * 100);
        return percent;
    }

    private class VoteOptionClickListener implements View.OnClickListener {
        private String itemIndex;

        public VoteOptionClickListener(String itemIndex) {
            this.itemIndex = itemIndex;
        }

        @Override
        public void onClick(View v) {
            // RADIO replaces the selection with this option, and CHECKBOX toggles it: with [a],
            // tapping b gives [a, b], then tapping a gives [b]. A null selectType throws here.
            switch (selectType) {
                case RADIO:     // 单选
                    selectedIds.clear();
                    selectedIds.add(itemIndex);
                    break;
                case CHECKBOX:  // 多选
                    if (selectedIds.contains(itemIndex)) {
                        selectedIds.remove(itemIndex);
                    } else {
                        selectedIds.add(itemIndex);
                    }
                    break;
            }
            // Redraws every row so backgrounds and checks match the new selection, then passes the
            // adapter's own list to the listener.
            notifyDataSetChanged();
            listener.onSelectionChanged(selectedIds);
        }
    }

    /**
     * Copies both lists into the adapter's own, so the caller may change its lists afterwards
     * without effect; a null list throws in addAll.
     */
    public void setVoteData(CommunityVoteEnums.VoteStatus voteState, CommunityVoteEnums.JoinStatus joinState, CommunityVoteEnums.VoteType selectType, int totalCount, List<BriefVoteItem> items, List<String> selectedIds) {
        this.totalCount = totalCount;

        this.voteState = voteState;
        this.joinState = joinState;
        this.selectType = selectType;

        this.items.clear();
        this.items.addAll(items);

        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);

        notifyDataSetChanged();
    }

    /**
     * Looks up every view a vote row touches once, so binding reuses them without searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView voteImage;
        TextView voteDesc, voteContent, progressText, voteCountText, explainText;
        CheckedTextView voteCheck;
        RelativeLayout progressLayout;
        ProgressBar progressBar;
        LinearLayout explainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.community_adapter_vote_itemLayout);
            voteImage = (ImageView) itemView.findViewById(R.id.community_adapter_vote_image);
            voteDesc = (TextView) itemView.findViewById(R.id.community_adapter_vote_desc);
            voteContent = (TextView) itemView.findViewById(R.id.community_adapter_vote_content);
            voteCheck = (CheckedTextView) itemView.findViewById(R.id.community_adapter_vote_check);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.community_adapter_vote_progressLayout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.community_adapter_vote_progress);
            progressText = (TextView) itemView.findViewById(R.id.community_adapter_vote_progressText);
            voteCountText = (TextView) itemView.findViewById(R.id.community_adapter_vote_voteCount);
            explainLayout = (LinearLayout) itemView.findViewById(R.id.community_adapter_vote_explainLayout);
            explainText = (TextView) itemView.findViewById(R.id.community_adapter_vote_explain);
        }
    }

}
