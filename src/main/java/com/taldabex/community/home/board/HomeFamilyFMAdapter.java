/*
 * Horizontal list for the FM board. It shows the board's first-six item list plus one trailing
 * "more" cell. setBoard stores the board and that list, then refreshes. Item cells get
 * FamilyFMItemHolder with the internal click listener. That listener turns a tapped position into
 * an onPlay call with the board's full article list. The "more" cell is bound with a blank item
 * bean that carries only the board's live-home skip model.
 */
package com.taldabex.community.home.board;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.FamilyFmBaseHolder;
import com.taldabex.community.business.home.adapter.holder.FamilyFmMoreHolder;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMBoardBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.home.adapter.BannerActions;

import java.util.List;

public class HomeFamilyFMAdapter extends RecyclerView.Adapter<FamilyFmBaseHolder> {

    public static final int TYPE_ITEM = 0;
    /**
     * The "more" cell's type. getItemViewType gives it only at the position just past the last
     * item.
     */
    public static final int TYPE_MORE = 1;

    private List<HomeFamilyFMItemBean> items;
    private Context context;
    /**
     * Set at construction. The internal click listener calls onPlay on it only when it is not
     * null.
     */
    private BannerActions.ArticlePlayListener listener;
    private final LayoutInflater inflater;
    private HomeFamilyFMBoardBean board;

    public interface ArticleClickListener {
        public void onArticleClick(int position);
    }

    /**
     * The check stops the call when the listener is null or the board's article list is null or
     * empty. The position comes from the first-six list and is passed along with
     * getArticleDtoList.
     */
    private ArticleClickListener articleClickListener = new ArticleClickListener() {
        @Override
        public void onArticleClick(int position) {
            if (listener != null && board != null && board.getArticleDtoList() != null && board.getArticleDtoList().size() > 0)
                listener.onPlay(board.getArticleDtoList(), position);

        }
    };

    public HomeFamilyFMAdapter(Context context, BannerActions.ArticlePlayListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FamilyFmBaseHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Position items.size() is the trailing "more" cell. With a null list every position takes
        // this branch, and board may then be null.
        if (items != null && position != items.size()) {
            holder.bindItem(items.get(position),position);
        } else {
            // The "more" cell gets a fresh bean with only the live-home skip model set, so a null
            // board leaves that model unset.
            HomeFamilyFMItemBean itemBean = new HomeFamilyFMItemBean();
            if (board != null) {
                itemBean.setLiveHomeSkipModel(board.getLiveHomeSkipModel());
            }
            holder.bindItem(itemBean,position);
        }
    }


    @Override
    public FamilyFmBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case TYPE_ITEM:
                itemView = inflater.inflate(R.layout.include_home_family_fm_item_default_old, parent, false);
                // Item holders share this one listener, so every item tap goes through the null
                // and empty checks above.
                return new FamilyFMItemHolder(itemView, context, articleClickListener);
            case TYPE_MORE:
                itemView = inflater.inflate(R.layout.include_home_family_fm_item_more, parent, false);
                return new FamilyFmMoreHolder(itemView, context);
            default:
                break;
        }
        // getItemViewType returns only the two types above, so null is reached only for other view
        // types.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: with 3 items the count is 4 and position 3 is "more". With a null or
        // empty list the count is 1 and position 0 is "more".
        if (position == (items == null || items.size() == 0 ? 0 : items.size())) {
            return TYPE_MORE;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The +1 is the trailing "more" cell, so the list is never empty.
        return (items == null || items.size() == 0 ? 0 : items.size()) + 1;
    }

    public void setBoard(HomeFamilyFMBoardBean board) {
        this.board = board;
        if(board != null) {
            // Only getFirstSixList is shown. Taps still pass getArticleDtoList to the listener.
            items = board.getFirstSixList();
        } else {
            items = null;
        }
        notifyDataSetChanged();
    }
}
