/*
 * Binds a notice board row in the home list. bind casts the bean and rebuilds a ViewFlipper with
 * one inflated item per notice, each showing a title plus an optional content line and an optional
 * type icon. The flipper cycles automatically only when it holds more than one item. The whole row
 * is hidden when there is no board or its list is empty. Item clicks and the "more" area go to
 * listeners built with this holder.
 */
package com.taldabex.community.business.home.oldhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.HomeBaseBoardViewHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeItemBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class OldHomeNewNoticesViewHolder extends HomeBaseBoardViewHolder {

    private ViewFlipper noticeFlipper;
    private LinearLayout moreLayout;
    Context context;
    /*** noticeBoard **/
    HomeNoticeBoardBean noticeBoard;
    private View itemView;

    public OldHomeNewNoticesViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.context = mContext;
        this.itemView = itemView;
        noticeFlipper = (ViewFlipper) itemView.findViewById(R.id.home_notice_item_vf);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.home_notice_more_ly);
    }

    @Override
    public void bind(HomeBoardBaseBean boardBaseBean) {
        // Callers must pass a HomeNoticeBoardBean; any other type throws ClassCastException here.
        this.noticeBoard = (HomeNoticeBoardBean) boardBaseBean;
        updateNotices();
    }

    private void updateNotices() {
        // Cleared first so rebinding a recycled holder does not add notices to the previous ones.
        noticeFlipper.removeAllViews();
        if (noticeBoard != null) {
            List<HomeNoticeItemBean> noticeList = noticeBoard.getList();
            if (noticeList == null || noticeList.size() == 0) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);
            for (HomeNoticeItemBean notice : noticeList) {
                addNoticeItem(notice);
            }
            noticeFlipper.setInAnimation(context, R.anim.in_bottomtop);
            noticeFlipper.setOutAnimation(context, R.anim.out_bottomtop);
            // Decided on the actual child count, so a list with one notice, or with null entries
            // skipped, stays still.
            if (noticeFlipper.getChildCount() > 1) {
                noticeFlipper.startFlipping();
            } else {
                noticeFlipper.stopFlipping();
            }

            moreLayout.setOnClickListener(new NoticeMoreClickListener(OldHomeNewNoticesViewHolder.this));
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    private void addNoticeItem(HomeNoticeItemBean homeNoticeItemBean) {

        // Null entries are skipped, so the flipper can hold fewer items than the list.
        if (homeNoticeItemBean != null) {
            // Inflated without a parent because the flipper adds it right after.
            View item = LayoutInflater.from(context).inflate(R.layout.home_adapter_new_notice_list_item_old, null);
            TextView titleTV = (TextView) item.findViewById(R.id.item_notice_title);
            TextView contentTV = (TextView) item.findViewById(R.id.item_notice_content);
            ImageView typeIconIV = (ImageView) item.findViewById(R.id.item_notice_iv);
            LinearLayout itemLL = (LinearLayout) item.findViewById(R.id.item_notice_ly);
            titleTV.setText(homeNoticeItemBean.getName());
            if (TextUtils.isEmpty(homeNoticeItemBean.getContent())) {
                contentTV.setVisibility(View.GONE);
            } else {
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText(homeNoticeItemBean.getContent());
            }
            if (TextUtils.isEmpty(homeNoticeItemBean.getTypeIconImg())) {
                typeIconIV.setVisibility(View.GONE);
            } else {
                typeIconIV.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(context, homeNoticeItemBean.getTypeIconImg(), typeIconIV);
            }

            itemLL.setOnClickListener(new NoticeItemClickListener(OldHomeNewNoticesViewHolder.this, homeNoticeItemBean));
            noticeFlipper.addView(item);
        }
    }
}
