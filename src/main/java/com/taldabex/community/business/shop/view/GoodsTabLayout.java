/*
 * Shows a product's promotions in two ways that swap with an arrow: a collapsed flow of tags and
 * an expanded list of tag plus name rows. Both adapters share one list that setData refills, so a
 * single notify on each adapter redraws both views from the same data. isShowList records which
 * way is showing; setData resets it to collapsed when there is more than one promotion. With
 * exactly one promotion the list is forced open and the arrow hidden, and the list rows read that
 * hidden arrow to switch to single-line text. An empty or null input hides the whole widget.
 */
package com.taldabex.community.business.shop.view;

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

public class GoodsTabLayout extends LinearLayout {

	private TagFlowLayout tabLayout;
	private MyListView listview;
	private ImageView arrowView;

	/**
	 * True while the expanded list is showing; only the arrow toggle and setData change it.
	 */
	private boolean isShowList = false;

	private TabAdapter tabAdapter;
	private ListAdapter listAdapter;
	/**
	 * The same instance is given to both adapters, so it must be refilled in place rather than
	 * reassigned.
	 */
	private List<ShopGoodsPromotionListBean> goodsPromotionList = new ArrayList<>();
	
	public ImageView getArrowView() {
		return arrowView;
	}

	public GoodsTabLayout(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView(mInflater);
	}

	public GoodsTabLayout(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView(mInflater);
	}

	private void initView(LayoutInflater mInflater) {
		View contentView = mInflater.inflate(R.layout.shop_goods_weight_tablayout, this);
		tabLayout = (TagFlowLayout) contentView.findViewById(R.id.goods_weight_tab_tablayout);
		tabLayout.setMaxSelectCount(3);
		listview = (MyListView) contentView.findViewById(R.id.goods_weight_tab_listView);
		arrowView = (ImageView) contentView.findViewById(R.id.goods_weight_tab_arrow);
		arrowView.setOnClickListener(new clickListener());
		tabAdapter = new TabAdapter(getContext(), goodsPromotionList);
		tabLayout.setAdapter(tabAdapter);
		listAdapter = new ListAdapter(getContext(), goodsPromotionList);
		listview.setAdapter(listAdapter);
	}

	public void setData(List<ShopGoodsPromotionListBean> goodsPromotionList) {
		// Hides the widget and leaves the old data in place when there is nothing to show.
		if (goodsPromotionList == null || goodsPromotionList.size() <= 0) {
			GoodsTabLayout.this.setVisibility(View.GONE);
			return;
		} else {
			GoodsTabLayout.this.setVisibility(View.VISIBLE);
		}
		// Clearing and refilling keeps the instance the adapters hold.
		this.goodsPromotionList.clear();
		this.goodsPromotionList.addAll(goodsPromotionList);

		tabAdapter.notifyDataChanged();
		listAdapter.notifyDataSetChanged();
		// One promotion: open the list and hide the arrow so it can't be collapsed; the list rows
		// then use single-line text.
		if (goodsPromotionList.size() == 1) {
			currentStateOpen();
			arrowView.setVisibility(View.GONE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			// Resets to collapsed and drops any rotation left on the arrow from an earlier toggle.
			isShowList = false;
			arrowView.clearAnimation();
			currentStateClose();
		}
	}

	private class clickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			currentStateChage();
		}
	}

	/**
	 * Swaps between list and tags and turns the arrow 180 degrees forward or back to match.
	 */
	private void currentStateChage() {
		if (isShowList) {
			isShowList = false;
			listview.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_reverse_180);
			// Fill-after keeps the arrow at its rotated angle once the animation ends.
			animation.setFillAfter(true);
			arrowView.setAnimation(animation);
		} else {
			isShowList = true;
			listview.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_180);
			animation.setFillAfter(true);
			arrowView.setAnimation(animation);
		}
	}

	/**
	 * Sets the arrow's background image directly rather than animating it; used by setData to fix
	 * the starting state.
	 */
	public void currentStateOpen() {
		listview.setVisibility(View.VISIBLE);
		tabLayout.setVisibility(View.GONE);
		arrowView.setBackgroundResource(R.drawable.common_icon_arrowup);
	}

	public void currentStateClose() {
		listview.setVisibility(View.GONE);
		tabLayout.setVisibility(View.VISIBLE);
		arrowView.setBackgroundResource(R.drawable.common_icon_arrowdown);
	}

	private class TabAdapter extends TagAdapter<ShopGoodsPromotionListBean> {
		LayoutInflater mInflater;

		public TabAdapter(Context context, List<ShopGoodsPromotionListBean> datas) {
			super(datas);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(FlowLayout parent, int position, ShopGoodsPromotionListBean s) {
			View convertView = mInflater.inflate(R.layout.shop_goods_weight_adapter_tab, parent, false);
			// Only the first three promotions get a tag; later ones are still inflated but hidden.
			if (position < 3) {
				TextView textView = (TextView) convertView.findViewById(R.id.tab_text);
				textView.setText(s.getPromotionTag());
			} else {
				convertView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	private class ListAdapter extends BaseAdapter {

		private Context context;
		private List<ShopGoodsPromotionListBean> datas;

		public ListAdapter(Context context, List<ShopGoodsPromotionListBean> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.shop_goods_weight_adapter_list, parent, false);
				viewHolder.tabView = (TextView) convertView.findViewById(R.id.adapter_list_tab);
				viewHolder.descView = (TextView) convertView.findViewById(R.id.adapter_list_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ShopGoodsPromotionListBean bean = datas.get(position);
			viewHolder.tabView.setText(bean.getPromotionTag());
			viewHolder.descView.setText(bean.getPromotionName());

			// A hidden arrow means the single-promotion case, where the name is kept to one line
			// ending in an ellipsis.
			final boolean isSingleLine = arrowView.getVisibility() == View.GONE;

			viewHolder.descView.setSingleLine(isSingleLine);
			viewHolder.descView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

			final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.tabView.getLayoutParams();
			if(isSingleLine) {
			    layoutParams.gravity = Gravity.CENTER_VERTICAL;
			    layoutParams.topMargin = 0;
			    viewHolder.tabView.setLayoutParams(layoutParams);
			}else {
			    // 根据描述文字的行数调整标签位置
			    ViewTreeObserver vto = viewHolder.descView.getViewTreeObserver();
			    // Line count is known only after layout, so it is read just before drawing and the
			    // tag is then moved up.
			    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			        @Override
			        public boolean onPreDraw() {
			            int lineCount = viewHolder.descView.getLineCount();
			            if(lineCount > 1 ) {
			                layoutParams.gravity = Gravity.TOP;
			                // With a name over one line the tag aligns to the top with a 30-pixel
			                // top margin; otherwise it is centred.
			                layoutParams.topMargin = 30;
			            }else {
			                layoutParams.gravity = Gravity.CENTER_VERTICAL;
			                layoutParams.topMargin = 0;
			            }
			            viewHolder.tabView.setLayoutParams(layoutParams);
			            // Removed after one pass so the layout change runs once per bind and does
			            // not repeat on every frame.
			            viewHolder.descView.getViewTreeObserver().removeOnPreDrawListener(this);
			            return true;
			        }
			    });
			}
			
			return convertView;
		}

		private class ViewHolder {
			TextView tabView;
			TextView descView;
		}
	}
}
