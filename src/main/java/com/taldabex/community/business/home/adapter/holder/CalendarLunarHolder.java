/*
 * Binds a calendar board to a card that shows a background image, a day, a week text, a solar year
 * and month line and a lunar month and day line, and makes the whole card open the board's skip
 * model. The constructor looks up each child view once from the item view. On every bind, bind
 * casts the item, loads the large background image and fills the texts from the board's date info.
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
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

/**
 * 农历样式自适应图片
 */
public class CalendarLunarHolder extends BaseHomeHolder {

    /**
     * Context kept from construction and used for both image loading and click dispatch.
     */
    private Context context;
    private RelativeLayout containLayout;
    private RoundedImageView bgImage;//背景图
    private TextView lunarDayText;//日
    private TextView weekInfoText;//周信息
    private TextView yearInfoText;//阳历信息
    private TextView nlYearsText;//农历信息
    private TextView gotoActivityText;//去活动

    public CalendarLunarHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        containLayout = itemView.findViewById(R.id.calendar_contain_rl);
        bgImage = itemView.findViewById(R.id.calendar_bg_img);
        lunarDayText = itemView.findViewById(R.id.lunar_day_tv);
        weekInfoText = itemView.findViewById(R.id.week_info_tv);
        yearInfoText = itemView.findViewById(R.id.year_info_tv);
        nlYearsText = itemView.findViewById(R.id.nl_years_tv);
        gotoActivityText = itemView.findViewById(R.id.goto_activity_tv);

    }

    @Override
    public void bind(HomeBoardBaseBean item) {
        // A null item casts to null and skips the block, so the views keep whatever an earlier
        // bind set.
        final HomeCalendarBoardBean board = (HomeCalendarBoardBean) item;
        if (board != null) {

            HomeCalendarBGBean calendarBackground = board.getCalendarBackground();

            // 背景图
            ImageLoader.loadDefaultImage(context, calendarBackground.getMaxImgUrl(), bgImage);

            HomeCalendarDateBean dateInfo = board.getDateInfo();
            lunarDayText.setText(dateInfo.getSolarDay());
            weekInfoText.setText(dateInfo.getWeekStr());

            // Joins the solar year, 年, the solar month and 月, so year value 1 and month value 3
            // show as 1年3月.
            String yearStr = dateInfo.getSolarYear() + "年" + dateInfo.getSolarMonth() + "月";
            yearInfoText.setText(yearStr);
            nlYearsText.setText("农历：" + dateInfo.getLunarMonth() + "月" + dateInfo.getLunarDay());

            // Each bind replaces the earlier listener, so a recycled card always opens the current
            // board's skip model; board is final so the anonymous class can capture it.
            containLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        SkipDispatcher.getInstance().handleQrCode(context, board.getSkipModel());
                }
            });

        }
    }
}
