/*
 * Adapter for cart items that are no longer valid, showing each item's first SKU image, its name
 * and a joined specification line. Tapping the image opens the goods detail page for that SKU, and
 * the adapter keeps no selection state.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 功能描述: 购物车失效商品列表
 */
public class MineCartListInvalidAdpter extends BaseAdapter<MineGoodsCartBean> {

	private class ViewHolder {

		public RoundedImageView goodsPic;
		public TextView goodsName;
		public TextView goodsSpecification;
	}

	private LayoutInflater mInflater;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.mine_adapter_cart_invalid_item, null);
			holder = new ViewHolder();
			holder.goodsPic = (RoundedImageView) convertView.findViewById(R.id.goods_invalid_img);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_invalid_name);
			holder.goodsSpecification = (TextView) convertView.findViewById(R.id.goods_invalid_specification);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MineGoodsCartBean cartData = mList.get(position);

		// Only the first image URL is shown; with a null or empty list the drawable is cleared,
		// because a recycled row would otherwise keep the previous item's picture.
		if (null != cartData.getSkuImgUrl() && cartData.getSkuImgUrl().size() > 0) {
			ImageManager.displayImage(mContext, mList.get(position).getSkuImgUrl().get(0), holder.goodsPic);
			
		} else {
			holder.goodsPic.setImageDrawable(null);
		}

		holder.goodsPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the SKU id from mList at click time, using the captured position.
				PageHelper.start2GoodsDetail(mContext,mList.get(position).getSkuId(),true);
			}
		});
		holder.goodsName.setText(cartData.getGoodsName());
		// Joins the specification values with a slash and then drops the last one: [Red, XL]
		// builds "Red/XL/" and shows "规格:Red/XL". An empty array leaves the buffer empty and hides
		// the line, and getSpe must not be null.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cartData.getSpe().length; i++) {
			sb.append(cartData.getSpe()[i]);
			sb.append("/");
		}
		if (sb.length() > 0) {
			holder.goodsSpecification.setVisibility(View.VISIBLE);
			holder.goodsSpecification.setText("规格:" + sb.substring(0, sb.length() - 1));
		} else {
			holder.goodsSpecification.setVisibility(View.GONE);
		}

		return convertView;
	}

	public MineCartListInvalidAdpter(Activity ctx, List<MineGoodsCartBean> cartInfoList) {
		super(ctx, cartInfoList);
		mInflater = LayoutInflater.from(ctx);
	}

}
