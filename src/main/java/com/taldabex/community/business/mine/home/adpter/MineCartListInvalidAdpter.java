/*
 * Lists cart items shown as no longer valid, each with its first SKU image, goods name and a
 * specification line. Tapping the image opens the goods detail page for that row's SKU. The
 * specification values are joined with "/", the trailing slash is removed, and the line is hidden
 * when there is nothing to show.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

public class MineCartListInvalidAdpter extends QdBaseAdapter<MineGoodsCartBean> {
	private LayoutInflater mInflater;
	public MineCartListInvalidAdpter(Activity ctx, List<MineGoodsCartBean> cartInfoList){
		super(ctx, cartInfoList);
		mInflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated only when none is recycled, and the three child views are cached in a
		// ViewHolder kept in the view's tag.
		if(convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mine_adapter_cart_invalid_item, null);
			holder = new ViewHolder();
			holder.goodsPic = (RoundedImageView) convertView.findViewById(R.id.goods_invalid_img);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_invalid_name);
			holder.goodsSpecification = (TextView) convertView.findViewById(R.id.goods_invalid_specification);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		MineGoodsCartBean mineGoodsCartBean = mList.get(position);
		// Only the first SKU image is loaded. A null or empty image list clears the image.
		if(mineGoodsCartBean.getSkuImgUrl()!=null&&mineGoodsCartBean.getSkuImgUrl().size()>0)
		{
			ImageLoaderUtils.displayImage(mList.get(position).getSkuImgUrl().get(0),holder.goodsPic);
		}
		else
		{
			// Clearing the image stops a recycled row from still showing the picture of the item
			// it displayed before.
			holder.goodsPic.setImageDrawable(null);
		}
		holder.goodsPic.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	// The SKU id is read from mList when the tap happens, using the position captured
            	// in the last getView call for this row.
            	PageCtrl.start2GoodsDetail(mContext, mList.get(position).getSkuId(), true);
            }
        });
		holder.goodsName.setText(mineGoodsCartBean.getGoodsName());
		//拼接商品规格
		StringBuffer sb = new StringBuffer();
		// Each value is followed by "/". For example, {"红色","XL"} builds "红色/XL/", and the
		// substring drops the final slash to show "规格:红色/XL". An empty array leaves the buffer
		// empty, so the line is hidden.
		for (int i = 0; i < mineGoodsCartBean.getSpe().length; i++) {
			sb.append(mineGoodsCartBean.getSpe()[i]);
			sb.append("/");
		}
		if(sb.length()>0)
		{
			holder.goodsSpecification.setVisibility(View.VISIBLE);
			holder.goodsSpecification.setText("规格:"+sb.substring(0, sb.length()-1));
		}else
		{
			holder.goodsSpecification.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * 为了提升ListView的效率做的一个优化方法，取一个比较短的名字，在此adapter中代表被创建View的数据结构
	 */
	private class ViewHolder {
		public RoundedImageView goodsPic;
		public TextView goodsName;
		public TextView goodsSpecification;
	}
}
