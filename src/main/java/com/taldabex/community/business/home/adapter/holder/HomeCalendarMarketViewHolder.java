/*
 * Binds the market style of the almanac board: a large and a small background image, month, day
 * and weekday text, and two click areas. bind reads the background, the activity list and the date
 * info from the board bean, then loads both image URLs through ImageLoader. The small layout's
 * listener receives the whole board bean, while the container's listener receives only the
 * activity list.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarBGBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarBoardBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarDateBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 功能描述：老黄历板块
 */

public class HomeCalendarMarketViewHolder extends HomeBaseBoardViewHolder {
    Context context;

    private RelativeLayout containLayout, minLayout;
    private ImageView bgImage, minImage;
    private TextView monthText, dayText, weekText;

    public HomeCalendarMarketViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        containLayout = (RelativeLayout) itemView.findViewById(R.id.calndar_contain_rl);
        minLayout = (RelativeLayout) itemView.findViewById(R.id.calendar_min_rl);

        bgImage = (ImageView) itemView.findViewById(R.id.calendar_bg_iv);

        minImage = (ImageView) itemView.findViewById(R.id.calendar_min_iv);

        monthText = (TextView) itemView.findViewById(R.id.month_tv);
        dayText = (TextView) itemView.findViewById(R.id.day_tv);
        weekText = (TextView) itemView.findViewById(R.id.week_tv);

    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        HomeCalendarBoardBean baseBoardBean = (HomeCalendarBoardBean) bean;

        if (baseBoardBean != null) {
            HomeCalendarBGBean calendarBean = baseBoardBean.getCalendarBackground();
            // Raw List, passed on to ActivityClickListener without any element type being checked
            // here.
            List infoList = baseBoardBean.getActivityList();

            // Only the board is null-checked, so a non-null board must carry non-null background
            // and date info.
            ImageLoader.load( context, calendarBean.getMaxImgUrl(), bgImage);
            ImageLoader.load( context, calendarBean.getMinImgUrl(), minImage);

            HomeCalendarDateBean dateBean = baseBoardBean.getDateInfo();

            // Adds 月 to the month string, so a month of "3" shows as "3月".
            monthText.setText( dateBean.getMonthStr()+"月");
            dayText.setText( dateBean.getSolarDay());
            weekText.setText( dateBean.getWeekStr());

            // Both listeners are rebuilt on each bind with the current board data.
            minLayout.setOnClickListener( new CalendarMinClickListener(HomeCalendarMarketViewHolder.this, baseBoardBean));

            containLayout.setOnClickListener(new ActivityClickListener(HomeCalendarMarketViewHolder.this, infoList));
        }
    }

}
