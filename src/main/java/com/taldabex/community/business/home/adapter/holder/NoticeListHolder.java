/*
 * Renders the home-page notice board as a vertically cycling ViewFlipper of notices, with a "more"
 * link. bind stores the board and calls refreshNotices, which copies its list, type list and skip
 * model into fields. It then rebuilds the flipper's children from a NoticeAdapter and starts
 * cycling only when there is more than one child. The whole block stays hidden when the board is
 * null or has no notices.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardTypeBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeItemBean;
import com.taldabex.community.business.manager.activity.ManagerNoticeListActivity;
import com.taldabex.community.home.adapter.NoticeAdapter;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import java.util.List;

/**
 * 通知公告
 */
public class NoticeListHolder extends BaseHomeHolder {

    private Context context;

    private RelativeLayout noticeLayout;
    private ViewFlipper noticeFlipper;
    private TextView moreTv;

    /**
     * Board from the latest bind; refreshNotices reads everything from it.
     */
    private HomeNoticeBoardBean noticeBoard;
    private List<HomeNoticeItemBean> noticeItems;
    private List<HomeNoticeBoardTypeBean> noticeTypes;
    /**
     * Read by the "more" click listener when the click happens, so it always reflects the most
     * recent refresh rather than the bind that set the listener.
     */
    private String skipModel;

    public NoticeListHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        noticeLayout = (RelativeLayout) itemView.findViewById(R.id.home_notice_rl);
        noticeFlipper = (ViewFlipper) itemView.findViewById(R.id.notice_item_vf);
        moreTv = (TextView) itemView.findViewById(R.id.notice_more_tv);

        // Hidden until refreshNotices finds at least one notice.
        noticeLayout.setVisibility(View.GONE);
    }

    private void refreshNotices() {
        if (noticeBoard != null) {

            noticeBoard.getRemindImg();

            noticeItems = noticeBoard.getList();
            noticeTypes = noticeBoard.getNoticeTypeList();
            skipModel = noticeBoard.getSkipModel();
            if (noticeItems != null && noticeItems.size() > 0) {

                noticeLayout.setVisibility(View.VISIBLE);

                NoticeAdapter adapter = new NoticeAdapter(context, noticeItems, noticeTypes);
                // Children are cleared first so a repeated bind replaces the notices instead of
                // appending to them.
                noticeFlipper.removeAllViews();
                for(int i=0;i< adapter.getCount();i++){
                    // Each view is created fresh, with no convertView, because the flipper keeps
                    // every child at once.
                    View v = adapter.getView(i,null,null);
                    noticeFlipper.addView(v);
                }

                //轮播动画
                noticeFlipper.setInAnimation(context, R.anim.in_bottomtop);
                noticeFlipper.setOutAnimation(context, R.anim.out_bottomtop);
                // With a single child there is nothing to cycle, so any flipping left running from
                // an earlier bind is stopped. Two or more children start the automatic rotation.
                if (noticeFlipper.getChildCount() == 1) {
                    noticeFlipper.stopFlipping();
                } else {
                    noticeFlipper.startFlipping();
                }



                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the same entry marker (channel 1) that PropertyNoticeHolder sets
                        // before opening the notice list.
                        ManagerNoticeListActivity.fromChannel = 1;
                        StatisticsManager.getInstance().logEventWithLabel("event_homePage_bulletin_bulletinList", StatisticsManager.getInstance().stripPrefix("event_homePage_bulletin_bulletinList"));
                        SkipDispatcher.getInstance().handleQrCode(context,skipModel);
                    }
                });
            } else {
                noticeLayout.setVisibility(View.GONE);

            }
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        noticeBoard = (HomeNoticeBoardBean) bean;
        refreshNotices();
    }
}
