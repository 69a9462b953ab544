/*
 * Renders a second list of home boards in a RecyclerView, mapping each section code to one of
 * three holders: property notices, base services or other services. setBoardList supplies the list
 * and refreshes; until then there are no rows.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.BaseHomeHolder;
import com.taldabex.community.business.home.adapter.holder.PropertyNoticeHolder;
import com.taldabex.community.business.home.adapter.holder.ProjectServiceHolder;
import com.taldabex.community.business.home.adapter.holder.ProjectServiceHolder2;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.cache2.AppPreferences;

import java.util.List;

/**
 * 首页 模块列表适配器
 *
 *
 */
public class HomeBoardListAdapter extends RecyclerView.Adapter<BaseHomeHolder> {

    private final LayoutInflater inflater;
    private Context context;

    private List<HomeBoardBaseBean> boardList;

    public HomeBoardListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(BaseHomeHolder holder, int position) {
        if (holder == null) {
            return;
        }
        holder.bind(boardList.get(position));
    }

    @Override
    public int getItemCount() {
        return boardList == null ? 0 : boardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null section code would throw NullPointerException from this String switch.
        String sectionCode = boardList.get(position).getSectionCode();
        switch (sectionCode) {
            case "AH_PPS_4.0":
                return 14;
            case "AH_PBS_4.0":
                return 13;
            // AH_NT yields 1 or 4 depending on the isShowNewHome preference, which is read on
            // every call. Both types inflate the same notices layout and PropertyNoticeHolder, so
            // the choice only keeps their recycled views in separate pools.
            case "AH_NT":
                if (AppPreferences.getInstance().isShowNewHome()) {
                    return 1;
                }
                return 4;
            // Unknown codes fall back to 14, the same as AH_PPS_4.0, so they show as other
            // services.
            default:
                return 14;
        }
    }

    @Override
    public BaseHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Each type getItemViewType returns (1, 4, 13, 14) has a case, so the null default is not
        // reached from it.
        switch (viewType) {
            case 1:
            case 4:
                view = inflater.inflate(R.layout.include_new_home_notices, parent,
                        false);
                return new PropertyNoticeHolder(view, context);
            case 14:
                view = inflater.inflate(R.layout.include_home_other_service, parent,
                        false);
                return new ProjectServiceHolder2(view, context);
            case 13:
                view = inflater.inflate(R.layout.include_home_base_service, parent,
                        false);
                return new ProjectServiceHolder(view, context);
            default:
                return null;
        }

    }

    /**
     * 设置数据源
     *
     * @param boardList board集合
     */
    public void setBoardList(List<HomeBoardBaseBean> boardList) {
        this.boardList = boardList;
        notifyDataSetChanged();
    }
}
