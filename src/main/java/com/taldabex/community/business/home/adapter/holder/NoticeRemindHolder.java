/*
 * Shows a single home-page reminder card with the sender's name, logo, latest message text and an
 * unread-count badge. The card is visible only while the bound HomeRemindBoardBean reports a total
 * count above zero. Its four tap targets are the card, the content text, the right arrow and the
 * delete button. Each one posts the bean on EventBusHelper after its own action. Only the card and
 * delete taps log analytics, and the arrow opens the message center instead of following the skip
 * model.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeRemindBoardBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.badge.BadgeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提醒
 */
public class NoticeRemindHolder extends BaseHomeHolder {

    private Context context;

    private TextView titleTv;
    private TextView deleteBtn;
    private ImageView shopLogo;
    private TextView contentTv;
    private RelativeLayout containLayout;
    private final TextView rightArrow;
    private final BadgeView badgeView;

    public NoticeRemindHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleTv = itemView.findViewById(R.id.tv_msg_title);
        deleteBtn = itemView.findViewById(R.id.iv_delete);
        shopLogo = itemView.findViewById(R.id.iv_shop_logo);
        contentTv = itemView.findViewById(R.id.tv_msg_content);
        containLayout = itemView.findViewById(R.id.rl_msg_contain);
        rightArrow = itemView.findViewById(R.id.iv_right_arrow);
        badgeView = (BadgeView) itemView.findViewById(R.id.bv_red);

        // Hidden until bind receives a reminder with a positive count.
        containLayout.setVisibility(View.GONE);
    }

    /**
     * Caps the badge text, so 7 becomes "7", 99 stays "99" and 120 becomes "99+".
     */
    private String formatCount(int count) {
        return (count  > 99) ? "99+" : (""+count);
    }

    /**
     * Logs a message click with the skip model under the skipModel key, using the home-message
     * event and page ids.
     */
    private void reportClick(String skipModel) {
        Map<String, String> params = new HashMap<>();
        params.put(TrackingConstants.ParamKeys.skipModel,skipModel);
        StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.homeMessageClick, TrackingConstants.PageIds.homePage0501, params);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        final HomeRemindBoardBean itemBean = (HomeRemindBoardBean) bean;

        // A null bean or a count of zero or below hides the card.
        if(itemBean != null && itemBean.getTotalCount()>0){
            containLayout.setVisibility(View.VISIBLE);

            // A non-empty name gets a trailing colon ("Shop" becomes "Shop:"); an empty or null
            // name yields an empty title.
            String shopName = TextUtils.isEmpty(itemBean.getName())?"":itemBean.getName()+":" ;
            titleTv.setText(shopName);
            ImageLoader.loadDefaultImage(context,itemBean.getImg(),shopLogo);
            if(!TextUtils.isEmpty(itemBean.getSysNotify())){
                contentTv.setText(itemBean.getSysNotify());
            }else{
                // The text is cleared explicitly so a reused holder does not keep the previous
                // reminder's message.
                contentTv.setText("");
            }
            badgeView.setText(formatCount(itemBean.getTotalCount()));
            badgeView.show();


            // Card tap: log the details event, navigate by skip model, then post the bean.
            containLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put(TrackingConstants.ParamKeys.skipFlag,itemBean.getSkipModel());
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_notice_noticeDetails", StatisticsManager.getInstance().stripPrefix("event_homePage_notice_noticeDetails"), null, params);
                    SkipDispatcher.getInstance().handleQrCode(context,itemBean.getSkipModel());
                    EventBusHelper.getInstance().post(itemBean);
                }
            });
            // Content tap does the same navigation and post as the card tap but sends no analytics
            // event.
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(context, itemBean.getSkipModel());
                    EventBusHelper.getInstance().post(itemBean);

                }
            });

            // Arrow tap goes to the message center rather than to the reminder's own skip target.
            rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openMessageCenter(context);
                    EventBusHelper.getInstance().post(itemBean);
                }
            });




            // Delete only logs and posts the bean; it does not hide the card itself.
            deleteBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_notice_close",StatisticsManager.getInstance().stripPrefix("event_homePage_notice_close"));
                    EventBusHelper.getInstance().post(itemBean);
                }
            });
        }else{
            containLayout.setVisibility(View.GONE);
        }
    }
}
