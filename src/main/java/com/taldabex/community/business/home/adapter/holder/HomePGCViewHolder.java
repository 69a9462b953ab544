/*
 * Fills a post-board card from a HomePGCBoardBean: the board title, an optional background image,
 * a post count and three click areas. The constructor looks up every child view once, and bind
 * writes into them on each call. Each click listener is built with this holder, and
 * setOnClickListener replaces any listener from an earlier bind, so a recycled holder never stacks
 * listeners.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomePGCBoardBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

/**
 * @desc PGC帖子
 */
public class HomePGCViewHolder extends HomeBaseBoardViewHolder {
    private TextView titleView;
    private TextView gotoPgcView;
    private RoundedImageView bgImage;
    private TextView pgcTitleView;
    private TextView pushPgcView;
    private ImageView pushPgcIcon;
    private LinearLayout pushPgcLayout;
    private TextView pgcNumView;
    Context context;
    private final RelativeLayout publishContainer;

    public HomePGCViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.title_name_tv);
        gotoPgcView = (TextView) itemView.findViewById(R.id.goto_pgc_tv);
        bgImage = (RoundedImageView) itemView.findViewById(R.id.pgc_bg_img);
        pgcTitleView = (TextView) itemView.findViewById(R.id.pgc_title_tv);
        pushPgcView = (TextView) itemView.findViewById(R.id.push_pgc_tv);
        pgcNumView = (TextView) itemView.findViewById(R.id.pgc_num_tv);
        pushPgcIcon = (ImageView) itemView.findViewById(R.id.push_pgc_iv);
        pushPgcLayout = (LinearLayout) itemView.findViewById(R.id.push_pgc_ly);
        publishContainer = (RelativeLayout)itemView.findViewById(R.id.rl_publish_contain);

    }

    @Override
    public void bind(HomeBoardBaseBean boardBaseBean) {
        // The cast throws ClassCastException for any other board bean type, so the adapter must
        // hand this holder only PGC boards.
        HomePGCBoardBean boardBean = (HomePGCBoardBean) boardBaseBean;
        HomePGCBoardBean pgcBoardBean = boardBean;
        titleView.setText(pgcBoardBean.getBoardTitle());
        // The publish icon is a fixed local drawable and is reloaded on every bind, whatever the
        // bean holds.
        GlideUtils.loadResource(context,R.drawable.icon_home_publish_post,pushPgcIcon);

        gotoPgcView.setOnClickListener(new PGCGotoClickListener(this));

        // An empty or null URL starts no load, so a recycled holder keeps the background image
        // from its previous bind.
        if(pgcBoardBean!=null&&!TextUtils.isEmpty(pgcBoardBean.getBoardBgImg())){
            ImageLoader.loadImage(context, pgcBoardBean.getBoardBgImg(), bgImage);
        }
        pushPgcLayout.setOnClickListener(new PGCPushClickListener(this));

        // The count is joined to a fixed suffix meaning "posts", so a count of 12 shows as
        // "12个帖子".
        pgcNumView.setText(pgcBoardBean.getTopicCounts()+"个帖子");

        // The listener holds only this holder, not the bean.
        publishContainer.setOnClickListener(new PGCPublishClickListener(this));
    }
}
