/*
 * Home feed adapter. getItemViewType maps each board bean's section code to a view type number,
 * and onCreateViewHolder maps that number to a layout and a holder class. onBindViewHolder hands
 * the bean to the holder's bind. While choosing view types, it records where the recommend, banner
 * and quality-life sections sit, and callers read these through the three getters. setBoards swaps
 * the list, resets those positions and redraws every row. The play listener is set only by the
 * two-argument constructor and is passed only to FamilyFMHolder.
 */
package com.taldabex.community.home.board;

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
import com.taldabex.community.business.home.adapter.holder.HomeMarketBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomePlayBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProjectLifeBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProjectServiceBoardHolder;
import com.taldabex.community.business.home.adapter.holder.HomeQualityLifeBoardHolder;
import com.taldabex.community.business.home.adapter.holder.LegouBoardHolder;
import com.taldabex.community.business.home.adapter.holder.LifeServicesHolder;
import com.taldabex.community.business.home.adapter.holder.NearbyTagsHolder;
import com.taldabex.community.business.home.adapter.holder.NoticeRemindHolder;
import com.taldabex.community.business.home.adapter.holder.WelfareBoardHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.home.adapter.BannerActions;

import java.util.List;

/**
 * 版块Adapter
 */
public class HomeBoardAdapter extends RecyclerView.Adapter<BaseHomeHolder> {

    private Context context;
    /**
     * Null until setBoards is first called. getItemCount treats null as zero rows, so
     * getItemViewType is not asked for any position before then.
     */
    private List<HomeBoardBaseBean> boards;
    /**
     * Built once from the constructor's context and used to inflate every row.
     */
    private final LayoutInflater inflater;

    /**
     * The three positions start at -1, meaning the section has not been seen. They are set only as
     * a side effect of getItemViewType, so each is valid only after RecyclerView has asked for
     * that row's view type. setBoards resets them.
     */
    private int recommendPosition = -1;
    private int bannerPosition = -1;
    private int qualityLifePosition = -1;


    /**
     * Returns -1 until the banner row's view type has been asked for after the last setBoards.
     */
    public int getBannerPosition() {
        return bannerPosition;
    }

    public HomeBoardAdapter(Context context, BannerActions.ArticlePlayListener listener) {
        this(context);
        // this(context) sets context and inflater before the listener is stored.
        this.listener = listener;
    }

    public HomeBoardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return boards == null ? 0 : boards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The switch on a String throws NullPointerException if a bean's section code is null.
        String sectionCode = boards.get(position).getSectionCode();
        // 根据版块编码返回对应的视图类型
        switch (sectionCode) {
            case "AH_LLHD_4.0":
                // The numbers are not contiguous: 4, 13 and 14 are never returned, and each
                // returned number has a matching case in onCreateViewHolder.
                return 18;
            //自定义
            case "CUSTOM_SECTION":
                return 17;
            case "AH_CD":
                return 1;
            case "AH_PA":
                return 2;
            case "AH_GL":
                // If the list holds two AH_GL boards, this field keeps whichever position was
                // asked about last, not the first one.
                qualityLifePosition = position;
                return 8;
            case "AH_GS":
                return 7;
            case "AH_HS":
                return 9;
            case "AH_LV":
                return 11;
            case "AH_NG":
                return 12;
            case "AH_PT":
                return 5;
            case "AH_RC":
                // Recorded the same way as the quality-life position, so duplicates resolve to the
                // last one asked about.
                recommendPosition = position;
                return 15;
            case "AH_RT":
                return 3;
            case "AH_SF":
                return 6;
            //banner模块
            case "AH_RI_4.0":
                bannerPosition = position;
                return 16;
            case "AH_QDLIVE_4.5":
                // Type 19 is the only type whose holder receives the play listener.
                return 19;
            case "AH_FP":
            default:
                // AH_FP and any code not listed share type 10, so unknown sections fall back to
                // the product market board layout.
                return 10;
        }
    }

    @Override
    public void onBindViewHolder(BaseHomeHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Each holder gets the base bean. FamilyFMHolder, for instance, casts it to its own bean
        // type, so a section code must map to a holder that matches its bean subtype.
        holder.bind(boards.get(position));
    }

    /**
     * Like the banner position, this is -1 until RecyclerView has asked for that row's type.
     */
    public int getRecommendPosition() {
        return recommendPosition;
    }

    public int getQualityLifePosition() {
        return qualityLifePosition;
    }

    @Override
    public BaseHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 15:
                // Each case inflates its layout with attachToRoot false, so RecyclerView attaches
                // the row itself.
                itemView = inflater.inflate(R.layout.include_home_message_board, parent, false);
                return new NoticeRemindHolder(itemView, context);
            case 16:
                itemView = inflater.inflate(R.layout.include_home_banner_contain2, parent, false);
                return new BannerHolder(itemView, context);
            case 3:
                itemView = inflater.inflate(R.layout.include_home_project_services, parent, false);
                return new HomeProjectServiceBoardHolder(itemView, context);
            case 1:
                itemView = inflater.inflate(R.layout.include_home_calendar, parent, false);
                return new CalendarLunarHolder(itemView, context);
            case 2:
                itemView = inflater.inflate(R.layout.include_home_calendar_marketing, parent, false);
                return new CalendarMiniHolder(itemView, context);
            case 5:
                itemView = inflater.inflate(R.layout.include_home_project_life, parent, false);
                return new HomeProjectLifeBoardHolder(itemView, context);
            case 6:
                itemView = inflater.inflate(R.layout.include_home_life_services, parent, false);
                return new LifeServicesHolder(itemView, context);
            case 7:
                itemView = inflater.inflate(R.layout.include_home_welfare, parent, false);
                return new WelfareBoardHolder(itemView, context);
            case 8:
                itemView = inflater.inflate(R.layout.include_home_quality_life, parent, false);
                return new HomeQualityLifeBoardHolder(itemView, context);
            case 9:
                itemView = inflater.inflate(R.layout.include_home_city_wide_recommend, parent, false);
                return new CityWideHolder(itemView, context);
            case 10:
                itemView = inflater.inflate(R.layout.include_home_product_market, parent, false);
                return new HomeMarketBoardHolder(itemView, context);
            case 11:
                itemView = inflater.inflate(R.layout.include_home_play, parent, false);
                return new HomePlayBoardHolder(itemView, context);
            case 12:
                itemView = inflater.inflate(R.layout.include_home_legou, parent, false);
                return new LegouBoardHolder(itemView, context);
            case 17:
                itemView = inflater.inflate(R.layout.include_home_customize_board, parent, false);
                return new CustomFloorHolder(itemView, context);
            case 18:
                itemView = inflater.inflate(R.layout.include_home_nearby_board, parent, false);
                return new NearbyTagsHolder(itemView, context);
            case 19:
                itemView = inflater.inflate(R.layout.include_home_family_fm_old, parent, false);
                // Receives null when the one-argument constructor was used, and then its play taps
                // call nothing.
                return new FamilyFMHolder(itemView, context, listener);
        }
        // Every number getItemViewType returns has a case above, so null is reached only for other
        // view types.
        return null;
    }

    public void setBoards(List<HomeBoardBaseBean> boards) {
        // Keeps the caller's list object, so getItemCount and binding read that list directly.
        this.boards = boards;
        recommendPosition = -1;
        bannerPosition = -1;
        qualityLifePosition = -1;
        // A full refresh makes RecyclerView ask for view types again, which refills the three
        // positions reset above.
        notifyDataSetChanged();
    }

    /**
     * Stays null when the adapter is built with the one-argument constructor.
     */
    private BannerActions.ArticlePlayListener listener;

}
