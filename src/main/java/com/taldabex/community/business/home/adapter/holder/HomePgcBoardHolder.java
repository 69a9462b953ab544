/*
 * Binds the pgc board: a title, a background image, a post count and three click targets. The
 * "goto" link and the background container both open the publish list with the same argument and
 * differ only in the event they log. The publish row opens the publish popup instead. Bind creates
 * every listener again with the holder's context, so no listener carries over between beans.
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
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomePGCBoardBean;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.publish.PublishNavigator;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

public class HomePgcBoardHolder extends BaseHomeHolder {

    private TextView titleTextView;
    private TextView gotoPgcTextView;
    private RoundedImageView bgImageView;
    private TextView pgcTitleTextView;
    private TextView pushPgcTextView;
    private TextView pgcNumTextView;
    private ImageView pushPgcImageView;
    private LinearLayout pushPgcLayout;
    private final RelativeLayout publishLayout;
    private Context context;

    public HomePgcBoardHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        titleTextView = (TextView) itemView.findViewById(R.id.title_name_tv);
        gotoPgcTextView = (TextView) itemView.findViewById(R.id.goto_pgc_tv);
        bgImageView = (RoundedImageView) itemView.findViewById(R.id.pgc_bg_img);
        pgcTitleTextView = (TextView) itemView.findViewById(R.id.pgc_title_tv);
        pushPgcTextView = (TextView) itemView.findViewById(R.id.push_pgc_tv);
        pgcNumTextView = (TextView) itemView.findViewById(R.id.pgc_num_tv);
        pushPgcImageView = (ImageView) itemView.findViewById(R.id.push_pgc_iv);
        pushPgcLayout = (LinearLayout) itemView.findViewById(R.id.push_pgc_ly);
        publishLayout =  (RelativeLayout) itemView.findViewById(R.id.rl_publish_contain);
    }

    @Override
    public void bind(HomeBoardBaseBean baseBoardBean) {

        HomePGCBoardBean bean = (HomePGCBoardBean) baseBoardBean;

        titleTextView.setText(bean.getBoardTitle());

        // The publish icon comes from a local drawable loaded through Glide, so it is set on every
        // bind whatever the bean holds.
        GlideUtils.loadResId(context , R.drawable.icon_home_publish_post , pushPgcImageView);

        gotoPgcTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs before the event is logged, and the other two listeners follow
                // the same order.
                PageNavigator.openPublishList(context,0);
                StatisticsManager.getInstance().onEventV32("event_homePage_topic_more");
            }
        });

        // The background is loaded only when the bean has a non-empty image URL. Otherwise the
        // image view is left as it was.
        if(bean != null && !TextUtils.isEmpty(bean.getBoardBgImg()))
            ImageLoader.loadDefaultImage(context,bean.getBoardBgImg(),bgImageView);

        pushPgcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishNavigator.showPublishPopup(context);
                StatisticsManager.getInstance().onEventV32("event_homePage_topic_publish");
            }
        });

        // The topic count is joined with a fixed suffix string, so a count of 12 shows as "12"
        // followed by that suffix.
        pgcNumTextView.setText(bean.getTopicCounts()+"个帖子");

        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageNavigator.openPublishList(context,0);
                StatisticsManager.getInstance().onEventV32("event_homePage_topic_background");
            }
        });
    }
}
