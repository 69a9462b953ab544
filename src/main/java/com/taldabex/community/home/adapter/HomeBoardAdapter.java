/*
 * Drives the home page's stack of boards. Each HomeBoardBaseBean's section code picks a view type,
 * the view type picks a layout and a holder class, and binding hands the bean to that holder.
 * Alongside the view types, it tracks where the message board, top banner and quality-life boards
 * sit, so callers can look them up through the position getters. setBoardList must be called
 * before any data shows: it clears those positions, walks the list once through getItemViewType to
 * fill them, then refreshes.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.BannerHolder;
import com.taldabex.community.business.home.adapter.holder.BaseHomeHolder;
import com.taldabex.community.business.home.adapter.holder.CalendarLunarHolder;
import com.taldabex.community.business.home.adapter.holder.CalendarMiniHolder;
import com.taldabex.community.business.home.adapter.holder.CityWideHolder;
import com.taldabex.community.business.home.adapter.holder.CustomFloorHolder;
import com.taldabex.community.business.home.adapter.holder.FamilyFmBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomeActivityBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomePgcBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomePlayBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomeMarketBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProjectLifeBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProjectServiceBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomeQualityLifeBoardHolder;
import com.taldabex.community.business.home.adapter.holder.LegouBoardHolder;
import com.taldabex.community.business.home.adapter.holder.LifeServicesHolder;
import com.taldabex.community.business.home.adapter.holder.NearbyTagsHolder;
import com.taldabex.community.business.home.adapter.holder.NoticeRemindHolder;
import com.taldabex.community.business.home.adapter.holder.WelfareBoardHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.home.adapter.BannerActions.ArticlePlayListener;

import java.util.List;

/**
 * 首页 模块适配器
 *
 *
 */
public class HomeBoardAdapter extends RecyclerView.Adapter<BaseHomeHolder> {

    private final LayoutInflater inflater;

    /**
     * Null until setBoardList. getItemCount reports zero then, while getItemViewType and
     * onBindViewHolder index the list directly.
     */
    private List<HomeBoardBaseBean> boardList;
    private Context context;

    /*消息看板的位置，没有为-1*/
    private int messageBoardPosition = -1;
    /*顶部banner的位置，没有为-1*/
    private int bannerPosition = -1;
    /*品质生活的位置，没有为-1*/
    private int qualityLifePosition = -1;
    /**
     * Handed only to the family FM board holder.
     */
    private ArticlePlayListener listener;

    /**
     * With this constructor the listener stays null, so the family FM holder receives null.
     */
    public HomeBoardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public HomeBoardAdapter(Context context, ArticlePlayListener listener) {
        this(context);
        this.listener = listener;
    }

    /**
     * 获取banner位置
     */
    public int getBannerPosition() {
        // Returns -1 when the current list has no banner section.
        return bannerPosition;
    }

    @Override
    public int getItemCount() {
        return boardList == null ? 0 : boardList.size();
    }

    /**
     * Maps each board's section code to a view type that onCreateViewHolder must also handle. As a
     * side effect it records the positions of the message board, banner and quality-life rows.
     * setBoardList resets those fields and records them again for the new list.
     */
    @Override
    public int getItemViewType(int position) {
        // getSectionCode must not return null, since a switch on a null String throws
        // NullPointerException.
        String sectionCode = boardList.get(position).getSectionCode();
        switch (sectionCode) {
            // AH_FP and any unknown code share type 10, so unrecognised sections render as the
            // product market board.
            case "AH_FP":
                return 10;
            case "AH_PA":
                return 2;
            case "AH_CD":
                return 1;
            case "AH_RT":
                return 3;
            case "AH_PT":
                return 5;
            case "AH_SF":
                return 6;
            case "AH_GS":
                return 7;
            // If two boards share AH_GL, AH_RC or AH_RI_4.0, the recorded position is the last one
            // this method was asked about. setBoardList's pass runs in index order, so it leaves
            // the later one: codes at 3 and 7 leave 7.
            case "AH_GL":
                qualityLifePosition = position;
                return 8;
            case "AH_HS":
                return 9;
            case "AH_LV":
                return 11;
            case "AH_NG":
                return 12;
            case "AH_RC":
                messageBoardPosition = position;
                return 15;
            case "AH_RI_4.0":
                bannerPosition = position;
                return 16;
            case "CUSTOM_SECTION":
                return 17;
            case "AH_LLHD_4.0":
                return 18;
            case "AH_QDLIVE_4.5":
                return 19;
            case "AH_PPT_ACT":
                return 20;
            case "AH_TOPIC":
                return 21;
            default:
                return 10;
        }
    }

