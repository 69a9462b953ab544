/*
 * Shows the user's reservations as swipeable cards in a ViewPager and offers a way to book another
 * space. The current lot, the lot list and the reservation list arrive as extras. toReserve hands
 * the first two to ReserveActivity under request code 0, and a RESULT_OK from it is passed back to
 * the screen that opened this one before this screen closes.
 */
package com.taldabex.car.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.car.R;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.common.view.ZoomOutPageTransformer;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.car.net.Bean.ReserveItem;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 预定车位详情
 */
public class ReserveListActivity extends BaseActivity {
	private List<ReserveItem> reserveList;
	/**
	 * 当前停车场对象
	 */
	private Parking parking;
	/**
	 * 所有停车场对象
	 */
	private List<Parking> parkingList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_activity_reserve_list);
		parking = (Parking) getIntent().getSerializableExtra("parking");
		parkingList = (List<Parking>) getIntent().getSerializableExtra("parking_list");
		reserveList = (List<ReserveItem>) getIntent().getSerializableExtra("reserve_list");
		initViews();
	}
	
	public void initViews() {
		ViewPager pager=(ViewPager) getView(R.id.reserve_pager);
		pager.setOffscreenPageLimit(3);
		pager.setPageTransformer(true, new ZoomOutPageTransformer());// ViewPager滑动样式 放大缩小渐变
		// ViewPager takes this margin in pixels, as the gap between neighbouring pages.
		pager.setPageMargin(15);// 页面间的间距
		MyViewPagerAdapter adapter=new MyViewPagerAdapter();
		pager.setAdapter(adapter);
		// The limit ends up as the page count, replacing the 3 set earlier, so every reservation
		// card stays attached once it is created.
		pager.setOffscreenPageLimit(adapter.getCount());
		
	}
	
	@Override
	public void setTitle() {
		mTitleTv.setText(R.string.car_reserve);
	}
	
	/**
	 * Recycles page views: destroyItem parks removed views in mViewCache, and instantiateItem
	 * takes from it before inflating a new one, reusing the ViewHolder kept in the view's tag.
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		
		/** 缓存View对象 **/
		private LinkedList<View> mViewCache = null;

		public MyViewPagerAdapter() {
			//初始化缓存集合对象
			mViewCache = new LinkedList<View>();
		}

		@Override
		public int getCount() {
			return reserveList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			View view = (View) obj;
			container.removeView(view);
			mViewCache.add(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			ViewHolder holder=null;
			if (mViewCache.size() == 0) {
				view = View.inflate(ReserveListActivity.this, R.layout.car_fragment_reserve, null);
				holder=new ViewHolder();
				holder.reservePark=(TextView) view.findViewById(R.id.reserve_park);
				holder.reserveCar=(TextView) view.findViewById(R.id.reserve_car);
				holder.reserveTime=(TextView) view.findViewById(R.id.reserve_time);
				holder.reserveDeposit=(TextView) view.findViewById(R.id.reserve_deposit);
				view.setTag(holder);
			} else {
				view = mViewCache.removeFirst();
				holder=(ViewHolder) view.getTag();
			}
			// Both reused and new views are rebound with the reservation at this position, so no
			// old text survives reuse.
			ReserveItem item=reserveList.get(position);
			holder.reservePark.setText(getString(R.string.car_reserve_park, item.getParkName()));
			holder.reserveCar.setText(getString(R.string.car_reserve_car, item.getCarNum()));
			// The stored time is in seconds; multiplying by 1000L gives milliseconds in long
			// arithmetic, e.g. 1,007,200 becomes 1,007,200,000.
			holder.reserveTime.setText(getString(R.string.car_reserve_time, AppUtils.getReserveTime(item.getReserveTime()*1000L)));
			holder.reserveDeposit.setText(getString(R.string.car_reserve_deposit,AppUtils.getFee(item.getDeposit())));
			container.addView(view);
			return view;
		}
		
		public final class ViewHolder {
			TextView reservePark;
			TextView reserveCar;
			TextView reserveTime;
			TextView reserveDeposit;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//预定成功则返回刷新预定列表
		if(resultCode==RESULT_OK){
			// Only a RESULT_OK from ReserveActivity under request 0 is passed back; any other
			// result keeps this list open.
			if(requestCode==0){
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * 预定车位
	 */
	public void toReserve(View v){
		Intent intent=new Intent(this, ReserveActivity.class);
		intent.putExtra("parking", parking);
		// The list is cast to Serializable so the Serializable overload of putExtra is chosen, and
		// ReserveActivity reads it back under the same key.
		intent.putExtra("parking_list", (Serializable)parkingList);
		startActivityForResult(intent, 0);
		
	}
}
