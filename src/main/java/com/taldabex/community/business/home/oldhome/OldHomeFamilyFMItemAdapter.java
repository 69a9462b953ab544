/*
 * Feeds the horizontal row of audio cells inside the family FM board: one default cell per entry
 * of the board's first-six list, followed by one trailing "more" cell. setBoard takes the list
 * from the board and redraws. getItemCount and getItemViewType both count that list, so the cell
 * at index size becomes the more cell; six entries give seven cells, with the more cell at
 * position 6. Default cells share clickListener, which marks the tapped entry's play index and
 * forwards the board and the entry to the BoardListener.
 */
package com.taldabex.community.business.home.oldhome;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.listener.BoardListener;
import com.taldabex.community.business.home.adapter.holder.HomeFamilyFMItemBaseViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeFamilyFMItemMoreViewHolder;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMBoardBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;

import java.util.List;

/**
 *
 * 家庭台板块的item列表adapter
 */
public class OldHomeFamilyFMItemAdapter extends RecyclerView.Adapter<HomeFamilyFMItemBaseViewHolder> {
    /**
     * View type integers shared by getItemViewType and onCreateViewHolder; the more type is 1.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_MORE = VIEW_TYPE_DEFAULT + 1;

    private Context context;
    private List<HomeFamilyFMItemBean> items;
    /**
     * Set by setBoard and null until then, in which case the list has only the more cell.
     */
    HomeFamilyFMBoardBean board;
    BoardListener callback;

    private final LayoutInflater inflater;

    /**
     * Reads the entry again from board.getFirstSixList() rather than from items, sets its play
     * index to the tapped position, then reports both to the callback; with no callback a tap does
     * nothing, not even the index update.
     */
    private OnItemClickListener clickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (null != callback) {
                board.getFirstSixList().get(position).setPlayIndex(position);
                callback.onFamilyFMItemClick(board, board.getFirstSixList().get(position));
            }
        }
    };

    public OldHomeFamilyFMItemAdapter(Context context, BoardListener callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list and an empty list both count as zero, so there is always at least the more
        // cell.
        if (items != null && items.size() != 0) {
            count = items.size();
        }
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int count = 0;
        if (items != null && items.size() != 0) {
            count = items.size();
        }
        // With an empty list count is 0, so position 0 is the more cell, which matches the size
        // check in onBindViewHolder.
        if (position == count) {
            return VIEW_TYPE_MORE;
        }
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(HomeFamilyFMItemBaseViewHolder holder, int position) {

        if (holder != null) {
            // The more cell gets a fresh bean carrying only the board's skip model. board may
            // be null here.
            if (items == null || position == items.size()) {
                HomeFamilyFMItemBean bean = new HomeFamilyFMItemBean();
                if (board != null) {
                    bean.setLiveHomeSkipModel(board.getLiveHomeSkipModel());
                }
                holder.bindItem(bean,position);
            } else {
                holder.bindItem(items.get(position), position);
            }

        }
    }

    @Override
    public HomeFamilyFMItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_DEFAULT:
                view = inflater.inflate(R.layout.include_home_family_fm_item_default_old, parent, false);
                // Only default cells get clickListener; the more cell is built without one.
                return new OldHomeFamilyFMItemDefaultViewHolder(view, context, clickListener);
            case VIEW_TYPE_MORE:
                view = inflater.inflate(R.layout.include_home_family_fm_item_more, parent, false);
                return new HomeFamilyFMItemMoreViewHolder(view, context);
            default:
                return null;
        }
    }

    /**
     * A null board clears items, leaving a single more cell bound to an empty bean.
     */
    public void setBoard(HomeFamilyFMBoardBean board) {
        this.board = board;
        if (this.board != null) {
            this.items = this.board.getFirstSixList();
        } else {
            this.items = null;
        }
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
