/*
 * Builds the manager home page from sections. Each section is a ManagerBaseServiceBean whose item
 * type, 0 to 4, selects a layout through addItemType and a bind method through convert: recently
 * used, life services, property services, a horizontal "word" list and recommendations. Each bind
 * fills or hides the title and subtitle, builds a new child adapter for the section's nested
 * RecyclerView and attaches a click listener that holds this adapter and the section's data.
 * Spacing decorations are created once and shared. The last recommendation adapter built is kept
 * so getRecommendCount and appendProducts can reach it.
 */
package com.taldabex.community.business.manager.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.taldabex.community.business.manager.widget.GridSpacingItemDecoration;
import com.taldabex.community.business.manager.widget.GridDividerDecoration;
import com.taldabex.community.business.manager.widget.AccidentHelper;
import com.selvevio.sdk.utils.DensityUtil;

import java.util.Collection;
import java.util.List;

public class NewManagerHomeAdapter extends BaseMultiItemQuickAdapter<ManagerBaseServiceBean, BaseViewHolder> {
    private NewManagerRecommendAdapter recommendAdapter;
    private GridDividerDecoration propertyDecoration;
    GridSpacingItemDecoration lifeDecoration;
    GridSpacingItemDecoration recommendDecoration;

    public NewManagerHomeAdapter(List<ManagerBaseServiceBean> data) {
        super(data);
        // These type numbers must match the cases in convert. A type registered here without a
        // case there would show its layout unfilled.
        addItemType(0, R.layout.new_manager_recent);
        addItemType(1, R.layout.new_manager_life);
        addItemType(2, R.layout.new_manager_property);

        addItemType(3, R.layout.new_manager_word);
        addItemType(4, R.layout.new_manager_recommend);
    }

