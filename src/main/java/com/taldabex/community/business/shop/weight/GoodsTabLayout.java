/*
 * Shows a product's promotions in two modes. The collapsed mode is a flow of tags in which only
 * the first three carry text. The expanded mode is a list with the tag and name of every
 * promotion. Both adapters are built on one promotions list, and setData refills that list in
 * place and notifies both. With one promotion the list is shown and the arrow is removed. With
 * several, the tags are shown and the arrow switches between the modes with a rotation animation.
 * The whole layout is hidden when there are no promotions.
 */
package com.taldabex.community.business.shop.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsPromotionListBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabLayout extends LinearLayout{
    private TagFlowLayout tagLayout;
    private MyListView listView;
    private ImageView arrowView;
    private PromotionTagAdapter tagAdapter;
    private PromotionListAdapter listAdapter;

    /**
     * Shared by both adapters. It is only cleared and refilled, never replaced, so both adapters
     * always read the current promotions.
     */
    private List<ShopGoodsPromotionListBean> promotions=new ArrayList<>();
    /**
     * The mode toggleExpand last chose. setData resets it to false when there are several
     * promotions.
     */
    private boolean expanded=false;

    public GoodsTabLayout(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflater);
    }

    public GoodsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflater);
    }

    private class ArrowClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            toggleExpand();
        }
    }

    /**
     * setFillAfter holds each rotation at its end, so the arrow stays turned in the expanded mode
     * and turns back in the collapsed mode.
     */
    private void toggleExpand() {
        if(expanded) {
            expanded =false;
            listView.setVisibility(View.GONE);
            tagLayout.setVisibility(View.VISIBLE);
            Animation animation =AnimationUtils.loadAnimation(getContext(), R.anim.rotate_reverse_180);
            animation.setFillAfter(true);
            arrowView.setAnimation(animation);

        }else {
            expanded =true;
            listView.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_180);
            animation.setFillAfter(true);
            arrowView.setAnimation(animation);

        }
    }

    private class PromotionTagAdapter extends TagAdapter<ShopGoodsPromotionListBean> {
        LayoutInflater inflater;

        public PromotionTagAdapter(Context context, List<ShopGoodsPromotionListBean> list) {
            super(list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, ShopGoodsPromotionListBean bean) {
            View rowView = inflater.inflate(R.layout.shop_goods_weight_adapter_tab, parent, false);

            // Rows past the third are inflated with no text set and hidden.
            if (position < 3) {
                TextView tv_tag_text = (TextView) rowView.findViewById(R.id.tab_text);
                tv_tag_text.setText(bean.getPromotionTag());
            } else {
                rowView.setVisibility(View.GONE);
            }
            return rowView;
        }
    }
    private class PromotionListAdapter extends BaseAdapter {
        private Context context;
        private List<ShopGoodsPromotionListBean> promotions;
        private class ViewHolder {
            TextView tagText;
            TextView nameText;
        }

        public PromotionListAdapter(Context context, List<ShopGoodsPromotionListBean> promotions) {
            this.context=context;
            this.promotions = promotions;
        }

        @Override
        public int getCount() {
            return promotions.size();
        }

        @Override
        public Object getItem(int position) {
            return promotions.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.shop_goods_weight_adapter_list ,viewGroup,false);
                viewHolder.tagText = (TextView)view.findViewById (R.id.adapter_list_tab);
                viewHolder.nameText = (TextView)view.findViewById (R.id.adapter_list_name);
                // 设置给view对象一个额外数据
                view.setTag(viewHolder);
            } else {
                // 复用convertview ,把数据从viewHolder中取出来
                viewHolder = (ViewHolder) view.getTag();
            }


            ShopGoodsPromotionListBean bean = promotions.get(position);
            viewHolder.tagText.setText(bean.getPromotionTag());
            viewHolder.nameText.setText(bean.getPromotionName());

            // The arrow is GONE only after setData received a single promotion. In that case the
            // name is one line ellipsized at the end, and the tag is centered beside it.
            boolean isSingleLine = arrowView.getVisibility() == View.GONE;

            viewHolder.nameText.setSingleLine(isSingleLine);
            viewHolder.nameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            // These params are changed in place and then set again, so the new gravity and margin
            // take effect on the tag.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.tagText.getLayoutParams();
            if (isSingleLine) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.topMargin = 0;
                viewHolder.tagText.setLayoutParams(layoutParams);
            }
            else {
                // The name's line count is known only after layout, so the tag is placed in a
                // pre-draw listener. The listener removes itself first, so it runs once per bind.
                // A name that wraps puts the tag at the top with a 30 px top margin. A one-line
                // name keeps it centered with no margin.
                viewHolder.nameText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        viewHolder.nameText.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (viewHolder.nameText.getLineCount() > 1) {
                            layoutParams.gravity = Gravity.TOP;
                            layoutParams.topMargin = 30;
                        }
                        else {
                            layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            layoutParams.topMargin = 0;
                        }

                        viewHolder.tagText.setLayoutParams(layoutParams);

                        return true;
                    }
                });
            }
            return view;
        }
    }
    private void initView(LayoutInflater inflater) {
        View rootView=inflater.inflate(R.layout.shop_goods_weight_tablayout,this);
        tagLayout = rootView.findViewById(R.id.goods_weight_tab_tablayout);
        // The flow layout is limited to a selection count of 3, the same count of tags that get
        // text in PromotionTagAdapter.
        tagLayout.setMaxSelectCount(3);
        listView = rootView.findViewById(R.id.goods_weight_tab_listView);
        arrowView = rootView.findViewById(R.id.goods_weight_tab_arrow);
        arrowView.setOnClickListener(new ArrowClickListener());
        tagAdapter = new PromotionTagAdapter(getContext(), promotions);
        tagLayout.setAdapter(tagAdapter);
        listAdapter = new PromotionListAdapter(getContext(), promotions);
        listView.setAdapter(listAdapter);
    }

    /**
     * collapse and expand switch the visible mode and the arrow icon. They neither change expanded
     * nor run an animation.
     */
    public void collapse() {
        listView.setVisibility(View.GONE);
        tagLayout.setVisibility(View.VISIBLE);
        arrowView.setBackgroundResource(R.drawable.common_icon_arrowdown);
    }

    public void expand() {
        listView.setVisibility(View.VISIBLE);
        tagLayout.setVisibility(View.GONE);
        arrowView.setBackgroundResource(R.drawable.common_icon_arrowup);
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public void setData(List<ShopGoodsPromotionListBean> promotions) {

        // Null or empty input hides the whole layout and leaves the previous promotions in the
        // shared list.
        if(promotions!=null&&promotions.size()>0){
            setVisibility(View.VISIBLE);
            this.promotions.clear();
            this.promotions.addAll(promotions);
            tagAdapter.notifyDataChanged();
            listAdapter.notifyDataSetChanged();
            // A single promotion has nothing to collapse. It is shown in the list, and the arrow
            // that switches modes is removed.
            if(promotions.size()==1){
                expand();
                arrowView.setVisibility(GONE);
            }else {
                arrowView.setVisibility(View.VISIBLE);
                collapse();
                expanded = false;
                // Clearing the animation drops any rotation that toggleExpand held with fillAfter.
                // This lets the arrow match the collapsed icon again.
                arrowView.clearAnimation();
            }
        }else{
            setVisibility(View.GONE);

        }
    }
}
