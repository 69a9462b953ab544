/*
 * Binds each purchased item of an order to a row with its image, name, description and a three-way
 * rating group. It keeps the chosen rating of every row in a list that lines up by position with
 * the adapter's items. The constructor seeds one rating entry per item with -1. getView then
 * selects a default radio button, and the radio listener writes 0, 1 or 2 into that row's entry
 * and notifies the rate listener. Callers read the results through getRateList.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineShopOrderEvaluateActivity;
import com.taldabex.community.business.mine.home.bean.MineShopOrderEvaluateRateBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderSubBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MineShopOrderEvaluatesListViewAdpter extends QdBaseAdapter<MineShopOrderSubBean>
{

	//评分列表
	private List<MineShopOrderEvaluateRateBean> rateList = new ArrayList<MineShopOrderEvaluateRateBean>();

	public List<MineShopOrderEvaluateRateBean> getRateList()
	{
		// Returns the live list, not a copy, so callers see ratings as they change.
		return rateList;
	}

	private MineShopOrderEvaluateActivity.OnRateChangeListener rateListener;

	public MineShopOrderEvaluatesListViewAdpter(Context context, List<MineShopOrderSubBean> list,
	                                            MineShopOrderEvaluateActivity.OnRateChangeListener rateListener)
	{
		super(context, list);
		for (MineShopOrderSubBean bean : list)
		{
			MineShopOrderEvaluateRateBean rateBean = new MineShopOrderEvaluateRateBean();
			rateBean.setWareId(bean.getWareId());
			// -1 marks an item whose row has not been bound yet; getView turns it into 0 the first
			// time the row is shown.
			rateBean.setRate(-1);
			rateList.add(rateBean);
		}
		this.rateListener = rateListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView =
					mInflater.inflate(
							R.layout.mine_adapter_shop_order_evaluate_goods_list_item,
							null);
			holder = new ViewHolder();
			holder.goodsImg = (RoundedImageView) convertView.findViewById(R.id.goods_img);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goodsDesc = (TextView) convertView.findViewById(R.id.goods_desc);
			holder.evaluateRg = (RadioGroup) convertView.findViewById(R.id.evaluate_rg);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final MineShopOrderSubBean orderInfoBean = mList.get(position);
		// The first entry of the item's image list is shown; a null or empty list clears the image.
		if (orderInfoBean.getSkuImgUrl() != null && !orderInfoBean.getSkuImgUrl().isEmpty())
		{
			ImageLoaderUtils.displayImage(orderInfoBean.getSkuImgUrl().get(0), holder.goodsImg);
		}
		else
		{
			holder.goodsImg.setImageDrawable(null);
		}
		holder.goodsName.setText(orderInfoBean.getGoodsName());
		holder.goodsDesc.setText(orderInfoBean.getGoodsDesc());
		// Replaced on every bind because the RadioGroup may be reused from another position. It
		// must be set before the check below, so that the programmatic check writes into this
		// row's entry.
		holder.evaluateRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Good maps to 0, general to 1 and bad to 2; any other id leaves the rate
				// unchanged but still notifies the listener.
				switch (checkedId)
				{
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
				if (rateListener != null)
				{
					rateListener.onRateChanged();
				}
			}
		});
		//	 默认选中
		int rate = rateList.get(position).getRate();
		// Any rate other than 1 or 2, including the initial -1, selects the good button.
		int checkedId = rate == 1 ? R.id.evaluate_general_rb
				: rate == 2 ? R.id.evaluate_bad_rb : R.id.evaluate_good_rb;
		// check() fires the listener above, which stores the rate and notifies. For example, a
		// reused row still showing bad, bound to an entry with rate -1, gets check(good) and the
		// listener stores 0.
		if (holder.evaluateRg.getCheckedRadioButtonId() != checkedId)
		{
			holder.evaluateRg.check(checkedId);
		}
		else if (rate == -1)
		{
			// When the wanted button is already checked, RadioGroup.check does not fire the
			// listener. An unbound entry is therefore set to 0 and the listener notified directly
			// here.
			rateList.get(position).setRate(0);
			if (rateListener != null)
			{
				rateListener.onRateChanged();
			}
		}

		return convertView;
	}

	private class ViewHolder
	{
		public RoundedImageView goodsImg;
		public TextView goodsName;
		public TextView goodsDesc;
		public RadioGroup evaluateRg;

	}
}
