/*
 * Turns a list of home boards into rows. getItemViewType maps each board's section code to a view
 * type, onCreateViewHolder inflates the matching layout and holder for that type, and
 * onBindViewHolder hands the board to the holder's bind. setBoardList replaces the whole list and
 * redraws it. Until it is called, the item count is zero.
 */
package com.taldabex.community.business.home.oldhome;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.business.home.adapter.holder.HomeBaseBoardViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeNoticesViewHolder;
import com.taldabex.community.business.home.adapter.holder.OldHomeBaseServiceViewHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;

import java.util.List;

public class OldHomeTopRecyclerAdapter extends RecyclerView.Adapter<HomeBaseBoardViewHolder>{


    private Context context;
    private List<HomeBoardBaseBean> boardList;
    private final LayoutInflater inflater;

    public OldHomeTopRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(HomeBaseBoardViewHolder holder, int pos) {
        // Each holder's own bind casts the board to the bean type its section needs.
        if (null!=holder){
            holder.bind(boardList.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        return null == boardList ? 0 :boardList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The section code must be non-null, since a switch on a null String throws
        // NullPointerException.
        HomeBoardBaseBean boardBaseBean = boardList.get(position);
        String itemViewType = boardBaseBean.getSectionCode();
        // Codes matched by neither case keep -1 and fall to the default branch below. For example,
        // "AH_PPS_4.0" gives 2 and any unknown code gives -1, and both end up as view type 14.
        int viewCode = - 1;
        switch (itemViewType){
            case  "AH_NT":
                viewCode = 0;
                break;
            case  "AH_PBS_4.0":
                viewCode = 1;
                break;
            case "AH_PPS_4.0":
                viewCode = 2;
                break;

        }

        switch (viewCode){
            case 0:
               // Notices pick their holder from a stored preference: 1 gives
               // OldHomeNewNoticesViewHolder and 4 gives HomeNoticesViewHolder. The preference is
               // read on every call, so a change takes effect at the next layout pass.
               return AppPreferences.getInstance().isNewNoticeStyle() ? 1 : 4;

            case  1:
                return 13;

            default:
                return 14;
        }
    }



    /**
     * The adapter keeps the caller's list reference. notifyDataSetChanged rebinds every row,
     * because positions may all differ from the old list.
     */
    public void setBoardList(List<HomeBoardBaseBean> boardList) {
        this.boardList = boardList;
        notifyDataSetChanged();
    }

    @Override
    public HomeBaseBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        HomeBaseBoardViewHolder boardViewHolder = null;
        // getItemViewType returns only 1, 4, 13 or 14, so each type it produces is handled here.
        // Any other type would return a null holder.
        switch (viewType){
            case 1://社区公告版块
                view = inflater.inflate(R.layout.include_new_home_notices_old, parent,false);
                boardViewHolder = new OldHomeNewNoticesViewHolder(view, context);
                break;
            case 4://社区公告版块
                view = inflater.inflate(R.layout.include_home_notices, parent,false);
                boardViewHolder = new HomeNoticesViewHolder(view, context);
                break;
            case 13:

                view = inflater.inflate(R.layout.include_home_base_service_old, parent,false);
                boardViewHolder = new OldHomeBaseServiceViewHolder(view, context);
                break;

            case 14:

                view = inflater.inflate(R.layout.include_home_other_service_old, parent,false);
                boardViewHolder = new OldHomeOtherServiceViewHolder(view, context);
                break;
        }
        return boardViewHolder;
    }
}