    /**
     * Zero until a recommendation section has been bound at least once.
     */
    public int getRecommendCount() {
        return recommendAdapter != null ? recommendAdapter.getData().size() : 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerBaseServiceBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                bindRecentService(helper, item);
                break;
            case 1:
                bindLifeService(helper, item);
                break;
            case 2:
                bindPropertyService(helper, item);
                break;
            case 3:
                bindGoodService(helper, item);
                break;
            case 4:
                bindRecommendService(helper, item);
                break;
            default:
                break;
        }
    }

    // 最近使用 一行4个
    private void bindRecentService(BaseViewHolder helper, ManagerBaseServiceBean itemData) {
        RecentDataBean bean = (RecentDataBean) itemData;
        // In this library's BaseViewHolder, setGone(id, true) shows the view and false hides it
        // with GONE, as the branches for empty text show.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            helper.setGone(R.id.tv_title, true);
            helper.setText(R.id.tv_title, bean.getTitle());
        } else {
            helper.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(bean.getSubheading())) {
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, bean.getSubheading());
        } else {
            helper.setGone(R.id.tv_desc, false);
        }
        // The recently used section never shows the "more" arrow.
        helper.setGone(R.id.iv_right_arrow, false);
        RecyclerView recentRecyclerView = helper.getView(R.id.rlv_recent);
        final List<RecentItemDataBean> list = bean.getList();
        // A new child adapter is built on every bind. The grid uses 4 columns, so for example 6
        // items fill one row and half of a second.
        BaseQuickAdapter recentAdapter = new NewManagerRecentAdapter(R.layout.item_manager_recent, list);
        recentRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recentRecyclerView.setAdapter(recentAdapter);

        recentAdapter.setOnItemClickListener(new RecentItemClickListener(this, list));
    }

    // 生活服务 一行4个
    private void bindLifeService(BaseViewHolder helper, ManagerBaseServiceBean itemData) {

        final LifeServiceDataBean bean = (LifeServiceDataBean) itemData;
        if (!TextUtils.isEmpty(bean.getTitle())) {
            helper.setGone(R.id.tv_title, true);
            helper.setText(R.id.tv_title, bean.getTitle());
        } else {
            helper.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(bean.getSubheading())) {
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, bean.getSubheading());
        } else {
            helper.setGone(R.id.tv_desc, false);
        }
        RecyclerView lifeRecyclerView = helper.getView(R.id.rlv_life);
        final List<LifeServiceItemBean> list = bean.getShopCatagoryList();
        BaseQuickAdapter lifeAdapter = new NewManagerLifeAdapter(R.layout.item_manager_life, list);
        lifeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // With 16 or more categories the arrow is shown and the header gets a click listener. With
        // fewer, the listener is cleared. The list must be non-null.
        if (list.size() >= 16) {
            helper.setGone(R.id.iv_right_arrow, true);
            helper.getView(R.id.rl_top_contain).setOnClickListener(new LifeMoreClickListener(this, bean));
        } else {
            helper.setGone(R.id.iv_right_arrow, false);
            helper.getView(R.id.rl_top_contain).setOnClickListener(null);
        }
        // The decoration is added only once per RecyclerView, so repeated binds do not stack spacing on
        // the same RecyclerView.
        if (lifeDecoration == null) {
            // One spacing instance of 4 columns and 5dp is shared by every life grid this adapter
            // binds.
            lifeDecoration = new GridSpacingItemDecoration(4, DensityUtil.dpToPx(mContext, 5), false);
        }
        if (lifeRecyclerView.getItemDecorationCount() == 0) {
            lifeRecyclerView.addItemDecoration(lifeDecoration);
        }
        lifeRecyclerView.setAdapter(lifeAdapter);
        // The listener receives the same list the grid shows, so a clicked position indexes
        // straight into it.
        lifeAdapter.setOnItemClickListener(new LifeItemClickListener(this, list));

    }

    // 物业服务 一行4个
    private void bindPropertyService(BaseViewHolder helper, ManagerBaseServiceBean itemData) {
        PropertyServiceBean bean = (PropertyServiceBean) itemData;
        if (!TextUtils.isEmpty(bean.getTitle())) {
            helper.setGone(R.id.tv_title, true);
            helper.setText(R.id.tv_title, bean.getTitle());
        } else {
            helper.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(bean.getSubheading())) {
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, bean.getSubheading());
        } else {
            helper.setGone(R.id.tv_desc, false);
        }
        // Unlike the life section, the property section always shows the arrow, and its header
        // always gets a "more" listener.
        helper.setGone(R.id.iv_right_arrow,true);
        RecyclerView propertyRecyclerView = helper.getView(R.id.rlv_property_type);
        final List<PropertyServiceItemBean> list = bean.getList();
        BaseQuickAdapter propertyAdapter = new NewManagerPropertyAdapter(R.layout.item_manager_property, list);
        propertyRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Added only once per RecyclerView, for the same reason as the life-row decoration.
        if (propertyDecoration == null) {
            propertyDecoration = new GridDividerDecoration.Builder(mContext).setHeightRes(R.dimen.dd_dimen_1px).setWidthRes(R.dimen.dd_dimen_1px).setColorRes(R.color.color_EBEBEB).setIncludeEdge(false).build();
        }
        if (propertyRecyclerView.getItemDecorationCount() == 0) {
            propertyRecyclerView.addItemDecoration(propertyDecoration);
        }
        propertyRecyclerView.setAdapter(propertyAdapter);

        // setVisible hides with INVISIBLE rather than GONE, so an absent report still keeps its
        // space in the section.
        if (bean.getReportInfo() != null) {
            helper.setVisible(R.id.bsbx_ll, true);
            AccidentHelper.bindReportedItem(mContext, helper.getView(R.id.bsbx_ll), bean.getReportInfo());
        } else {
            helper.setVisible(R.id.bsbx_ll, false);
        }
        // A new header listener is set on each bind, replacing the one from the section this
        // holder last showed.
        helper.getView(R.id.rl_top_contain).setOnClickListener(new PropertyMoreClickListener(this, bean));

       propertyAdapter.setOnItemClickListener(new PropertyItemClickListener(this, list));
    }

    // 精品服务 根据位置 调整左右margin
    private void bindGoodService(BaseViewHolder helper, ManagerBaseServiceBean itemData) {

        GoodServiceDataBean bean = (GoodServiceDataBean) itemData;
        if (!TextUtils.isEmpty(bean.getTitle())) {
            helper.setGone(R.id.tv_title, true);
            helper.setText(R.id.tv_title, bean.getTitle());
        } else {
            helper.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(bean.getSubheading())) {
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, bean.getSubheading());
        } else {
            helper.setGone(R.id.tv_desc, false);
        }
        helper.setGone(R.id.iv_right_arrow, false);
        RecyclerView industryRecyclerView = helper.getView(R.id.rlv_word);
        final List<ManagerWordItemBean> list = bean.getList();
        BaseQuickAdapter industryAdapter = new NewManagerWordAdapter(R.layout.item_manager_word, list);
        // The word list scrolls horizontally in a single row instead of a grid.
        industryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
        industryRecyclerView.setAdapter(industryAdapter);

        // The position is this section's place in the outer list, and it is compared with the size
        // of the inner list. Position 0 gets 16dp left and 8dp right. A position equal to
        // list.size()-1 gets only 8dp right, and any other position gets 16dp right. For example,
        // with 3 words a section at position 2 gets 8dp right.
        int position = helper.getLayoutPosition();
        RelativeLayout rlContainer = helper.getView(R.id.rl_container);
        if (rlContainer != null) {
            // The container's parent must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
            if (position == 0) {
                lp.setMargins(DensityUtil.dpToPx(mContext, 16), 0, DensityUtil.dpToPx(mContext, 8), 0);
            } else if (position == list.size() - 1) {
                lp.setMargins(0, 0, DensityUtil.dpToPx(mContext, 8), 0);
            } else {
                lp.setMargins(0, 0, DensityUtil.dpToPx(mContext, 16), 0);
            }
            rlContainer.setLayoutParams(lp);
        }
        
        industryAdapter.setOnItemClickListener(new WordItemClickListener(this, list));
    }

    // 为你推荐 一行2个
    private void bindRecommendService(BaseViewHolder helper, ManagerBaseServiceBean item) {
        RecommendServiceDataBean bean = (RecommendServiceDataBean) item;
        if (!TextUtils.isEmpty(bean.getTitle())) {
            helper.setGone(R.id.tv_title, true);
            helper.setText(R.id.tv_title, bean.getTitle());
        } else {
            helper.setGone(R.id.tv_title, false);
        }
        if (!TextUtils.isEmpty(bean.getSubheading())) {
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, bean.getSubheading());
        } else {
            helper.setGone(R.id.tv_desc, false);
        }
        helper.setGone(R.id.iv_right_arrow, false);
        RecyclerView recommendRecyclerView = helper.getView(R.id.rlv_recommend);
        final List<SyProductItem> list = bean.getList();
        // Replaced on every recommendation bind, so getRecommendCount and appendProducts act on
        // the most recently bound grid. The grid has 2 columns with 9dp spacing.
        recommendAdapter = new NewManagerRecommendAdapter(R.layout.item_manager_recommend, list);
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (recommendDecoration == null) {
            recommendDecoration = new GridSpacingItemDecoration(2, DensityUtil.dpToPx(mContext, 9), false);
        }
        if (recommendRecyclerView.getItemDecorationCount() == 0) {
            recommendRecyclerView.addItemDecoration(recommendDecoration);
        }
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new RecommendItemClickListener(this, list));
    }

    /**
     * Does nothing until a recommendation section has been bound. After that, the products are
     * appended to the newest recommendation grid only.
     */
    public void appendProducts(List<SyProductItem> products) {
        if (recommendAdapter != null) {
            recommendAdapter.addData((Collection) products);
        }
    }
}
