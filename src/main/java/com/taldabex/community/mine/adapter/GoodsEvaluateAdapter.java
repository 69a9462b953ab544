/*
 * Lists the goods of one order so each can be rated, with an image, name, description and a
 * three-button rating group per row. The constructor builds a parallel rate list, one entry per
 * item in the same order, keyed by ware id and starting unrated. getView writes the checked button
 * into the entry at the row's position and tells the listener. getRates hands the same list back
 * to the caller, so the rate list only lines up with rows while the item list keeps the positions
 * it had at construction.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineShopOrderEvaluateActivity;
import com.taldabex.community.business.mine.home.bean.MineShopOrderEvaluateRateBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderSubBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateAdapter extends
		BaseAdapter<MineShopOrderSubBean> {

	/**
	 * Index-aligned with the adapter's items; each entry's rate is -1 (unrated), 0, 1 or 2.
	 */
	private List<MineShopOrderEvaluateRateBean> rateList;
	private MineShopOrderEvaluateActivity.OnRateChangeListener evaluateListener;
	
	public GoodsEvaluateAdapter(Context context, List<MineShopOrderSubBean> list,
								MineShopOrderEvaluateActivity.OnRateChangeListener evaluateListener) {
		super(context, list);
		rateList = new ArrayList<MineShopOrderEvaluateRateBean>();
		for (MineShopOrderSubBean subBean : list) {
			MineShopOrderEvaluateRateBean rate = new MineShopOrderEvaluateRateBean();
			rate.setWareId(subBean.getWareId());
			// -1 is the unrated marker that getView tests before checking a button.
			rate.setRate(-1);
			rateList.add(rate);
		}
		this.evaluateListener = evaluateListener;
	}
	
	/**
	 * Returns the live list, not a copy, so it reflects every choice made so far.
	 */
	public List<MineShopOrderEvaluateRateBean> getRates() {
		return rateList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		EvaluateViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_shop_order_evaluate_goods_list_item,
					null);
			holder = new EvaluateViewHolder();
			holder.goodsImage = (RoundedImageView) convertView.findViewById(R.id.goods_img);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goodsDesc = (TextView) convertView.findViewById(R.id.goods_desc);
			holder.evaluateGroup = (RadioGroup) convertView.findViewById(R.id.evaluate_rg);
			convertView.setTag(holder);
		} else {
			holder = (EvaluateViewHolder) convertView.getTag();
		}
		
		MineShopOrderSubBean subBean = mList.get(position);
		// The first image URL is shown; an empty or null list clears the image.
		if (subBean.getSkuImgUrl() != null && subBean.getSkuImgUrl().size() > 0) {
			ImageLoader.loadDefaultImage(mContext, subBean.getSkuImgUrl().get(0), holder.goodsImage);
		} else {
			holder.goodsImage.setImageDrawable(null);
		}
		holder.goodsName.setText(subBean.getGoodsName());
		holder.goodsDesc.setText(subBean.getGoodsDesc());
		

		// Replaced on every bind so a recycled row writes into its current position's entry, not
		// the one it showed before. It is set before the check() below, so that call can run it
		// too, writing the rate back and firing onRateChanged while binding.
		holder.evaluateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Good maps to 0, general to 1, bad to 2. Any other id, such as the -1 that
				// clearCheck reports, leaves the rate as it was but still notifies the listener.
				switch (checkedId) {
				case R.id.evaluate_good_rb:
					rateList.get(position).setRate(0);
					break;
				case R.id.evaluate_general_rb:
					rateList.get(position).setRate(1);
					break;
				case R.id.evaluate_bad_rb:
					rateList.get(position).setRate(2);
					break;
				}
				if(evaluateListener != null){
					evaluateListener.onRateChanged();
				}
			}
		});
		// Every bind checks the row's current rating, the good button while none is chosen.
		int rate = rateList.get(position).getRate();
		// A recycled row may already show good: cleared first, check() then records rate 0.
		if (rate == -1) {
			holder.evaluateGroup.clearCheck();
		}
		// Inverse of the mapping above: 1 selects general and 2 selects bad, and every other
		// value, -1 included, selects good; e.g. a stored 2 checks the bad button.
		holder.evaluateGroup.check(rate == 1 ? R.id.evaluate_general_rb : rate == 2 ? R.id.evaluate_bad_rb : R.id.evaluate_good_rb);
		return convertView;
	}

	/**
	 * Caches the row's views in the row's tag so a recycled row skips findViewById.
	 */
	private class EvaluateViewHolder {
		public RoundedImageView goodsImage;
		public TextView goodsName;
		public TextView goodsDesc;
		public RadioGroup evaluateGroup;
	}
	
}
