/*
 * Shows the options of one vote, either as selectable rows or as result rows with percentage bars,
 * depending on the vote and join status passed to setVoteData. setVoteData must run before rows
 * are bound, since onBindViewHolder switches on voteStatus and joinStatus, and a switch on a null
 * enum throws. When voteStatus is VOTINT and joinStatus is UN_JOIN, tapping a row runs
 * VoteClickListener, which edits selectedIndexes according to voteType, redraws every row and
 * hands the list to the VoteSelectionListener. selectedIndexes also decides which result rows are
 * highlighted and show their explanation.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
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

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.BriefVoteItem;
import com.taldabex.community.business.community.enums.CommunityVoteEnums.JoinStatus;
import com.taldabex.community.business.community.enums.CommunityVoteEnums.VoteStatus;
import com.taldabex.community.business.community.enums.CommunityVoteEnums.VoteType;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：投票适配器
 * 投票中且未参与时可选择选项；已参与或投票结束时展示投票结果
 */
public class VoteAdapter extends RecyclerView.Adapter<VoteAdapter.VoteViewHolder> {

    private Context context;
    private List<BriefVoteItem> items = new ArrayList<BriefVoteItem>();
    /**
     * Holds the index strings of the chosen options. setVoteData fills it from a copy, clicks then
     * edit it in place, and the same list object is passed to the listener each time.
     */
    private List<String> selectedIndexes = new ArrayList<String>();
    private VoteStatus voteStatus;
    private JoinStatus joinStatus;

    private VoteType voteType;

    private VoteSelectionListener selectionListener;

    /**
     * This is the divisor for every option's percentage, set for the whole vote by setVoteData.
     */
    private int maxVoteCount;

    public VoteAdapter(Context context, VoteSelectionListener listener) {
        this.context = context;
        this.selectionListener = listener;
    }

    private String calcPercent(BriefVoteItem item) {
        String percent;
        // With maxVoteCount 0, an option with votes shows 100 and one with none shows 0; a count
        // above a nonzero maxVoteCount also shows 0.
        if (maxVoteCount == 0 || item.getVoteCount() > maxVoteCount) {
            if (maxVoteCount == 0 && item.getVoteCount() != 0) {
                percent = "100";
            } else {
                percent = "0";
            }
        } else {
            // Otherwise the ratio times 100 is formatted in the default locale with up to two
            // decimals: 1 vote of 3 gives 33.33, and 3 of 4 gives 75.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(2);
            percent = format.format(((float) item.getVoteCount() / (float) maxVoteCount) * 100);
        }

        return percent;
    }

    private void bindExplain(VoteViewHolder holder, BriefVoteItem item, int visibility) {
        // The explanation shows only when there is text, then with the visibility the caller asks
        // for; empty text hides the block.
        if (!TextUtils.isEmpty(item.getExplain())) {
            holder.explainLayout.setVisibility(visibility);
            holder.explainView.setText(item.getExplain());
        } else {
            holder.explainLayout.setVisibility(View.GONE);
        }
    }

