/*
 * Renders the service page as one vertical list of sections. It picks a section layout by item
 * type (0 recent, 1 life, 2 property, 3 good reviews, 4 recommended) and builds a nested
 * RecyclerView with its own child adapter inside each section. Each bind method casts the item to
 * the bean class for its type, fills the title and subtitle header, attaches a new child adapter
 * and layout manager, and sends item clicks to SkipDispatcher along with a statistics event. The
 * three grid decorations are shared fields that are created once. The adapter of the recommended
 * section bound most recently is kept, so callers can count and append recommended products.
 */
package com.taldabex.community.manager.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.GoodServiceDataBean;
import com.taldabex.community.business.manager.bean.LifeServiceDataBean;
import com.taldabex.community.business.manager.bean.LifeServiceItemBean;
import com.taldabex.community.business.manager.bean.ManagerBaseServiceBean;
import com.taldabex.community.business.manager.bean.ManagerWordItemBean;
import com.taldabex.community.business.manager.bean.PropertyServiceBean;
import com.taldabex.community.business.manager.bean.PropertyServiceItemBean;
import com.taldabex.community.business.manager.bean.RecentDataBean;
import com.taldabex.community.business.manager.bean.RecentItemDataBean;
import com.taldabex.community.business.manager.bean.RecommendServiceDataBean;
import com.taldabex.community.business.manager.bean.SyProductItem;
import com.taldabex.community.business.manager.widget.AccidentHelper;
import com.taldabex.community.business.manager.widget.GridDividerDecoration;
import com.taldabex.community.business.manager.widget.GridSpacingItemDecoration;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.selvevio.sdk.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerServiceAdapter extends BaseMultiItemQuickAdapter<ManagerBaseServiceBean, BaseViewHolder> {

    /**
     * Set only by bindRecommendService and null until a recommended section has been bound.
     */
    private SyProductAdapter recommendAdapter;
    /**
     * Each bean's item type must be one of the five registered below and must match its bean
     * class, because convert casts the item according to its type and a mismatch throws
     * ClassCastException.
     */
    public ManagerServiceAdapter(final List<ManagerBaseServiceBean> data) {
        super(data);
        //绑定布局
        addItemType(0, R.layout.new_manager_recent);
        addItemType(1, R.layout.new_manager_life);
        addItemType(2, R.layout.new_manager_property);
        addItemType(3, R.layout.new_manager_word);
        addItemType(4, R.layout.new_manager_recommend);
    }
    


    @Override
    protected void convert(BaseViewHolder viewHolder, ManagerBaseServiceBean item) {
        // The view type comes from the item type registered in the constructor; any other type is
        // left unbound here.
        int itemType = viewHolder.getItemViewType();
        switch (itemType) {
            case 0:
                bindRecentService(viewHolder, item);
                break;
            case 1:
                bindLifeService(viewHolder, item);
                break;
            case 2:
                bindPropertyService(viewHolder, item);
                break;
            case 3:
                bindGoodService(viewHolder, item);
                break;
            case 4:
                bindRecommendService(viewHolder, item);
                break;
            default:
                break;
        }
    }
    //最近使用
    private void bindRecentService(BaseViewHolder viewHolder, ManagerBaseServiceBean item) {
        final RecentDataBean data= (RecentDataBean) item;
        // setGone(id, true) shows the view and false removes it from layout, so an empty title or
        // subtitle takes no space; every bind method repeats this header pattern.
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.setGone(R.id.tv_title, true);
            viewHolder.setText(R.id.tv_title, data.getTitle());
        } else {
            viewHolder.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(data.getSubheading())) {
            viewHolder.setGone(R.id.tv_desc, true);
            viewHolder.setText(R.id.tv_desc, data.getSubheading());
        } else {
            viewHolder.setGone(R.id.tv_desc, false);
        }
        // The recent section always hides the more arrow and sets no header click.
        viewHolder.setGone(R.id.iv_right_arrow, false);
        RecyclerView rlv_recent = viewHolder.getView(R.id.rlv_recent);
        final List<RecentItemDataBean> list = data.getList();
        // A new child adapter and layout manager are created on every bind and replace whatever
        // the recycled row held, so the grid always shows the current bean's list.
        RecentItemAdapter recentItemAdapter = new RecentItemAdapter(R.layout.item_manager_recent, list);
        rlv_recent.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlv_recent.setAdapter(recentItemAdapter);
        // The listener reads the list captured at bind time, so position indexes the same list the
        // child adapter shows.
        recentItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipDispatcher.getInstance().handleQrCode(mContext, list.get(position).getSkipModel());
                Map<String, String> map = new HashMap<>();
                map.put(ParamKeys.skipFlag, list.get(position).getSkipModel());
                map.put("title", list.get(position).getName());
                // subscript is the zero-based tile position as text; for example, tapping the
                // third tile logs "2".
                map.put("subscript", position + "");
                StatisticsManager.getInstance().logEventV32WithParams("event_service_recent_use",map);
            }

        });
    }

    /**
     * Kept across binds and added only to a grid that has no decoration yet, so rebinding the same
     * RecyclerView does not stack spacing.
     */
    GridSpacingItemDecoration lifeDecoration;

    //生活服务
    private void bindLifeService(BaseViewHolder viewHolder, ManagerBaseServiceBean item) {
        final LifeServiceDataBean data= (LifeServiceDataBean) item;
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.setGone(R.id.tv_title, true);
            viewHolder.setText(R.id.tv_title, data.getTitle());
        } else {
            viewHolder.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(data.getSubheading())) {
            viewHolder.setGone(R.id.tv_desc, true);
            viewHolder.setText(R.id.tv_desc, data.getSubheading());
        } else {
            viewHolder.setGone(R.id.tv_desc, false);
        }
        RecyclerView rlv_recent = viewHolder.getView(R.id.rlv_life);
        // getShopCatagoryList must not return null, because its size is read below.
        final List<LifeServiceItemBean> list = data.getShopCatagoryList();
        BaseQuickAdapter lifeAdapter = new LifeServiceAdapter(R.layout.item_manager_life, list);
        rlv_recent.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The more arrow and the header tap appear only with 16 or more categories, which is four
        // full rows of the 4-column grid; with 15 categories the arrow is hidden and the header
        // does nothing.
        if (list.size() >= 16) {
            viewHolder.setGone(R.id.iv_right_arrow, true);
            viewHolder.getView(R.id.rl_top_contain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(mContext, data.getSkipModel());
                    // This header event is logged without parameters, unlike the item clicks.
                    StatisticsManager.getInstance().onEventV32("event_service_life_more");
                }
            });
        } else {
            viewHolder.setGone(R.id.iv_right_arrow, false);
            // The listener is cleared because the row may be recycled from a bind that had 16 or
            // more categories, and it would otherwise keep that tap.
            viewHolder.getView(R.id.rl_top_contain).setOnClickListener(null);
        }
        if (lifeDecoration == null) {
            lifeDecoration = new GridSpacingItemDecoration(4, DisplayUtil.dip2px(mContext, 5), false);
        }
        if (rlv_recent.getItemDecorationCount() == 0) {
            rlv_recent.addItemDecoration(lifeDecoration);
        }
        rlv_recent.setAdapter(lifeAdapter);
        // Uses the same click pattern as the recent section, logging the category name under the
        // title key.
        lifeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipDispatcher.getInstance().handleQrCode(mContext, list.get(position).getSkipModel());
                Map<String, String> map = new HashMap<>();
                map.put(ParamKeys.skipFlag, list.get(position).getSkipModel());
                map.put("title", list.get(position).getCategoryName());
                map.put("subscript", position + "");
                StatisticsManager.getInstance().logEventV32WithParams("event_service_life",map);
            }
        });
    }
    /**
     * A two-column spacing of 9 dp shared by every recommended grid; it is created on first bind
     * and added only to a grid that has no decoration yet.
     */
    GridSpacingItemDecoration recommendDecoration;

    //为你推荐
    private void bindRecommendService(BaseViewHolder viewHolder, ManagerBaseServiceBean item) {
        final RecommendServiceDataBean data= (RecommendServiceDataBean) item;
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.setGone(R.id.tv_title, true);
            viewHolder.setText(R.id.tv_title, data.getTitle());
        } else {
            viewHolder.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(data.getSubheading())) {
            viewHolder.setGone(R.id.tv_desc, true);
            viewHolder.setText(R.id.tv_desc, data.getSubheading());
        } else {
            viewHolder.setGone(R.id.tv_desc, false);
        }
        viewHolder.setGone(R.id.iv_right_arrow, false);
        RecyclerView rlv_recommend = viewHolder.getView(R.id.rlv_recommend);
        final List<SyProductItem> list = data.getList();
        // Replaced on every bind of the recommended section, so getRecommendCount and
        // updateRecommendList always act on the adapter bound last.
        recommendAdapter = new SyProductAdapter(R.layout.item_manager_recommend, list);
        // Two columns, so products are laid out in pairs.
        rlv_recommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (recommendDecoration == null) {
            recommendDecoration = new GridSpacingItemDecoration(2, DisplayUtil.dip2px(mContext, 9), false);
        }
        if (rlv_recommend.getItemDecorationCount() == 0) {
            rlv_recommend.addItemDecoration(recommendDecoration);
        }
        rlv_recommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipDispatcher.getInstance().handleQrCode(mContext, list.get(position).getSkipModel());
                Map<String, String> map = new HashMap<>();
                map.put(ParamKeys.skipFlag, list.get(position).getSkipModel());
                map.put("title", list.get(position).getProductName());
                map.put("subscript", position + "");
                StatisticsManager.getInstance().logEventV32WithParams("event_service_recommend",map);
            }
        });
    }

    //物业服务
    private void bindPropertyService(BaseViewHolder viewHolder, ManagerBaseServiceBean item) {
        final PropertyServiceBean data= (PropertyServiceBean) item;
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.setGone(R.id.tv_title, true);
            viewHolder.setText(R.id.tv_title, data.getTitle());
        } else {
            viewHolder.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(data.getSubheading())) {
            viewHolder.setGone(R.id.tv_desc, true);
            viewHolder.setText(R.id.tv_desc, data.getSubheading());
        } else {
            viewHolder.setGone(R.id.tv_desc, false);
        }
        // Unlike the recent and recommended sections, the property section always shows the arrow
        // and always makes the header open the section's skip model.
        viewHolder.setGone(R.id.iv_right_arrow, true);
        RecyclerView rlv_pro = viewHolder.getView(R.id.rlv_property_type);
        final List<PropertyServiceItemBean> list = data.getList();
        BaseQuickAdapter proAdapter = new PropertyServiceAdapter(R.layout.item_manager_property, list);
        rlv_pro.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (propertyDecoration == null) {
            // 1px EBEBEB dividers go between cells, with none on the outer edges. Built once and
            // added once per RecyclerView, like the other decorations.
            propertyDecoration = new GridDividerDecoration.Builder(mContext)
                    .setHeightRes(R.dimen.dd_dimen_1px)
                    .setWidthRes(R.dimen.dd_dimen_1px)
                    .setColorRes(R.color.color_EBEBEB)
                    .setIncludeEdge(false)
                    .build();
        }
        if (rlv_pro.getItemDecorationCount() == 0) {
            rlv_pro.addItemDecoration(propertyDecoration);
        }
        rlv_pro.setAdapter(proAdapter);
        // setVisible(false) makes the report block INVISIBLE, so it keeps its space when there is
        // no report info, unlike the setGone calls above.
        if (data.getReportInfo() != null) {
            viewHolder.setVisible(R.id.bsbx_ll, true);
            AccidentHelper.bindReportedItem(mContext, viewHolder.getView(R.id.bsbx_ll), data.getReportInfo());
        } else {
            viewHolder.setVisible(R.id.bsbx_ll, false);
        }
        // Set on every bind, which also replaces any header listener left on a recycled property
        // row.
        viewHolder.getView(R.id.rl_top_contain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(mContext, data.getSkipModel());
                StatisticsManager.getInstance().onEventV32("event_service_property_more");
            }
        });
        // Logs the item name under the title key along with the tapped position.
        proAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipDispatcher.getInstance().handleQrCode(mContext, list.get(position).getSkipModel());
                Map<String, String> map = new HashMap<>();
                map.put(ParamKeys.skipFlag, list.get(position).getSkipModel());
                map.put("title", list.get(position).getName());
                map.put("subscript", position + "");
                StatisticsManager.getInstance().logEventV32WithParams("event_service_property",map);
            }
        });
    }
    /**
     * Shared by every property grid and built on the first property bind.
     */
    private GridDividerDecoration propertyDecoration;

    //好评服务
    private void bindGoodService(BaseViewHolder viewHolder, ManagerBaseServiceBean item) {
        final GoodServiceDataBean data= (GoodServiceDataBean) item;
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.setGone(R.id.tv_title, true);
            viewHolder.setText(R.id.tv_title, data.getTitle());
        } else {
            viewHolder.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(data.getSubheading())) {
            viewHolder.setGone(R.id.tv_desc, true);
            viewHolder.setText(R.id.tv_desc, data.getSubheading());
        } else {
            viewHolder.setGone(R.id.tv_desc, false);
        }
        viewHolder.setGone(R.id.iv_right_arrow, false);
        RecyclerView rlv_word = viewHolder.getView(R.id.rlv_word);
        final List<ManagerWordItemBean> list = data.getList();
        BaseQuickAdapter wordAdapter = new EvaluateWordAdapter(R.layout.item_manager_word, list);
        // A single horizontal row, so the entries scroll sideways instead of wrapping into a grid.
        rlv_word.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlv_word.setAdapter(wordAdapter);
        // This is the outer row's position in the page list, and it is compared with the size of
        // this section's own word list to choose the margins of rl_container.
        int postion = viewHolder.getLayoutPosition();
        RelativeLayout rl_container = viewHolder.getView(R.id.rl_container);
        // If the layout has no rl_container, the margin step is skipped.
        if (rl_container != null) {
            // The cast assumes rl_container sits inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_container.getLayoutParams();
            // Example: at page position 0 the margins are 16 dp left and 8 dp right; with 5 words
            // and the row at page position 4, only an 8 dp right margin is set; any other position
            // gets a 16 dp right margin.
            if (postion == 0) {
                layoutParams.setMargins(DisplayUtil.dip2px(mContext, 16), 0, DisplayUtil.dip2px(mContext, 8), 0);
            } else if (postion == list.size() - 1) {
                layoutParams.setMargins( 0, 0, DisplayUtil.dip2px(mContext, 8), 0);
            } else {
                layoutParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 16), 0);
            }
            rl_container.setLayoutParams(layoutParams);
        }
        wordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipDispatcher.getInstance().handleQrCode(mContext, list.get(position).getSkipModel());
                Map<String, String> map = new HashMap<>();
                map.put(ParamKeys.skipFlag, list.get(position).getSkipModel());
                // This event records the item id under productId instead of a title.
                map.put(ParamKeys.productId, list.get(position).getId());
                map.put("subscript", position + "");
                StatisticsManager.getInstance().logEventV32WithParams("event_service_good_praise",map);
            }

        });
    }
    /**
     * 获取为您推荐的商品数量
     */
    public int getRecommendCount(){
        // Returns 0 until a recommended section has been bound; after that it counts the data of
        // the adapter bound last.
        return recommendAdapter != null ? recommendAdapter.getData().size() : 0;
    }
    public void updateRecommendList(List<SyProductItem> proList){
        // Calls made before any recommended section is bound do nothing; after that, addData
        // appends to the latest adapter and refreshes its grid.
        if(recommendAdapter != null){
            recommendAdapter.addData(proList);
        }
    }

}
