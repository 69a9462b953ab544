/*
 * Lists a product's user reviews so that the rows together look like one card. Each row shows the
 * reviewer's avatar, name, publish time and comment, plus an ask button that opens a chat with the
 * reviewer. The row's position decides the top spacing, the divider line and which card-piece
 * background it gets. Items and the count come from the QdBaseAdapter base, and rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsUserEvaluationBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

public class ShopGoodsDetailEvaluationListAdapter extends QdBaseAdapter<ShopGoodsUserEvaluationBean> {

	public ShopGoodsDetailEvaluationListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A holder is built only when a row is inflated fresh; a recycled row already carries one
		// in its tag, which saves repeated findViewById calls.
		ViewHolder holder=null;
		if(view==null){
			view =mInflater.inflate(R.layout.shop_adapter_goods_detail_evaluation_item, null);
			holder=new ViewHolder();
			holder.topSpace=view.findViewById(R.id.top_space);
			holder.container = (RelativeLayout) view.findViewById(R.id.container);
			holder.userHeaderImg=(CircleImageView) view.findViewById(R.id.user_header_img);
			holder.userName=(TextView) view.findViewById(R.id.user_name);
			holder.evaluateTime=(TextView) view.findViewById(R.id.evaluate_time);
			holder.askBtn=(TextView) view.findViewById(R.id.ask_btn);
			holder.evaluateComment=(TextView) view.findViewById(R.id.evaluate_comment);
			holder.bottomLine=view.findViewById(R.id.bottom_line);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		
		final ShopGoodsUserEvaluationBean item = getItem(position);

		ImageLoader.getInstance().displayImage(item.getUserHeadImageUrl(), holder.userHeaderImg,ImageLoaderUtils.getElephantImageOptions());
		holder.userName.setText(item.getUserName());
		
		// The publish time shows month, day, hour and minute, with no year.
		holder.evaluateTime.setText(DateUtils.formatDatetime(item.getPublishTime(), "MM-dd HH:mm"));
		holder.evaluateComment.setText(item.getComment());
		// The ask button is hidden when isAnonymity is exactly 0, or when the reviewer is the
		// current account. A null isAnonymity does not hide it. getUserId must not be null,
		// because equals is called on it.
		if((item.getIsAnonymity()!=null && item.getIsAnonymity()==0) || item.getUserId().equals(UserInfoUtil.getAccountID())){
			holder.askBtn.setVisibility(View.GONE);
		}else{
			holder.askBtn.setVisibility(View.VISIBLE);
		}
		// The listener is set on every bind, even when the button is hidden, so a recycled row
		// always chats with its current reviewer.
		holder.askBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageCtrl.start2ChatPage(mContext, item.getUserId(), item.getUserName());
			}
		});
		
		// Every visibility and background below is set in both branches, because a recycled row
		// would otherwise keep the state of its previous position.
		if(position == 0){
			holder.topSpace.setVisibility(View.VISIBLE);
		}else{
			holder.topSpace.setVisibility(View.GONE);
		}
		
		if(position == getCount() - 1){
			holder.bottomLine.setVisibility(View.GONE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		// A single row gets the full card. Otherwise row 0 gets the top piece, the last row the
		// bottom piece and the rest the middle piece; with 3 items that is top, middle, bottom.
		// The single-row test must come first, since there position 0 is also the last.
		if(getCount() == 1 && position == 0){
			holder.container.setBackgroundResource(R.drawable.common_bg_card);
		}else if(position == 0){
			holder.container.setBackgroundResource(R.drawable.common_bg_card_top);
		}else if(position == getCount() - 1){
			holder.container.setBackgroundResource(R.drawable.common_bg_card_bottom);
		}else{
			holder.container.setBackgroundResource(R.drawable.common_bg_card_middle);
		}
		
		return view;
	}
	private static class ViewHolder{
		public View topSpace;
		public RelativeLayout container;
		public CircleImageView userHeaderImg;
		public TextView userName;
		public TextView evaluateTime;
		public TextView askBtn;
		public TextView evaluateComment;
		public View bottomLine;
	}
}
