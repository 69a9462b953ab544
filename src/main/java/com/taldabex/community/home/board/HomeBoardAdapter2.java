/*
 * Renders a list of home-page board beans in a RecyclerView, choosing one of four holder types per
 * row. setBoards swaps in the list and redraws everything. getItemViewType turns each bean's
 * section code into a number, and onCreateViewHolder turns that number into a layout and holder,
 * so the two switches must stay in step. Binding hands each bean to its holder's bind method.
 */
package com.taldabex.community.home.board;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.BaseHomeHolder;
import com.taldabex.community.business.home.adapter.holder.NoticeListHolder;
import com.taldabex.community.business.home.adapter.holder.ProjectServiceGridHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.cache2.AppPreferences;

import java.util.List;

public class HomeBoardAdapter2 extends RecyclerView.Adapter<BaseHomeHolder> {

    private Context context;
    private List<HomeBoardBaseBean> boards;
    private final LayoutInflater inflater;

    /**
     * The context is kept because every holder created below is built with it.
     */
    public HomeBoardAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(BaseHomeHolder holder, final int position) {
        if (null != holder) {
            holder.bind(boards.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Until setBoards is called the list is null, so the adapter reports zero rows and
        // RecyclerView does not ask for types or bindings.
        return (null == boards) ? 0 : boards.size();
    }

    @Override
    public int getItemViewType(int position) {
        HomeBoardBaseBean boardBean = boards.get(position);
        String sectionCode = boardBean.getSectionCode();
        // The notice section's type is decided by a preference read on every call: 1 when the new
        // home is shown, otherwise 4. "AH_PPS_4.0" and every unrecognised code fall through to 14,
        // so only 1, 4, 13 or 14 are ever returned.
        switch (sectionCode) {
            case "AH_NT":
                if (AppPreferences.getInstance().isShowNewHome()) {
                    return 1;
                } else {
                    return 4;
                }
            case "AH_PBS_4.0":
                return 13;
            case "AH_PPS_4.0":
            default:
                return 14;
        }
    }

    @Override
    public BaseHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View inflate = inflater.inflate(R.layout.include_new_home_notices_old, parent, false);
                return new NoticeHolder(inflate, context);
            }
            case 4: {
                View inflate = inflater.inflate(R.layout.include_home_notices, parent, false);
                return new NoticeListHolder(inflate, context);
            }

            case 13: {
                View inflate = inflater.inflate(R.layout.include_home_base_service_old, parent, false);
                return new ProjectServiceGridHolder(inflate, context);
            }
            case 14: {
                View inflate = inflater.inflate(R.layout.include_home_other_service_old, parent, false);
                return new ServiceBoardHolder(inflate, context);
            }

            // Types come only from getItemViewType above, which yields none besides the four
            // handled cases.
            default:
                return null;
        }
    }

    /**
     * Stores the caller's list reference as is and redraws all rows; later changes to that same
     * list need another call or an explicit notify.
     */
    public void setBoards(List<HomeBoardBaseBean> boards) {
        this.boards = boards;
        notifyDataSetChanged();
    }
}
