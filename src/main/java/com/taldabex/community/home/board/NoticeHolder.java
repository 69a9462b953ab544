/*
 * Home notice board holder. Each bind clears the ViewFlipper and hides the whole row when the
 * board or its list is null or empty. Otherwise it inflates one child view per non-null notice and
 * cycles the children with bottom-to-top animations when there is more than one. A tap on a notice
 * logs its skip flag and id, then dispatches its skip model. The "more" button sets the notice
 * list screen's static fromChannel, logs, and dispatches the board's skip model.
 */
package com.taldabex.community.home.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.adapter.holder.BaseHomeHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeItemBean;
import com.taldabex.community.business.manager.activity.ManagerNoticeListActivity;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：首页通知板块
 */
public class NoticeHolder extends BaseHomeHolder {

    private Context context;
    /**
     * The last bound board. The "more" tap reads this field when clicked, not when bound.
     */
    private HomeNoticeBoardBean board;
    private ViewFlipper flipper;
    private LinearLayout moreContainer;
    /**
     * The holder's item view. Hiding it hides the whole notice row.
     */
    private View rootView;
    public NoticeHolder(View v, Context context) {
        super(v);
        this.context = context;
        this.rootView = v;
        flipper = (ViewFlipper)v.findViewById(R.id.home_notice_item_vf);
        moreContainer = (LinearLayout)v.findViewById(R.id.home_notice_more_ly);
    }

    private void showNotices(){
        //重新加载前。清空滚动布局里面的数据
        flipper.removeAllViews();

        // A null board, including a null bean passed to bind, hides the row after the flipper has
        // already been emptied.
        if(board == null){
            rootView.setVisibility(View.GONE);
            return;
        }

        List<HomeNoticeItemBean> beanList = board.getList();
        if (beanList==null||beanList.size()==0){
            rootView.setVisibility(View.GONE);
            return;
        }
        // The row must be shown again explicitly, because a recycled holder may have been hidden
        // by an earlier empty bind.
        rootView.setVisibility(View.VISIBLE);

        // addNoticeItem skips null entries. A list holding only nulls therefore leaves the row
        // visible with an empty flipper.
        for (final HomeNoticeItemBean item : beanList){
            addNoticeItem(item);
        }

        flipper.setInAnimation(context,R.anim.in_bottomtop);
        flipper.setOutAnimation(context,R.anim.out_bottomtop);

        //如果只有一条通知，停止动画
        if (flipper.getChildCount()<=1){
            flipper.stopFlipping();
        }else {
            flipper.startFlipping();
        }

        //点击更多按钮
        moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A static value set just before dispatch, shared with every other place that uses
                // ManagerNoticeListActivity.
                ManagerNoticeListActivity.fromChannel = 1;
                StatisticsManager.getInstance().logEventWithLabel("event_homePage_bulletin_bulletinList", StatisticsManager.getInstance().stripPrefix("event_homePage_bulletin_bulletinList"));
                // Uses the board field at tap time, so after a rebind it dispatches the newest
                // board's skip model.
                SkipDispatcher.getInstance().handleQrCode(context, board.getSkipModel());
            }
        });
    }


    /**
     * 添加到使用滚动布局
     * @param item
     */
    private void addNoticeItem(final HomeNoticeItemBean item){
        if (item==null){
            return;
        }

        // With a null root the layout's own root layout attributes are not applied, and the
        // flipper gives the child default params when it is added.
        View childView = LayoutInflater.from(context).inflate(R.layout.home_adapter_new_notice_list_item_old,null);
        TextView title = (TextView) childView.findViewById(R.id.item_notice_title);
        TextView content = (TextView) childView.findViewById(R.id.item_notice_content);
        ImageView pinTip = (ImageView)childView.findViewById(R.id.item_notice_iv);
        LinearLayout itemBg = (LinearLayout)childView.findViewById(R.id.item_notice_ly);

        //赋值
        title.setText(item.getName());
        // Visibility is set in both branches so the content line shows only for notices that have
        // content.
        if (TextUtils.isEmpty(item.getContent())){
            content.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.VISIBLE);
            content.setText(item.getContent());
        }
        //角标图片
        if (TextUtils.isEmpty(item.getTypeIconImg())){
            pinTip.setVisibility(View.GONE);
        }else {
            pinTip.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(context,item.getTypeIconImg(),pinTip);
        }


        //点击事件处理
        itemBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String skipModel = item.getSkipModel();

                // The same skip model string is logged under the skip-flag key and then
                // dispatched, along with the notice id as NID.
                Map<String,String> bmgData = new HashMap<String,String>(2);
                bmgData.put(TrackingConstants.ParamKeys.skipFlag, skipModel);
                bmgData.put("NID",item.getBillboardId());

                StatisticsManager.getInstance().logEventDetailed("event_homePage_bulletin_bulletinDetails",StatisticsManager.getInstance().stripPrefix("event_homePage_bulletin_bulletinDetails"),null,bmgData);

                SkipDispatcher.getInstance().handleQrCode(context, skipModel);
            }
        });

        // The child is added last, after its texts, icon and tap handler are set, so flip order
        // follows list order.
        flipper.addView(childView);
    }

    @Override
    public void bind(HomeBoardBaseBean baseBean) {
        // The cast accepts null, which showNotices then treats as "hide the row".
        board = (HomeNoticeBoardBean) baseBean;
        showNotices();
    }
}
