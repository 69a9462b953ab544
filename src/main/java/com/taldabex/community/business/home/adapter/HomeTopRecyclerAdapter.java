/*
 * Builds the home page's top boards from a list of board beans. getItemViewType turns each board's
 * section code into an integer type, onCreateViewHolder turns that type into a layout and holder,
 * and onBindViewHolder hands the board to the holder's bind method, which does the filling.
 * setBoards replaces the list and redraws all rows.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.business.home.adapter.holder.HomeBaseBoardViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeBaseServiceViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeNewNoticesViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeOtherServiceViewHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;

import java.util.List;

public class HomeTopRecyclerAdapter extends RecyclerView.Adapter<HomeBaseBoardViewHolder> {
    private final LayoutInflater inflater;
    private Context context;

    /**
     * Null until setBoards; getItemCount treats null as empty.
     */
    private List<HomeBoardBaseBean> boards;

    public HomeTopRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(HomeBaseBoardViewHolder holder, int position) {
        if(holder != null) {
            // The holder classes decide how each board is shown; this adapter only picks the
            // holder type.
            holder.bind(boards.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return boards == null ? 0 : boards.size();
    }

    @Override
    public int getItemViewType(int position) {
        HomeBoardBaseBean boardBean = boards.get(position);
        int viewType;
        String sectionCode = boardBean.getSectionCode();
        // A switch on a String throws NullPointerException on null, so a null section code is switched as "".
        switch (sectionCode == null ? "" : sectionCode) {
            case "AH_NT":
                // The notice-enabled preference is read each time a type is asked for. Types 1 and
                // 4 build the same notice layout and holder, but as different view types they are
                // never reused for each other.
                viewType = AppPreferences.getInstance().isNoticeEnabled() ? 1 : 4;
                break;
            // Section codes are matched exactly, as literal strings.
            case "AH_PBS_4.0":
                viewType = 13;
                break;
            case "AH_PPS_4.0":
                viewType = 14;
                break;
            // This branch also takes a null code, through the "" substitution above. For example,
            // null becomes "", which gives type 14.
            default:
                // every other section is shown as an other-service board
                viewType = 14;
                break;
        }
        return viewType;
    }

    /**
     * The whole list is redrawn, since both the count and each row's type may change.
     */
    public void setBoards(List<HomeBoardBaseBean> boards) {
        this.boards = boards;
        notifyDataSetChanged();
    }

    @Override
    public HomeBaseBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only produces 1, 4, 13 and 14, so every type it returns has a case here.
        switch (viewType) {
            case 1:
                View v = inflater.inflate(R.layout.include_new_home_notices, parent, false);
                HomeNewNoticesViewHolder noticesViewHolder = new HomeNewNoticesViewHolder(v, context);
                return noticesViewHolder;
            case 4:
                View v4 = inflater.inflate(R.layout.include_new_home_notices, parent, false);
                HomeNewNoticesViewHolder noticesViewHolder4 = new HomeNewNoticesViewHolder(v4, context);
                return noticesViewHolder4;
            case 13:
                View pbs_v = inflater.inflate(R.layout.include_home_base_service,parent,false);
                return new HomeBaseServiceViewHolder(pbs_v, context);
            case 14:
                View pps_v = inflater.inflate(R.layout.include_home_other_service, parent, false);
                return new HomeOtherServiceViewHolder(pps_v, context);
        }
        // Reached only for a view type outside those four.
        return null;
    }
}
