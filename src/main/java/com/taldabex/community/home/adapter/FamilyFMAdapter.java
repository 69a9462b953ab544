/*
 * Shows the family FM items of a board, taken from the board's getFirstSixList, in a RecyclerView.
 * Every row uses one item holder type. The whole board is kept alongside the item list. Taps from
 * item holders come back through an internal listener, which forwards the board's full article
 * list and the tapped position to the outside ArticlePlayListener. setFamilyFmBoard is the only
 * way data arrives; it replaces both fields and refreshes the list.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.FamilyFmBaseHolder;
import com.taldabex.community.business.home.adapter.holder.FamilyFmItemHolder;
import com.taldabex.community.business.home.adapter.holder.FamilyFmMoreHolder;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMBoardBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.home.adapter.BannerActions.ArticlePlayListener;
import com.selvevio.sdk.util.DensityUtil;

import java.util.List;

/**
 * 家庭fm
 *
 *
 */
public class FamilyFMAdapter extends RecyclerView.Adapter<FamilyFmBaseHolder> {

    private final LayoutInflater inflater;
    private Context context;

    private List<HomeFamilyFMItemBean> itemList;

    // item类型：默认
    public static final int TYPE_DEFAULT = 0;
    // item类型：更多
    public static final int TYPE_MORE = 1;
    /**
     * May be null; taps are then ignored by the internal listener.
     */
    private ArticlePlayListener clickListener;

    //整个家庭fm board
    private HomeFamilyFMBoardBean familyFmBoard;

    /**
     * The listener receives playback requests from item taps and may be null.
     */
    public FamilyFMAdapter(Context context, ArticlePlayListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return itemList != null && itemList.size() != 0 ? itemList.size() : 0;
    }
    /**
     * 条目点击事件转交给外部监听
     */
    private FamilyFMItemClickListener itemClickListener = new FamilyFMItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Forwards only when a listener, a board and a non-empty article list all exist. The
            // position passed is the row index, applied to the board's full article list rather
            // than to the displayed item list.
            if (clickListener != null && familyFmBoard != null &&
                    familyFmBoard.getArticleDtoList() != null && familyFmBoard.getArticleDtoList().size() > 0){
                clickListener.onPlay(familyFmBoard.getArticleDtoList(), position);
            }
        }
    };
    @Override
    public void onBindViewHolder(FamilyFmBaseHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (itemList == null || position == itemList.size()) {
            // 最后一个，设置更多
            HomeFamilyFMItemBean itemBean = new HomeFamilyFMItemBean();
            itemBean.setLiveHomeSkipModel(familyFmBoard.getLiveHomeSkipModel());
            holder.bindItem(itemBean, position);
            return;
        }
        holder.bindItem(itemList.get(position), position);
        // Only the last displayed item gets extra margins, 13dp on the left and 16dp on the right,
        // converted to pixels for the screen density.
        if (position == itemList.size() - 1) {
            // 最后一个有marginRight
            View itemRl = holder.itemView.findViewById(R.id.familyfm_item_default_rl);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemRl.getLayoutParams();
            params.setMargins(DensityUtil.dip2px(context, 13.0F), 0, DensityUtil.dip2px(context, 16.0F), 0);
        }
    }


    @Override
    public FamilyFmBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The view type comes from getItemViewType, which always returns TYPE_DEFAULT. Rows are
        // therefore built as FamilyFmItemHolder, wired to the internal click listener.
        switch (viewType) {
            case TYPE_DEFAULT:
                view = inflater.inflate(R.layout.include_home_family_fm_item_default, parent,
                        false);
                return new FamilyFmItemHolder(view, context, itemClickListener);
            case TYPE_MORE:
                view = inflater.inflate(R.layout.include_home_family_fm_item_more, parent,
                        false);
                return new FamilyFmMoreHolder(view, context);
            default:
                return null;
        }

    }

    /**
     * A null board clears the list as well, so getItemCount drops to zero.
     */
    public void setFamilyFmBoard(HomeFamilyFMBoardBean familyFmBoard) {
        this.familyFmBoard = familyFmBoard;
        if (familyFmBoard != null) {
            this.itemList = familyFmBoard.getFirstSixList();
        } else {
            this.itemList = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEFAULT;
    }
    public interface FamilyFMItemClickListener {
        void onItemClick(int position);
    }
}