    private void bindVoteContent(VoteViewHolder holder, final BriefVoteItem item) {

        // Without an image, both the image and its description are hidden; with one, the
        // description shows only if there is a skip model, and taps on either pass that skip model
        // to SkipDispatcher.handleQrCode.
        if (TextUtils.isEmpty(item.getVoteImg())) {
            holder.image.setVisibility(View.GONE);
            holder.desc.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.desc.setVisibility(TextUtils.isEmpty(item.getSkipModel()) ? View.GONE : View.VISIBLE);
            ImageLoader.loadDefaultImage(context, item.getVoteImg(), holder.image);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(context, item.getSkipModel());
                }
            };
            holder.desc.setOnClickListener(clickListener);
            holder.image.setOnClickListener(clickListener);
        }

        holder.content.setText(item.getContent());
        holder.voteCountView.setText(item.getVoteCount() + "票");

        String percentVal = calcPercent(item);
        double percent;
        try {
            // The percent string is parsed back with the same default-locale format so the bar
            // gets a number: 33.33 sets the bar to 33 after truncation, and an unparsable string
            // gives 0.
            percent = NumberFormat.getInstance().parse(percentVal).doubleValue();
        } catch (ParseException e) {
            percent = 0;
        }

        holder.progressText.setText(percentVal + "%");
        holder.progressBar.setProgress((int) percent);
    }

    private void bindCheckState(VoteViewHolder holder, BriefVoteItem item, boolean isCompleted) {
        // Results mode shows the progress block and hides the check box while keeping its space;
        // choosing mode does the reverse.
        holder.progressLayout.setVisibility(isCompleted ? View.VISIBLE : View.GONE);
        holder.checkBox.setVisibility(isCompleted ? View.INVISIBLE : View.VISIBLE);
        if (isCompleted) {
            // In results mode, options the user chose get the shape_c2c1_5 background and their
            // explanation, and the others get shape_c2c8_5 with no explanation.
            if (selectedIndexes.contains(item.getIndex())) {
                holder.itemLayout.setBackgroundResource(R.drawable.shape_c2c1_5);
                bindExplain(holder, item, View.VISIBLE);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.shape_c2c8_5);
                bindExplain(holder, item, View.GONE);
            }
        } else {
            if (selectedIndexes.contains(item.getIndex())) {
                // While choosing, the check mark and background follow selectedIndexes, and
                // explanations stay hidden.
                holder.itemLayout.setBackgroundResource(R.drawable.shape_c11c8_5);
                holder.checkBox.setChecked(true);
                bindExplain(holder, item, View.GONE);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.shape_c9c8_5);
                holder.checkBox.setChecked(false);
                bindExplain(holder, item, View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setVoteData(VoteStatus voteStatus, JoinStatus joinStatus, VoteType voteType, int maxVoteCount, List<BriefVoteItem> items, List<String> selectedIndexes) {
        this.maxVoteCount = maxVoteCount;
        this.voteStatus = voteStatus;
        this.joinStatus = joinStatus;
        this.voteType = voteType;
        // items and selectedIndexes are cleared and refilled rather than replaced, so the adapter
        // keeps its own lists and later changes to the caller's lists do not reach it.
        this.items.clear();
        this.items.addAll(items);
        this.selectedIndexes.clear();
        this.selectedIndexes.addAll(selectedIndexes);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VoteViewHolder holder, int position) {
        final BriefVoteItem item = items.get(position);
        if (item != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            bindVoteContent(holder, item);
            // The click listener is cleared first because holders are recycled; only the VOTINT
            // with UN_JOIN case sets a new one, so rows in other states do not react to taps.
            holder.itemView.setOnClickListener(null);
            switch (voteStatus) {
                case VOTINT:
                    switch (joinStatus) {
                        case UN_JOIN:
                            bindCheckState(holder, item, false);
                            holder.itemView.setOnClickListener(new VoteClickListener(item.getIndex()));
                            break;
                        case JOIN:
                            bindCheckState(holder, item, true);
                            break;
                        default:
                            break;
                    }
                    break;
                // An OVER vote shows results whatever the join status.
                case OVER:
                    bindCheckState(holder, item, true);
                    break;
                default:
            }
        } else {
            // A null entry in items hides the whole row.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public VoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VoteViewHolder holder = new VoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_adapter_vote_item, null));
        return holder;
    }

    public static class VoteViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView image;
        TextView desc;
        TextView content;
        //复选框
        CheckedTextView checkBox;
        //进度条容器
        RelativeLayout progressLayout;
        //进度条信息
        ProgressBar progressBar;
        TextView progressText;
        TextView voteCountView;
        //说明布局
        LinearLayout explainLayout;
        //说明内容
        TextView explainView;

        public VoteViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.community_adapter_vote_itemLayout);
            image = (ImageView) itemView.findViewById(R.id.community_adapter_vote_image);
            desc = (TextView) itemView.findViewById(R.id.community_adapter_vote_desc);
            content = (TextView) itemView.findViewById(R.id.community_adapter_vote_content);
            checkBox = (CheckedTextView) itemView.findViewById(R.id.community_adapter_vote_check);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.community_adapter_vote_progressLayout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.community_adapter_vote_progress);
            progressText = (TextView) itemView.findViewById(R.id.community_adapter_vote_progressText);
            voteCountView = (TextView) itemView.findViewById(R.id.community_adapter_vote_voteCount);
            explainLayout = (LinearLayout) itemView.findViewById(R.id.community_adapter_vote_explainLayout);
            explainView = (TextView) itemView.findViewById(R.id.community_adapter_vote_explain);
        }
    }

    public interface VoteSelectionListener {
        void onSelectionChanged(List<String> selectedIndexes);
    }


    private class VoteClickListener implements View.OnClickListener {

        private String index;

        public VoteClickListener(String index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            switch (voteType) {
                case CHECKBOX:
                    // For CHECKBOX a tap toggles the option, so tapping A, then B, then A again
                    // leaves [B].
                    if (selectedIndexes.contains(index)) {
                        selectedIndexes.remove(index);
                    } else {
                        selectedIndexes.add(index);
                    }
                    break;
                case RADIO:
                    // For RADIO the list is emptied first, so it holds only the last tapped
                    // option.
                    selectedIndexes.clear();
                    selectedIndexes.add(index);
                default:
                    break;
            }
            // All rows are redrawn because a RADIO tap changes the previously selected row as well
            // as the tapped one; selectionListener must not be null here.
            notifyDataSetChanged();
            selectionListener.onSelectionChanged(selectedIndexes);
        }
    }
}
