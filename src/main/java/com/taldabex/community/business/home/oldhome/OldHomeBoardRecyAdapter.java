/*
 * Turns the old home page's list of boards into one vertical RecyclerView, with one row per board.
 * setBoards stores the list, clears the remembered positions and asks for a full redraw. The
 * RecyclerView then calls getItemViewType, which maps each board's section code to an integer;
 * onCreateViewHolder, which inflates the layout and holder for that integer; and onBindViewHolder,
 * which hands the board bean to the holder. While mapping codes, getItemViewType records where the
 * AH_RC, AH_RI_4.0 and AH_GL boards sit, and the three position getters expose these. The
 * BoardListener is passed on only to the family FM holder.
 */
package com.taldabex.community.business.home.oldhome;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.listener.BoardListener;
import com.taldabex.community.business.home.adapter.holder.HomeBannerViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeBaseBoardViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeCalendarMarketViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeCalendarViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeCityWideViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeCustomizeViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeLegouViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeLifeServiceViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeMessageBoardViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeNearbyViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomePlayViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProductMarketViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProjectLifeViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeProjectServiceViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeQualityLifeViewHolder;
import com.taldabex.community.business.home.adapter.holder.HomeWelfareViewHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;

import java.util.List;

/**老版本首页的推荐adapter
 */
public class OldHomeBoardRecyAdapter extends RecyclerView.Adapter<HomeBaseBoardViewHolder> {

    /**
     * Positions of the AH_RC, AH_RI_4.0 and AH_GL boards, or -1. They are written inside
     * getItemViewType and reset to -1 by setBoards, so each holds the last position the
     * RecyclerView queried for that code in the current list.
     */
    private int rcPosition = -1;
    private int bannerPosition = -1;
    private int qualityLifePosition = -1;
    /**
     * Passed to every holder this adapter creates, and also used to build the inflater.
     */
    private Context context;
    /**
     * Set by setBoards and held by reference, not copied, so later changes to the list only show
     * after another notify call; null until setBoards runs, which getItemCount treats as zero
     * rows.
     */
    private List<HomeBoardBaseBean> boards;
    /**
     * Null when the one-argument constructor is used; it is only forwarded to the family FM holder
     * (view type 19), and with a null callback the inner item adapter ignores item taps.
     */
    private BoardListener callback;

    private final LayoutInflater inflater;

    public OldHomeBoardRecyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public OldHomeBoardRecyAdapter(Context context, BoardListener callback) {
        this(context);
        this.callback = callback;
    }


    @Override
    public void onBindViewHolder(HomeBaseBoardViewHolder holder, int position) {

        // The holder is null-checked because onCreateViewHolder returns null for a view type it
        // does not know; the board at the same position is handed over as is, and each holder
        // reads the fields it needs.
        if (holder != null) {
            holder.bind(boards.get(position));
        }

    }

    /**
     * Position of the AH_GL board, or -1 if getItemViewType has not been asked about that row
     * since the last setBoards, for example before the first layout pass.
     */
    public int getQualityLifePosition(){
        return qualityLifePosition;
    }

    public int getRcPosition(){ return rcPosition;}

    @Override
    public int getItemCount() {
        // With no list set this reports zero rows, so getItemViewType and onBindViewHolder are
        // never reached with a null boards list.
        return boards == null ? 0 : boards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 15 is kept only by AH_RC, the single case that does not assign viewType, so AH_RC rows
        // use the message board holder; every other code, including an unknown one, ends in an
        // explicit case or in the default of 10.
        int viewType = 15;
        // The section code must not be null, because a switch on a null String throws
        // NullPointerException.
        String sectionCode = boards.get(position).getSectionCode();
        switch (sectionCode) {
            case "AH_LV":
                viewType = 11;
                break;
            case "AH_HS":
                viewType = 9;
                break;
            case "AH_PA":
                viewType = 2;
                break;
            case "AH_CD":
                viewType = 1;
                break;
            case "AH_RT":
                viewType = 3;
                break;
            case "AH_PT":
                viewType = 5;
                break;
            case "AH_NG":
                viewType = 12;
                break;
            case "AH_GS":
                viewType = 7;
                break;
            case "AH_SF":
                viewType = 6;
                break;
            case "AH_GL":
                // Positions are recorded only when the RecyclerView asks for a row's type, so a
                // board whose row was never queried stays at -1.
                qualityLifePosition =position;
                viewType = 8;
                break;
            case "AH_RC":
                rcPosition = position;
                break;
            case "AH_RI_4.0":

                bannerPosition = position;
                viewType = 16;
                break;
            case "CUSTOM_SECTION":
                viewType = 17;
                break;
            case "AH_LLHD_4.0":
                viewType = 18;
                break;
            case "AH_QDLIVE_4.5":
                viewType = 19;

                break;
            // AH_FP and every unlisted code fall through to the product market layout (10).
            case "AH_FP":
            default:
                viewType = 10;

                break;
        }
        return viewType;
    }

