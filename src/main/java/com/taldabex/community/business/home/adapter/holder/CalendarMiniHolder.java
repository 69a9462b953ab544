/*
 * Binds a calendar board to a card with a large background image, a small inset image and month,
 * day and week texts, and wires up two click targets. The inset layout opens the board's own skip
 * model, while the rest of the card opens the skip model of the first entry in the board's
 * activity list. When its target is missing, either one shows a toast asking the user to refresh
 * instead of dispatching.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarActivityBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarBGBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarBoardBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarDateBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 描述：欢迎日历版块
 */
public class CalendarMiniHolder extends BaseHomeHolder {

    private Context context;
    private RelativeLayout containLayout;
    private RelativeLayout minLayout;
    private ImageView bgImage;
    private ImageView minImage;
    private TextView monthText;//几月
    private TextView dayText;//日期
    private TextView weekText;//周几

    public CalendarMiniHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        containLayout = itemView.findViewById(R.id.calndar_contain_rl);
        minLayout = itemView.findViewById(R.id.calendar_min_rl);
        bgImage = itemView.findViewById(R.id.calendar_bg_iv);
        minImage = itemView.findViewById(R.id.calendar_min_iv);
        monthText = itemView.findViewById(R.id.month_tv);
        dayText = itemView.findViewById(R.id.day_tv);
        weekText = itemView.findViewById(R.id.week_tv);

    }

    @Override
    public void bind(HomeBoardBaseBean item) {
        // A null item skips binding entirely, leaving the earlier texts and listeners in place.
        final HomeCalendarBoardBean board = (HomeCalendarBoardBean) item;
        if (board != null) {
            HomeCalendarBGBean calendarBackground = board.getCalendarBackground();
            // Final so the click listener can capture the list reference taken at bind time.
            final List<HomeCalendarActivityBean> activityList = board.getActivityList();

            // 背景图
            ImageLoader.loadDefaultImage(context, calendarBackground.getMaxImgUrl(), bgImage);
            // The min URL goes to the inset image, separate from the max URL used for the
            // background.
            ImageLoader.loadDefaultImage(context, calendarBackground.getMinImgUrl(), minImage);

            HomeCalendarDateBean dateInfo = board.getDateInfo();
            // The month string gets 月 appended, so a month string of 5 shows as 5月.
            monthText.setText(dateInfo.getMonthStr() + "月");
            dayText.setText(dateInfo.getSolarDay());
            weekText.setText(dateInfo.getWeekStr());

            minLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.isEmpty treats both null and an empty string as missing, so either
                    // one shows the toast instead of dispatching.
                    if (!TextUtils.isEmpty(board.getSkipModel())) {
                        SkipDispatcher.getInstance().handleQrCode(context, board.getSkipModel());
                    } else {
                        Toast.makeText(context, "数据异常,请刷新重试!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            containLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only index 0 is used, so later activities are never opened from this card; a
                    // null or empty list shows the toast.
                    if (activityList != null && activityList.size() > 0) {
                        SkipDispatcher.getInstance().handleQrCode(context, activityList.get(0).getSkipModel());
                    } else {
                        Toast.makeText(context, "数据异常,请刷新重试!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }
}
