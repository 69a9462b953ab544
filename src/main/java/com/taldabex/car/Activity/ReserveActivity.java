/*
 * Lets the user reserve a parking space for one of their cars at a chosen lot, pay the deposit and
 * report the payment result to the server. The lot and the lot list arrive as extras, and the cars
 * come from User per lot; every lot change reloads the cars, resets the selected car to the first
 * one and fetches the lot's deposit and rules. A bottom sheet added to content_group is used to
 * pick the lot or the car. reserve() creates the order and starts payment. Its result, under
 * request code 0, is reported through PayFeeNoticeReq and on success opens ReserveSuccessActivity
 * under code 1, whose RESULT_OK is passed back up before this screen closes.
 */
package com.taldabex.car.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.net.QDBaseResListener;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.net.Bean.CarNum;
import com.taldabex.car.net.Bean.Order;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.car.net.Bean.ReserveItem;
import com.taldabex.car.net.Bean.Rules;
import com.taldabex.car.net.Request.CreateReserveOrderReq;
import com.taldabex.car.net.Request.GetReserveRulesReq;
import com.taldabex.car.net.Request.PayFeeNoticeReq;

import java.util.List;

/**
 * 预定停车位
 */
public class ReserveActivity extends BaseActivity {
	/**
	 * 停车场对象
	 */
	private Parking parking;
	/**
	 * 所有停车场对象
	 */
	private List<Parking> parkingList;
	private TextView park;
	private TextView car;
	private TextView time;
	private TextView deposit;
	private TextView rules;
	private View chooseBg;
	private View chooseView;
	/**
	 * Both order IDs are set from the create-order response in reserve() and are read in
	 * onActivityResult to report the payment; bjOrderId is also the ID handed to AppUtils.pay.
	 */
	private String szOrderId;
	private String bjOrderId;
	/**
	 * Holds the cars registered for the current lot and is replaced whenever the lot changes;
	 * updateView reads its first entry.
	 */
	private List<CarNum> carInParking;
	private View mLoadingPage;
	/**当前时间*/
	private long currentSeconds;
	/**
	 * Deposit from the last successful rules response; reserve() pays
	 * AppUtils.getFee(bookDeposit), and the success page shows the same value.
	 */
	private long bookDeposit;
	/**当前车牌号*/
	private String mCarNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_activity_reserve);
		queue=Volley.newRequestQueue(this);
		parking = (Parking) getIntent().getSerializableExtra("parking");//当前停车场
		parkingList = (List<Parking>) getIntent().getSerializableExtra("parking_list");//所有预定停车场信息
		carInParking = User.getUser().getCarsByParking(parking);//当前停车场所对应的车辆
		// Returning here skips initViews, so no views are bound for a screen that is already
		// finishing.
		if(carInParking.size()==0){//如果没有车则返回（正常不会出这种情况）
			Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		initViews();
	}
	
	public void initViews() {
		park=(TextView) getView(R.id.park_name);
		car=(TextView) getView(R.id.park_cars);
		time=(TextView) getView(R.id.book_time);
		deposit=(TextView) getView(R.id.park_deposit);
		rules=(TextView) getView(R.id.park_rule);
		mLoadingPage=getView(R.id.loading_page);
		// With a single lot the arrow drawable is removed, which matches showParkingListDialog,
		// since that dialog only opens for more than one lot.
		if(parkingList.size()<2){
			park.setCompoundDrawables(null, null, null, null);
		}
		updateView();
	}
	
	/**
	 * 更新界面
	 * 刚进入页面，切换当前看停车场或车辆都会调用
	 */
	private void updateView() {
		park.setText(parking.getParkName());//停车场名称
		// Every call resets the selection to the first car, so switching lots drops any car chosen
		// before.
		mCarNum = carInParking.get(0).getCarNum();//当前车辆车牌号码
		car.setText(mCarNum);//当前车辆
		//箭头图片显示
		if(carInParking.size()<2){
			car.setCompoundDrawables(null, null, null, null);
		}else{
			Drawable right = getResources().getDrawable(R.drawable.car_icon_combobox);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without them the icon would have no size.
			right.setBounds( 0, 0, right.getMinimumWidth(), right.getMinimumHeight());
			car.setCompoundDrawables(null, null, right, null);
		}
		
		// Each lot change re-requests the deposit and rules and shows the loading overlay until
		// the response arrives.
		getRules(); //根据停车ID获取停车相关信息
		time.setText(getString(R.string.car_book_time, AppUtils.getBookTime(parking.getBookTime())));//几小时以内
	}
	
	/**
	 * 显示车辆下拉框
	 */
	public void showCarListDialog(View v){
		if(carInParking.size()>1){
			showSelectDialog(v);
		}
	}
	
	
	/**
	 * 显示停车场下拉框
	 */
	public void showParkingListDialog(View v){
		if(parkingList.size()>1){
			showSelectDialog(v);
		}
	}

	public void dismissDialog(View v){
		dismissDialog();
	}
	/**
	 * Slides the sheet down and hides chooseBg only when that animation ends; it relies on
	 * showSelectDialog having already created chooseBg and chooseView.
	 */
	public void dismissDialog(){
		Animation animation=AnimationUtils.loadAnimation(this, R.anim.car_from_top_to_bottom);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation anim) {
			}
			
			@Override
			public void onAnimationRepeat(Animation anim) {
			}
			
			@Override
			public void onAnimationEnd(Animation anim) {
				chooseBg.setVisibility(View.GONE);
			}
		});
		chooseBg.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_down));
		chooseView.startAnimation(animation);
	}
	
	
	//显示可供选择项
	public void showSelectDialog(View view){
		// Any earlier sheet is removed before a fresh one is inflated, so content_group holds at
		// most one.
		if(chooseBg!=null){
			((ViewGroup) findViewById(R.id.content_group)).removeView(chooseBg);
		}
		chooseBg=LayoutInflater.from(this).inflate(R.layout.car_dialog_select_item, null);
		chooseView=chooseBg.findViewById(R.id.choose_item_view);
		ViewGroup group=(ViewGroup) findViewById(R.id.content_group);
		group.addView(chooseBg);
		ListView list=(ListView) chooseBg.findViewById(R.id.item_list);
		// The clicked view's ID decides the list: the lot name lists the lots and the car field
		// lists this lot's cars. Any other ID leaves the list without an adapter.
		if(view.getId()==R.id.park_name){
			list.setAdapter(new CommonAdapter<Parking>(this, parkingList,R.layout.car_item_normal) {
				
				@Override
				public void convert(ViewHolder viewHolder, Parking item) {
					viewHolder.setText(R.id.item_name, item.getParkName());
				}
			});
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					dismissDialog();
					// Picking a lot reloads its cars and calls updateView, which resets the car
					// and fetches the new lot's rules.
					parking = parkingList.get(position);//当前停车场
					carInParking = User.getUser().getCarsByParking(parking);//当前停车场所对应的车辆
					updateView();
				}
			});
			
		}else if(view.getId()==R.id.park_cars){
			((TextView) chooseBg.findViewById(R.id.select_tip)).setText(R.string.car_choose_car);
			list.setAdapter(new CommonAdapter<CarNum>(this, carInParking,R.layout.car_item_normal) {
				
				@Override
				public void convert(ViewHolder viewHolder, CarNum item) {
					viewHolder.setText(R.id.item_name, item.getCarNum());
				}
			});
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					dismissDialog();
					// Picking a car only changes mCarNum and its label; the deposit and rules
					// stay, since they are fetched per lot.
					mCarNum = carInParking.get(position).getCarNum();
					car.setText(mCarNum);
				}
			});
		}
		
		chooseBg.setVisibility(View.VISIBLE);
		chooseBg.findViewById(R.id.choose_item_bg).setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_up));
		chooseView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.car_from_bottom_to_top));
	}


	//根据停车ID获取停车相关信息
	public void getRules(){
		mLoadingPage.setVisibility(View.VISIBLE);
		new GetReserveRulesReq(parking.getParkId()).exec(queue, new QDResListener() {
			@Override
			public void OnError() {
				mLoadingPage.setVisibility(View.GONE);
			}
			
			@Override
			public void OnFailure(int id, String msg) {
				mLoadingPage.setVisibility(View.GONE);
			}
			
			@Override
			public void OnSuccess(String result) {
				mLoadingPage.setVisibility(View.GONE);
				QDRes res=QDRes.fromJson(result, Rules.class);
				// The deposit is stored for reserve() and shown formatted by AppUtils.getFee; the
				// failure and error callbacks leave the earlier deposit and rules in place.
				bookDeposit = ((Rules) res.getData()).getDepositExplain();//返回预定押金费用
				deposit.setText(getString(R.string.car_book_deposit,AppUtils.getFee(bookDeposit)));
				rules.setText(((Rules) res.getData()).getReserverContect());//返回预定使用限制规则
			}
		});
	}
	//预定车位 
	public void reserve(View v){
		mLoadingPage.setVisibility(View.VISIBLE);
		// The value is in seconds, not milliseconds: for example, 1,700,000,000,500 ms becomes
		// 1,700,000,000.
		currentSeconds = System.currentTimeMillis()/1000;
		new CreateReserveOrderReq(mCarNum, currentSeconds, User.getUser().getUserId(), parking.getParkId()).exec(queue, new QDResListener() {
			@Override
			public void OnError() {
				mLoadingPage.setVisibility(View.GONE);
			}
			
			@Override
			public void OnFailure(int id, String msg) {
				mLoadingPage.setVisibility(View.GONE);
			}
			
			@Override
			public void OnSuccess(String result) {
				mLoadingPage.setVisibility(View.GONE);
				QDRes res=QDRes.fromJson(result, Order.class);
				szOrderId = ((Order) res.getData()).getSzOrderId();//订单ID
				bjOrderId = ((Order) res.getData()).getBjOrderId();
				// Payment starts with bjOrderId and the deposit fetched earlier; onActivityResult
				// treats request code 0 as the payment result.
				AppUtils.pay(ReserveActivity.this,bjOrderId,AppUtils.getFee(bookDeposit));
			}
		});
	}
	
	@Override
	public void setTitle() {
		mTitleTv.setText(R.string.car_reserve);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==0){
			//通知支付结果
			int payStatus=resultCode==RESULT_OK?0:1;
			String  payMessage= getString(resultCode==RESULT_OK?R.string.car_pay_success:R.string.car_pay_failed);
			new PayFeeNoticeReq(szOrderId, 1, payStatus, payMessage, bjOrderId).exec(queue, new QDBaseResListener(mLoadingPage) {
				
				@Override
				public void success(String result) {
				}
			});
			if(resultCode==RESULT_OK){
				//支付成功跳转到 预定详情页面
				ReserveItem item=new ReserveItem();
				item.setParkName(parking.getParkName());
				item.setCarNum(mCarNum);
				// The reservation time is the start second plus the lot's book time, e.g.
				// 1,000,000 + 7,200 = 1,007,200; the success page multiplies it by 1000 for
				// display.
				item.setReserveTime(currentSeconds+parking.getBookTime());
				item.setDeposit(bookDeposit);
				Intent intent=new Intent(this,ReserveSuccessActivity.class);
				intent.putExtra("reserve_item", item);
				startActivityForResult(intent, 1);
			}else{
				Toast.makeText(this, R.string.car_pay_failed, Toast.LENGTH_SHORT).show();
			}
		}else if(requestCode==1){
			if(resultCode==RESULT_OK){
				// Passing RESULT_OK on lets ReserveListActivity, which started this screen with
				// code 0, finish as well.
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
