/*
 * Builds the home screen list, where each row is a board chosen by its section code.
 * getItemViewType maps the code to an integer type, onCreateViewHolder maps that type to a layout
 * and holder class, and onBindViewHolder passes the row's bean to the holder's bind. While mapping
 * types, the adapter records where the message board, banner and quality life rows sit. Those
 * positions are -1 after setSections until RecyclerView asks for that row's type. If a code
 * appears more than once, they hold the last position asked. Only the family FM holder receives
 * the BoardListener.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.HomeBannerViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeBaseBoardViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeCalendarMarketViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeCalendarViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeCityWideViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeCustomizeViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeFamilyFMViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeLegouViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeLifeServiceViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeMessageBoardViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeNearbyViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomePActivityViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomePGCViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomePlayViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProductMarketViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProjectLifeViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProjectServiceViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeQualityLifeViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeWelfareViewHolder;
import com.taldabex.community.business.home.adapter.listener.BoardListener;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;

import java.util.List;

/**
 * 首页板块RecyclerView适配器
 */

public class HomeBoardRecyAdapter extends RecyclerView.Adapter<HomeBaseBoardViewHolder> {

    /**
     * Null until setSections is called. getItemCount then reports 0, so no type lookup or bind
     * reads it.
     */
    private List<HomeBoardBaseBean> sections;
    /**
     * 消息通知模块在recyclerview中的位置
     */
    private int messageBoardPosition = -1;
    /**
     * banner在recyclerview中的位置
     */
    private int bannerPosition = -1;
    /**
     * 品质生活在recyclerview中的位置
     */
    private int qualityLifePosition = -1;

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Stays null when the one-argument constructor is used. It is passed only to the family FM
     * holder.
     */
    private BoardListener callback;