    /**
     * 返回巧妙生活位置
     */
    public int getQualityLifePosition() {
        // As with the other position getters, -1 means the list has no such section.
        return qualityLifePosition;
    }

    /**
     * 返回消息看板位置
     */
    public int getMessageBoardPosition() {
        return messageBoardPosition;
    }

    @Override
    public void onBindViewHolder(BaseHomeHolder holder, int position) {
        // onCreateViewHolder returns null for any type it does not map, so a null holder is
        // skipped instead of dereferenced.
        if (holder == null) {
            return;
        }
        holder.bind(boardList.get(position));
    }

    @Override
    public BaseHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Every type getItemViewType can return has a case here: 1, 2, 3, 5 to 12 and 15 to 21.
        // The null default is reached only for other values. Each case inflates against parent
        // without attaching, so the layout's own params apply.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.include_home_calendar, parent,
                        false);
                return new CalendarLunarHolder(view, context);
            case 2:
                view = inflater.inflate(R.layout.include_home_calendar_marketing, parent,
                        false);
                return new CalendarMiniHolder(view, context);
            case 7:
                view = inflater.inflate(R.layout.include_home_welfare, parent,
                        false);
                return new WelfareBoardHolder(view, context);
            case 10:
                view = inflater.inflate(R.layout.include_home_product_market, parent,
                        false);
                return new HomeMarketBoardHolder(view, context);
            case 3:
                view = inflater.inflate(R.layout.include_home_project_services, parent,
                        false);
                return new HomeProjectServiceBoardHolder(view, context);
            case 5:
                view = inflater.inflate(R.layout.include_home_project_life, parent,
                        false);
                return new HomeProjectLifeBoardHolder(view, context);
            case 6:
                view = inflater.inflate(R.layout.include_home_life_services, parent,
                        false);
                return new LifeServicesHolder(view, context);
            case 8:
                view = inflater.inflate(R.layout.include_home_quality_life, parent,
                        false);
                return new HomeQualityLifeBoardHolder(view, context);
            case 9:
                view = inflater.inflate(R.layout.include_home_city_wide_recommend, parent,
                        false);
                return new CityWideHolder(view, context);
            case 11:
                view = inflater.inflate(R.layout.include_home_play, parent,
                        false);
                return new HomePlayBoardHolder(view, context);
            case 12:
                view = inflater.inflate(R.layout.include_home_legou, parent,
                        false);
                return new LegouBoardHolder(view, context);
            case 15:
                view = inflater.inflate(R.layout.include_home_message_board, parent,
                        false);
                return new NoticeRemindHolder(view, context);
            case 16:
                view = inflater.inflate(R.layout.include_home_banner_contain2, parent,
                        false);
                return new BannerHolder(view, context);
            case 17:
                view = inflater.inflate(R.layout.include_home_customize_board, parent,
                        false);
                return new CustomFloorHolder(view, context);
            case 18:
                view = inflater.inflate(R.layout.include_home_nearby_board, parent,
                        false);
                return new NearbyTagsHolder(view, context);
            case 19:
                view = inflater.inflate(R.layout.include_home_family_fm, parent,
                        false);
                // Only this holder receives the ArticlePlayListener, so family FM playback
                // requests reach the caller only through this board.
                return new FamilyFmBoardHolder(view, context, listener);
            case 20:
                view = inflater.inflate(R.layout.include_home_project_activity, parent,
                        false);
                return new HomeActivityBoardHolder(view, context);
            case 21:
                view = inflater.inflate(R.layout.include_home_pgc, parent,
                        false);
                return new HomePgcBoardHolder(view, context);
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
        // The positions are reset first, so a section missing from the new list reads -1 rather
        // than its old index.
        this.boardList = boardList;
        messageBoardPosition = -1;
        bannerPosition = -1;
        qualityLifePosition = -1;
        // getItemViewType is called for each index only for its side effect, which fills the three
        // positions before any row is laid out. For example, with AH_RI_4.0 at index 0 and AH_RC
        // at index 1, the banner position reads 0 and the message board position reads 1.
        for (int i = 0; i < getItemCount(); i++) {
            getItemViewType(i);
        }
        // A full refresh is needed because the list is replaced by reference and view types may
        // change at any index.
        notifyDataSetChanged();
    }


}
