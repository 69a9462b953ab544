/*
 * Renders the property notice board: an optional property name and a ViewFlipper cycling through
 * notices, each tagged with a type name. Next to these are a "more" link and a themed background
 * chosen by MainActivity.isDoingHome. bind stores the board and calls refresh. refresh clears the
 * flipper, then sets noticeTypes before adding one inflated row per notice through addNoticeItem,
 * which needs those types for its tag lookup. When the board has no notices but has default
 * content, a single placeholder notice with type -100 is created instead. That type hides the tag
 * and disables clicking on the row.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardTypeBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeItemBean;
import com.taldabex.community.business.manager.activity.ManagerNoticeListActivity;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物业公告
 */
public class PropertyNoticeHolder extends BaseHomeHolder {

    private Context context;

    private ViewFlipper noticeFlipper;
    /**
     * The holder's itemView, whose visibility hides the whole board when it is null or has nothing
     * to show.
     */
    private View rootView;


    private final TextView propertyNameTv;
    private LinearLayout moreLayout;


    /**
     * Board from the latest bind; the "more" click listener reads it when the click happens.
     */
    private HomeNoticeBoardBean noticeBoard;
    /**
     * Set by refresh before any addNoticeItem call; addNoticeItem passes it to findNoticeTypeName
     * for each row.
     */
    private List<HomeNoticeBoardTypeBean> noticeTypes;

    private final RelativeLayout bgLayout;
    private final RelativeLayout containLayout;
    private final LinearLayout noticeLayout;
    private final ImageView noticeImg;

