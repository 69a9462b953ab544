/*
 * Shows the entries of a family FM board in a RecyclerView. setBoardBean stores the board, takes
 * its getFirstSixList entries as the rows and redraws; a null board clears them. Default holders
 * get an inner click listener that forwards the tapped position, with the board's skip model and
 * the board itself, to the BoardListener passed at construction. While binding, the last row gets
 * its own side margins and the other rows are reset to margins remembered from the layout.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.listener.BoardListener;
import com.taldabex.community.business.home.adapter.holder.HomeFamilyFMItemBaseViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeFamilyFMItemDefaultViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeFamilyFMItemMoreViewHolder;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMBoardBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.selvevio.sdk.utils.DensityUtil;

import java.util.List;

public class HomeFamilyFMItemAdapter extends RecyclerView.Adapter<HomeFamilyFMItemBaseViewHolder> {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MORE = 1;

    private Context context;
    private final LayoutInflater inflater;
    private List<HomeFamilyFMItemBean> items;
    BoardListener itemListener;
    HomeFamilyFMBoardBean boardBean;
    /**
     * Left, top, right and bottom margins read once from the first bound row's layout params; used
     * to undo the last-row margins on recycled views.
     */
    private int[] defaultItemMargins;

    public HomeFamilyFMItemAdapter(Context context, BoardListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemListener = listener;
    }


    @Override
    public int getItemCount() {

        // A null or empty list gives 0, so onBindViewHolder is not called before setBoardBean
        // supplies entries.
        return items != null && (items.size() != 0) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEFAULT;
    }

    @Override
    public HomeFamilyFMItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeFamilyFMItemBaseViewHolder holder = null;
        View view;
        // Maps the view type to its layout and holder; only the default holder receives the click
        // listener.
        switch (viewType) {
            case TYPE_DEFAULT:
                view = inflater.inflate(R.layout.include_home_family_fm_item_default, parent, false);
                holder = new HomeFamilyFMItemDefaultViewHolder(view, context, listener);
                break;
            case TYPE_MORE:
                view = inflater.inflate(R.layout.include_home_family_fm_item_more, parent, false);
                holder = new HomeFamilyFMItemMoreViewHolder(view, context);
                break;
        }
        return holder;
    }


    /**
     * Reads boardBean and itemListener at click time, so a board set after the holders were built
     * is still used; a click is dropped while either is null.
     */
    private OnFamilyFMItemClickListener listener = new OnFamilyFMItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (boardBean != null && itemListener != null) {
                itemListener.boardItemClick(boardBean.getLiveHomeSkipModel(), boardBean, position);
            }
        }
    };


    public void onBindViewHolder(HomeFamilyFMItemBaseViewHolder holder, int position) {
        if (holder != null) {
            // Binds a new bean that carries only the board's skip model; this path reads boardBean
            // without a null check, so it depends on a board having been set.
            if (items == null || position == items.size()) {
                HomeFamilyFMItemBean bean = new HomeFamilyFMItemBean();
                bean.setLiveHomeSkipModel(boardBean.getLiveHomeSkipModel());
                holder.bindItem(bean, position);
            } else {
                holder.bindItem(items.get(position), position);

                View itemLayout = holder.itemView.findViewById(R.id.familyfm_item_default_rl);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemLayout.getLayoutParams();
                if (defaultItemMargins == null) {
                    defaultItemMargins = new int[]{layoutParams.leftMargin, layoutParams.topMargin,
                            layoutParams.rightMargin, layoutParams.bottomMargin};
                }
                // With 5 entries, position 4 gets 13dp left, 16dp right and zero top and bottom,
                // while positions 0 to 3 get the stored defaults; resetting matters because a
                // holder reused from the last slot would otherwise keep its end margins.
                if (position == items.size() - 1) {
                    layoutParams.setMargins(DensityUtil.dip2px(context, 13.0F), 0, DensityUtil.dip2px(context, 16.0F), 0);
                } else {
                    layoutParams.setMargins(defaultItemMargins[0], defaultItemMargins[1],
                            defaultItemMargins[2], defaultItemMargins[3]);
                }
            }

        }
    }


    public void setBoardBean(HomeFamilyFMBoardBean boardBean) {
        this.boardBean = boardBean;
        if (boardBean != null) {
            items = boardBean.getFirstSixList();
        } else {
            items = null;
        }

        notifyDataSetChanged();
    }

    public interface OnFamilyFMItemClickListener {
        void onItemClick(int position);
    }
}
