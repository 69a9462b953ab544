/*
 * Binds the daily-listen board: a title, an entry to the full listen list, a horizontal list of
 * audio cards, and a row of colored category chips. The constructor sets a horizontal
 * LinearLayoutManager. Each bind builds a new HomeFamilyFMItemAdapter with the shared
 * BoardListener and the board bean, then rebuilds the chip row from getIconList with one inflated
 * view per icon. Chip listeners carry their icon, and the lower right area's listener carries the
 * board.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.business.home.adapter.HomeFamilyFMItemAdapter;
import com.taldabex.community.business.home.adapter.listener.BoardListener;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyBottomIcon;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMBoardBean;

import java.util.List;

/**
 * 功能描述：每日一听
 */

public class HomeFamilyFMViewHolder extends HomeBaseBoardViewHolder {
    Context context;
    private final TextView titleText;
    private final RelativeLayout listenListLayout;
    private final LinearLayout bottomLayout;
    private final RelativeLayout bottomRightLayout;
    private final RelativeLayout typeLayout;
    private final RecyclerView recyclerView;

    /**
     * Received from the creator of this holder and passed to every item adapter built in bind.
     */
    BoardListener listener;

    public HomeFamilyFMViewHolder(View itemView, Context context, BoardListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        titleText = (TextView) itemView.findViewById(R.id.title_name_tv);
        listenListLayout = (RelativeLayout) itemView.findViewById(R.id.home_familyfm_listen_list_rl);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.home_familyfm_rv);

        bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom_family_contain);

        bottomRightLayout = (RelativeLayout) itemView.findViewById(R.id.rl_family_bottom_right);

        typeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_family_type);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        HomeFamilyFMBoardBean baseBoardBean = (HomeFamilyFMBoardBean) bean;
        if (baseBoardBean != null) {
            titleText.setText(baseBoardBean.getTitle());

            // getArticleDtoList is used without a null check, so it must return a list. An empty
            // list hides the entry.
            if (baseBoardBean.getArticleDtoList().size() > 0) {
                listenListLayout.setVisibility(View.VISIBLE);

                // The list entry gets a click listener only when AppVersion.isImmersive() is
                // false.
                if (!AppVersion.isImmersive()) {
                    listenListLayout.setOnClickListener(new ListenListClickListener(HomeFamilyFMViewHolder.this,
                            baseBoardBean));
                }
            } else {
                listenListLayout.setVisibility(View.GONE);
            }

            // Each bind builds and sets a new adapter, so the RecyclerView drops the views created
            // by the old adapter and binds the cards again.
            HomeFamilyFMItemAdapter adapter = new HomeFamilyFMItemAdapter(context, listener);
            adapter.setBoardBean(baseBoardBean);

            recyclerView.setAdapter(adapter);

            List<HomeFamilyBottomIcon> iconList = baseBoardBean.getIconList();

            if (iconList != null && iconList.size() > 0) {
                // Clearing first keeps a rebind from adding duplicate chips: three icons always
                // give exactly three chips.
                bottomLayout.removeAllViews();

                typeLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < iconList.size(); i++) {
                    HomeFamilyBottomIcon icon = iconList.get(i);

                    // With a null parent, the root layout attributes in item_family_type are
                    // ignored, and addView then uses bottomLayout's default layout params.
                    View contentView = LayoutInflater.from(context).inflate(R.layout.item_family_type, null);
                    View view = contentView.findViewById(R.id.view_color);
                    TextView title = (TextView) contentView.findViewById(R.id.tv_family_type_title);

                    title.setText(icon.getTitle());
                    // An empty color leaves the color view with its layout background; only
                    // non-empty strings are parsed.
                    if (!TextUtils.isEmpty(icon.getColor())) {
                        view.setBackground(buildColorDrawable(icon.getColor()));
                    }
                    contentView.setOnClickListener(new FamilyTypeClickListener(HomeFamilyFMViewHolder.this, icon));

                    bottomLayout.addView(contentView);
                }

                bottomRightLayout.setOnClickListener(new BottomRightClickListener(HomeFamilyFMViewHolder.this, baseBoardBean));
            } else {
                typeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException otherwise, which escapes bind. The corner radius 8 is in pixels, so
     * "#FF8800" gives an opaque orange shape with 8px rounded corners.
     */
    private Drawable buildColorDrawable(String color) {
        int colorInt = Color.parseColor(color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorInt);
        drawable.setCornerRadius(8);
        return drawable;
    }

}