    public PropertyNoticeHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        noticeFlipper = (ViewFlipper) itemView.findViewById(R.id.home_notice_item_vf);
        propertyNameTv = (TextView) itemView.findViewById(R.id.tv_property_name);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.home_notice_more_ly);
        bgLayout = itemView.findViewById(R.id.rl_notice_bg);
        containLayout = itemView.findViewById(R.id.rl_notice_contain);
        noticeLayout = itemView.findViewById(R.id.ll_notice);
        noticeImg = itemView.findViewById(R.id.iv_notice);
    }


    /**
     * Returns the name of the first type whose id equals ctype, or "" when types are null, empty
     * or none match.
     */
    private String findNoticeTypeName(Integer ctype, List<HomeNoticeBoardTypeBean> types) {
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                if (ctype == null ? types.get(i).getNoticeType() == null : ctype.equals(types.get(i).getNoticeType())) {
                    return types.get(i).getNoticeName();
                }
            }
        }
        return "";
    }

    private void refresh() {

        // Cleared before the null check, so a null board also drops any rows left from an earlier
        // bind.
        noticeFlipper.removeAllViews();

        if (noticeBoard != null) {

            // A null or empty property name hides the label instead of showing blank space.
            if (!TextUtils.isEmpty(noticeBoard.getPropertyName())) {
                propertyNameTv.setVisibility(View.VISIBLE);
                propertyNameTv.setText(noticeBoard.getPropertyName());
            } else {
                propertyNameTv.setVisibility(View.GONE);
            }

            List<HomeNoticeItemBean> notices;

            noticeTypes = noticeBoard.getNoticeTypeList();
            notices = noticeBoard.getList();
            rootView.setVisibility(View.VISIBLE);

            // An empty notice list is either replaced by the default-content placeholder, or, when
            // there is no default content, the board is hidden and refresh returns early, skipping
            // the theme setup below.
            if (notices == null || notices.size() == 0) {
                if (TextUtils.isEmpty(noticeBoard.getDefaultContent())) {
                    rootView.setVisibility(View.GONE);
                    return;
                } else {
                    rootView.setVisibility(View.VISIBLE);
                    if (notices == null) {
                        notices = new ArrayList<>();
                    }
                    HomeNoticeItemBean bean = new HomeNoticeItemBean();
                    bean.setName(noticeBoard.getDefaultContent());
                    // -100 marks this row as the placeholder; addNoticeItem checks for it to hide
                    // the tag and to ignore clicks.
                    bean.setNoticeType(-100);
                    notices.add(bean);
                }
            }
            for (HomeNoticeItemBean noticeVo : notices
                    ) {
                addNoticeItem(noticeVo);
            }

            //轮播动画
            noticeFlipper.setInAnimation(context, R.anim.in_bottomtop);
            noticeFlipper.setOutAnimation(context, R.anim.out_bottomtop);
            // For example, one real notice or just the placeholder gives one child, so flipping
            // stops. Two notices give two children, so the flipper rotates.
            if (noticeFlipper.getChildCount() <= 1) {
                noticeFlipper.stopFlipping();
            } else {
                noticeFlipper.startFlipping();
            }


            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //区分入口--首页公告
                    ManagerNoticeListActivity.fromChannel = 1;
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_bulletin_bulletinList", StatisticsManager.getInstance().stripPrefix("event_homePage_bulletin_bulletinList"));
                    // Reads noticeBoard when the click happens, so a later bind changes where this
                    // link goes.
                    SkipDispatcher.getInstance().handleQrCode(context, noticeBoard.getSkipModel());
                }
            });
        } else {
            rootView.setVisibility(View.GONE);
        }


        // The theme flag decides between the themed notice image and rounded background, and the
        // plain look in which the background layout and image are hidden.
        if(MainActivity.isDoingHome){
            noticeImg.setVisibility(View.VISIBLE);
            noticeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadResId(context, R.drawable.theme_lianghui_notice_bg,noticeImg);
            noticeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_cf9_radius_10_doing));
        }else{
            bgLayout.setVisibility(View.GONE);
            noticeImg.setVisibility(View.GONE);
            bgLayout.setBackground(context.getResources().getDrawable(R.color.color_F1F2F6));
            containLayout.setBackground(context.getResources().getDrawable(R.color.color_F1F2F6));
            noticeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_cf9_radius_10));
        }
    }

    private void addNoticeItem(final HomeNoticeItemBean noticeVo) {
        if (noticeVo != null) {
            // Each notice gets its own freshly inflated row, because the flipper holds all rows at
            // once as separate children.
            View v = LayoutInflater.from(context).inflate(R.layout.home_adapter_new_notice_list_item, null);

            TextView title = (TextView) v.findViewById(R.id.item_notice_title);
            TextView noticeTag = (TextView) v.findViewById(R.id.tv_notic_tag);
            LinearLayout flagLayout = (LinearLayout) v.findViewById(R.id.item_notice_ly);

            title.setText(noticeVo.getName());

            // The placeholder never shows a tag. Other rows show the matching type name and hide
            // the tag when no type matches, since the lookup then returns "".
            if (noticeVo.getNoticeType() == -100) {
                noticeTag.setVisibility(View.GONE);
            } else {
                String noticeType = findNoticeTypeName(noticeVo.getNoticeType(),noticeTypes);
                if(!TextUtils.isEmpty(noticeType)){
                    noticeTag.setVisibility(View.VISIBLE);
                    noticeTag.setText(noticeType);
                }else{
                    noticeTag.setVisibility(View.GONE);
                }
            }

            flagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Placeholder rows do nothing on tap; real rows log the bulletin-details event
                    // and then navigate by their own skip model.
                    if (noticeVo.getNoticeType() != -100) {
                        String skipModel = noticeVo.getSkipModel();
                        // Initial capacity 2 matches the two entries put below: the skip model
                        // under skipFlag and the bulletin id under "NID".
                        Map<String, String> params = new HashMap<>(2);
                        params.put(ParamKeys.skipFlag, skipModel);
                        params.put("NID", noticeVo.getBillboardId());
                        StatisticsManager.getInstance().logEventDetailed("event_homePage_bulletin_bulletinDetails", StatisticsManager.getInstance().stripPrefix("event_homePage_bulletin_bulletinDetails"), null, params);
                        SkipDispatcher.getInstance().handleQrCode(context, skipModel);
                    }
                }
            });
            // Rows are added in list order, so the flipper cycles through notices in the order the
            // board lists them.
            noticeFlipper.addView(v);
        }
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        noticeBoard = (HomeNoticeBoardBean) bean;

        refresh();
    }
}