    public HomeBoardRecyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public HomeBoardRecyAdapter(Context context, BoardListener callback) {
        this(context);
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(HomeBaseBoardViewHolder holder, int position) {
        // Every type that getItemViewType produces has a case in onCreateViewHolder, so the holder
        // is non-null for those types.
        if (holder != null) {
            holder.bind(sections.get(position));
        }
    }

    /**
     * 获取精品生活模块在recyclerview的位置
     */
    public int getQualityLifePosition() {
        // Set only as a side effect of getItemViewType. It stays -1 until RecyclerView has asked
        // for the type of that row. setSections resets it to -1 until the rows are laid out
        // again.
        return qualityLifePosition;
    }

    /**
     * Same rule as the quality life position. If several AH_RC rows exist, this holds whichever
     * row's type was asked for last.
     */
    public int getMessageBoardPosition() {
        return messageBoardPosition;
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null section code makes the string switch throw NullPointerException.
        String sectionCode = sections.get(position).getSectionCode();
        // 17 is kept only for CUSTOM_SECTION, whose case breaks without assigning. Any other
        // unknown code falls to default and becomes 10, the same as AH_FP. For example, "XYZ" maps
        // to 10 (product market) and "CUSTOM_SECTION" maps to 17 (customize board).
        int type = 17;
        // Matching is exact and case-sensitive, so "ah_cd" falls to the default type 10.
        switch (sectionCode) {
            case "AH_CD":
                type = 1;
                break;

            case "AH_PA":
                type = 2;
                break;

            case "AH_RT":
                type = 3;
                break;

            case "AH_PT":
                type = 5;
                break;

            case "AH_SF":
                type = 6;
                break;

            case "AH_GS":
                type = 7;
                break;

            /**GL[品质生活]*/
            case "AH_GL":
                qualityLifePosition = position;
                type = 8;
                break;

            case "AH_HS":
                type = 9;
                break;

            case "AH_LV":
                type = 11;
                break;

            case "AH_NG":
                type = 12;
                break;

            /**RC[智能通知]*/
            case "AH_RC":
                // Recorded only when RecyclerView asks this row's type, usually as the row is
                // about to be laid out.
                messageBoardPosition = position;
                type = 15;
                break;

            case "AH_RI_4.0":
                // Read back through getBannerPosition. It is -1 until the AH_RI_4.0 row's type has
                // been asked for.
                bannerPosition = position;
                type = 16;
                break;

            case "CUSTOM_SECTION":
                break;

            case "AH_LLHD_4.0":
                type = 18;
                break;

            case "AH_QDLIVE_4.5":
                type = 19;
                break;

            /**小区活动*/
            case "AH_PPT_ACT":
                type = 20;
                break;

            /**TOPIC[PGC]*/
            case "AH_TOPIC":
                type = 21;
                break;

            // AH_FP is listed next to default, so it shares type 10 with every code that has no
            // case of its own.
            case "AH_FP":
            default:
                type = 10;
                break;
        }
        return type;
    }

    /**
     * 数据绑定
     */
    public void setSections(List<HomeBoardBaseBean> sections) {
        // Stored by reference. The recorded board positions are reset here.
        this.sections = sections;
        // Positions from the previous list are cleared so they cannot point at rows that now hold
        // other boards.
        messageBoardPosition = -1;
        bannerPosition = -1;
        qualityLifePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * View的创建
     */
    @Override
    public HomeBaseBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null comes back only for a type with no case below, and getItemViewType returns none of
        // those.
        HomeBaseBoardViewHolder viewHolder = null;
        View itemView;
        // Each layout is inflated against the parent without attaching, so it gets the parent's
        // layout params while RecyclerView does the attaching itself.
        switch (viewType) {
            case 1:
                itemView = (View) inflater.inflate(R.layout.include_home_calendar, parent, false);
                viewHolder = new HomeCalendarViewHolder(itemView, context);
                break;

            case 2:
                itemView = (View) inflater.inflate(R.layout.include_home_calendar_marketing, parent, false);
                viewHolder = new HomeCalendarMarketViewHolder(itemView, context);
                break;

            case 3:
                itemView = (View) inflater.inflate(R.layout.include_home_project_services, parent, false);
                viewHolder = new HomeProjectServiceViewHolder(itemView, context);
                break;

            case 5:
                itemView = (View) inflater.inflate(R.layout.include_home_project_life, parent, false);
                viewHolder = new HomeProjectLifeViewHolder(itemView, context);
                break;

            case 6:
                itemView = (View) inflater.inflate(R.layout.include_home_life_services, parent, false);
                viewHolder = new HomeLifeServiceViewHolder(itemView, context);
                break;

            case 7:
                itemView = (View) inflater.inflate(R.layout.include_home_welfare, parent, false);
                viewHolder = new HomeWelfareViewHolder(itemView, context);
                break;

            /** * 品质生活:GL */
            case 8:
                itemView = (View) inflater.inflate(R.layout.include_home_quality_life, parent, false);
                viewHolder = new HomeQualityLifeViewHolder(itemView, context);
                break;

            case 9:
                itemView = (View) inflater.inflate(R.layout.include_home_city_wide_recommend, parent, false);
                viewHolder = new HomeCityWideViewHolder(itemView, context);
                break;

            case 10:
                itemView = (View) inflater.inflate(R.layout.include_home_product_market, parent, false);
                viewHolder = new HomeProductMarketViewHolder(itemView, context);
                break;

            case 11:
                itemView = (View) inflater.inflate(R.layout.include_home_play, parent, false);
                viewHolder = new HomePlayViewHolder(itemView, context);
                break;

            case 12:
                itemView = (View) inflater.inflate(R.layout.include_home_legou, parent, false);
                viewHolder = new HomeLegouViewHolder(itemView, context);
                break;

            /** * 智能通知:RC */
            case 15:
                itemView = (View) inflater.inflate(R.layout.include_home_message_board, parent, false);
                viewHolder = new HomeMessageBoardViewHolder(itemView, context);
                break;

            /** * 图片推荐:RI 4.0 */
            case 16:
                itemView = (View) inflater.inflate(R.layout.include_home_banner_contain2, parent, false);
                viewHolder = new HomeBannerViewHolder(itemView, context);
                break;

            case 17:
                itemView = (View) inflater.inflate(R.layout.include_home_customize_board, parent, false);
                viewHolder = new HomeCustomizeViewHolder(itemView, context);
                break;

            case 18:
                itemView = (View) inflater.inflate(R.layout.include_home_nearby_board, parent, false);
                viewHolder = new HomeNearbyViewHolder(itemView, context);
                break;

            case 19:
                itemView = (View) inflater.inflate(R.layout.include_home_family_fm, parent, false);
                // The only holder that receives the BoardListener. It is null when the adapter was
                // built without one.
                viewHolder = new HomeFamilyFMViewHolder(itemView, context,callback);
                break;

            /**小区活动*/
            case 20:
                itemView = (View) inflater.inflate(R.layout.include_home_project_activity, parent, false);
                viewHolder = new HomePActivityViewHolder(itemView, context);
                break;
            case 21:
               itemView = (View) inflater.inflate(R.layout.include_home_pgc, parent, false);
               viewHolder = new HomePGCViewHolder(itemView, context);
               break;

        }
        return viewHolder;
    }

    /**
     * 获取banner在recyclerview中的位置
     */
    public int getBannerPosition() {
        // -1 until the banner row's type has been requested after the last setSections.
        return bannerPosition;
    }
}