    /**
     * Clears the three remembered positions before the redraw so values from the old list cannot
     * be read after the swap; they fill in again as the RecyclerView re-queries view types after
     * notifyDataSetChanged.
     */
    public void setBoards(List<HomeBoardBaseBean> boards) {
        this.boards = boards;
        rcPosition = -1;
        bannerPosition = -1;
        qualityLifePosition = -1;
        notifyDataSetChanged();

    }

    @Override
    public HomeBaseBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // These cases must stay in step with the integers getItemViewType returns; 4, 13 and 14
        // are never produced there.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.include_home_calendar, parent, false);
                return new HomeCalendarViewHolder(view, context);
            case 2:
                view = inflater.inflate(R.layout.include_home_calendar_marketing, parent, false);
                return new HomeCalendarMarketViewHolder(view, context);
            case 3:
                view = inflater.inflate(R.layout.include_home_project_services, parent, false);
                return new HomeProjectServiceViewHolder(view, context);
            case 5:
                view = inflater.inflate(R.layout.include_home_project_life, parent, false);
                return new HomeProjectLifeViewHolder(view, context);
            case 6:
                view = inflater.inflate(R.layout.include_home_life_services, parent, false);
                return new HomeLifeServiceViewHolder(view, context);
            case 7:
                view = inflater.inflate(R.layout.include_home_welfare, parent, false);
                return new HomeWelfareViewHolder(view, context);
            case 8:
                view = inflater.inflate(R.layout.include_home_quality_life, parent, false);
                return new HomeQualityLifeViewHolder(view, context);
            case 9:
                view = inflater.inflate(R.layout.include_home_city_wide_recommend, parent, false);
                return new HomeCityWideViewHolder(view, context);
            case 10:
                view = inflater.inflate(R.layout.include_home_product_market, parent, false);

                return new HomeProductMarketViewHolder(view, context);
            case 11:
                view = inflater.inflate(R.layout.include_home_play, parent, false);
                return new HomePlayViewHolder(view, context);
            case 12:
                view = inflater.inflate(R.layout.include_home_legou, parent, false);
                return new HomeLegouViewHolder(view, context);
            case 15:
                view = inflater.inflate(R.layout.include_home_message_board, parent, false);
                return new HomeMessageBoardViewHolder(view, context);
            case 16:
                view = inflater.inflate(R.layout.include_home_banner_contain2, parent, false);
                return new HomeBannerViewHolder(view,context);
            case 17:
                view = inflater.inflate(R.layout.include_home_customize_board, parent, false);
                return new HomeCustomizeViewHolder(view, context);
            case 18:
                view = inflater.inflate(R.layout.include_home_nearby_board, parent, false);
                return new HomeNearbyViewHolder(view, context);
            case 19:
                view = inflater.inflate(R.layout.include_home_family_fm_old, parent, false);
                // Only this holder receives the BoardListener, which it hands down to its inner
                // item adapter.
                return new OldHomeFamilyFMViewHolder(view, context,callback);
            // A type not listed gets null, which onBindViewHolder then skips.
            default:
                return null;
        }
    }

    /**
     * Position of the AH_RI_4.0 banner board, -1 until that row's type is queried after the last
     * setBoards.
     */
    public int getBannerPosition(){
        return bannerPosition;
    }


}
