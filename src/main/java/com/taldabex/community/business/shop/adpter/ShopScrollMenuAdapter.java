/*
 * Pages menu entries four to a page in a ViewPager. Each page is a horizontal LinearLayout built
 * in code, with up to four equally weighted cells showing an icon and a name. Clicking a cell
 * opens the big-image page with that entry's name, icon and id. Pages are added at index 0 of the
 * container and removed in destroyItem.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;

import java.util.List;

public class ShopScrollMenuAdapter extends PagerAdapter {

	private String TAG = ShopScrollMenuAdapter.class.getSimpleName();
	private static final int PADING_TOP_BOTTOM = 20;
	private static final int PADING_LEFT_RIGHT = 10;
	private static final int MARGIN_TOP_BOTTOM = 20;
	private static final int MARGIN_LEFT_RIGHT = 10;

	private List<ShopMenuBean> appChannels;// 内容
	private Context mContext;// 上下文
	private int count;
	public ShopScrollMenuAdapter(Context mContext, List<ShopMenuBean> appChannels) {
		this.mContext = mContext;
		this.appChannels = appChannels;
		// The page count is worked out once here. 9 entries give ceil(2.25) = 3 pages, 8 give 2
		// and 0 give 0; plain integer division would give 2 for 9. Later changes to the list do
		// not change the count.
		this.count=(int)Math.ceil(appChannels.size()/4.0);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// The container must be a ViewPager, because of the cast on the next line.
		View view = createLineView(container, position);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	private View createLineView(View inflate, final int position) {
		
		LinearLayout view=new LinearLayout(mContext);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setLayoutParams(lp);
		// All four slots are tried, but slots past the end of the list are not added at all. Each
		// added cell has width 0 and weight 1, so the cells on a short last page stretch to fill
		// the row; with 9 entries, page 2 holds one cell as wide as the page.
		for (int i = 0; i < 4; i++) {
			View child = View.inflate(mContext, R.layout.shop_menu_layout, null);
			child.setTag(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView iconIv = (ImageView) child.findViewById(R.id.iconIv);
			TextView titleTv = (TextView) child.findViewById(R.id.titleTv);
			// The list index is the page times four plus the slot; page 2, slot 1 gives 9.
			final int currentPosition=position*4+i;

			if (currentPosition < appChannels.size()) {
				final ShopMenuBean shopMenuBean = appChannels.get(currentPosition);
				ImageLoaderUtils.displayImage(shopMenuBean.getIcon(), iconIv);
				titleTv.setText(shopMenuBean.getName());
				
				params.weight=1;
				child.setLayoutParams(params);
				
				child.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The entry's id is passed as a string, made by concatenating it with "".
						PageCtrl.start2GoodsBigImageActivity(mContext, shopMenuBean.getName(), shopMenuBean.getIcon(), ""+shopMenuBean.getId());
					}
				});
				view.addView(child);
			}
		}
		
		return view;
	}
}
