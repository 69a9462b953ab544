/*
 * Binds the home-page board for a family-FM audio section: a title, a play-all entry, a horizontal
 * list of audio items and a row of colored category chips. The constructor finds the views and
 * sets up the horizontal layout once. bind casts the bean, builds a new FamilyFMAdapter for the
 * items and rebuilds the chip row from the board's icon list. The ArticlePlayListener given at
 * construction is shared with the adapter and also receives play-all requests. Chip, "more" and
 * play-all clicks log a statistics event, and chip and "more" clicks then navigate through
 * SkipDispatcher.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.home.adapter.BannerActions.ArticlePlayListener;
import com.taldabex.community.home.adapter.FamilyFMAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyBottomIcon;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMBoardBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyFmBoardHolder  extends BaseHomeHolder {
    private Context context;
    /**
     * May be null; the play-all click checks it before calling, and it is passed on unchanged to
     * each new adapter.
     */
    private ArticlePlayListener listener;

    private final TextView titleView;

    private final RelativeLayout listenListLayout;
    private final RecyclerView recyclerView;
    private final LinearLayout bottomContainer;
    private final RelativeLayout bottomRight;
    private final RelativeLayout typeLayout;

    public FamilyFmBoardHolder(View itemView, Context context, ArticlePlayListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        titleView = itemView.findViewById(R.id.title_name_tv);
        listenListLayout = itemView.findViewById(R.id.home_familyfm_listen_list_rl);
        recyclerView = itemView.findViewById(R.id.home_familyfm_rv);
        bottomContainer = itemView.findViewById(R.id.ll_bottom_family_contain);
        bottomRight = itemView.findViewById(R.id.rl_family_bottom_right);
        typeLayout = itemView.findViewById(R.id.rl_family_type);

        // Horizontal, so the audio items scroll sideways in a single row; it is set once because
        // the layout manager survives rebinding.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    //设置色块背景
    private Drawable colorBackground(String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and a set of color names,
        // and throws IllegalArgumentException for anything else, which propagates out of bind.
        int colorInt = Color.parseColor(color);
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColor(colorInt);
        // The radius is given in raw pixels, so the corners look smaller on denser screens.
        gradientDrawable.setCornerRadius(8);
        return gradientDrawable;
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        final HomeFamilyFMBoardBean board = (HomeFamilyFMBoardBean)bean;

        // A null bean leaves every view as the previous bind set it.
        if (null != board) {
            titleView.setText(board.getTitle());

            // An empty article list hides the play-all entry.
            if (board.getArticleDtoList().size()>0){
                listenListLayout.setVisibility(View.VISIBLE);

                // Play-all is wired only when the edition allows playing from the boards.
                if (!AppVersion.isPlayDisabled()){
                    listenListLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null){
                                listener.onPlayAll(board.getArticleDtoList());
                            }
                            StatisticsManager
                                    .getInstance()
                                    .logEventWithLabel(
                                            "event_homePage_familyFM_play",
                                            StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_play"));
                        }
                    });
                }
            } else {
                listenListLayout.setVisibility(View.GONE);
            }

            // A new adapter is built on every bind rather than reused, so the list always starts
            // from the current board's data.
            FamilyFMAdapter familyFMAdapter = new FamilyFMAdapter(context,listener);
            familyFMAdapter.setFamilyFmBoard(board);
            recyclerView.setAdapter(familyFMAdapter);

            final List<HomeFamilyBottomIcon> iconList = board.getIconList();
            if (iconList != null && iconList.size() > 0){

                // Clearing first stops chips from piling up when the same holder is bound again; a
                // board with three icons always ends with exactly three chips.
                bottomContainer.removeAllViews();
                typeLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < iconList.size() ; i++) {
                    // Copied into a final local so each chip's click listener keeps its own icon
                    // rather than the loop's last one.
                    final HomeFamilyBottomIcon icon = iconList.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_family_type, null);
                    View viewColor = view.findViewById(R.id.view_color);
                    TextView tvDescription = view.findViewById(R.id.tv_family_type_title);
                    tvDescription.setText(icon.getTitle());
                    // With no color, the chip keeps the background defined in its layout.
                    if (!TextUtils.isEmpty(icon.getColor())) {
                        viewColor.setBackground(colorBackground(icon.getColor()));
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put(ParamKeys.skipFlag, icon.getSkipModelUrl());
                            params.put("title", icon.getTitle());
                            StatisticsManager
                                    .getInstance()
                                    .logEventDetailed(
                                            "event_homePage_familyFM_type",
                                            StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_type"),
                                            null,
                                            params);
                            SkipDispatcher.getInstance().handleQrCode(context, icon.getSkipModelUrl());
                        }
                    });
                    bottomContainer.addView(view);
                }

                // The "more" target comes from the board, not from any icon, and is logged with a
                // fixed title.
                bottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(ParamKeys.skipFlag, board.getMoreSkipUrl());
                        params.put("title", "更多");
                        StatisticsManager
                                .getInstance()
                                .logEventDetailed(
                                        "event_homePage_familyFM_moreType",
                                        StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_moreType"),
                                        null,
                                        params);
                        SkipDispatcher.getInstance().handleQrCode(context, board.getMoreSkipUrl());
                    }
                });
            }else {
                // Without icons the whole chip area, including the "more" link, is hidden.
                typeLayout.setVisibility(View.GONE);
            }
        }
    }
}
