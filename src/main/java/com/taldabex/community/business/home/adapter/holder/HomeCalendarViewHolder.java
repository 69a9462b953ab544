/*
 * Binds the plain style of the almanac board: one rounded background image, the day and weekday, a
 * year and month line, and a lunar date line. It reads the same HomeCalendarBoardBean as the
 * market style but uses only the large image URL. The whole container is one click area, and its
 * listener receives the board bean.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarBGBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarBoardBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarDateBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

/**
 * 功能描述：老黄历
 */

public class HomeCalendarViewHolder extends HomeBaseBoardViewHolder {
    Context context;

    private RelativeLayout containLayout;
    private RoundedImageView bgImage;
    private TextView lunarDayText, weekInfoText, yearInfoText, lunarYearText, gotoActivityText;

    public HomeCalendarViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;


        // These view ids differ from the market-style layout's ids, so this holder needs its own
        // matching layout.
        containLayout = (RelativeLayout) itemView.findViewById(R.id.calendar_contain_rl);

        bgImage = (RoundedImageView) itemView.findViewById(R.id.calendar_bg_img);

        lunarDayText = (TextView) itemView.findViewById(R.id.lunar_day_tv);
        weekInfoText = (TextView) itemView.findViewById(R.id.week_info_tv);
        yearInfoText = (TextView) itemView.findViewById(R.id.year_info_tv);

        lunarYearText = (TextView) itemView.findViewById(R.id.nl_years_tv);
        gotoActivityText = (TextView) itemView.findViewById(R.id.goto_activity_tv);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        HomeCalendarBoardBean baseBoardBean = (HomeCalendarBoardBean) bean;


        if (baseBoardBean != null) {
            // Only the board is null-checked, so its background and date info must be non-null.
            HomeCalendarBGBean bgBean = baseBoardBean.getCalendarBackground();

            ImageLoader.load( context, bgBean.getMaxImgUrl(), bgImage);

            HomeCalendarDateBean dateBean = baseBoardBean.getDateInfo();


            // lunarDayText shows the solar day returned by getSolarDay.
            lunarDayText.setText( dateBean.getSolarDay());
            weekInfoText.setText( dateBean.getWeekStr());
            // Joins solar year and month with 年 and 月, so a month of 3 ends the text with "3月".
            yearInfoText.setText( dateBean.getSolarYear()+"年"+dateBean.getSolarMonth()+"月");
            // Adds the prefix 农历： and puts 月 after the lunar month; the lunar day follows with no
            // suffix.
            lunarYearText.setText( "农历："+dateBean.getLunarMonth()+"月"+dateBean.getLunarDay());

            containLayout.setOnClickListener( new CalendarClickListener(HomeCalendarViewHolder.this, baseBoardBean));
        }

    }

}
