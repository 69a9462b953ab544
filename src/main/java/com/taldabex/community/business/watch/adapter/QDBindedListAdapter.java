/*
 * Backs the list of the user's bound watches. Each row shows a watch account's nickname, round
 * avatar and an unread voice message badge, and wires four tap areas to the detail, location,
 * voice chat and call actions. The adapter also serves as the listener for its own location
 * presenter. A location tap stores the row's imei in localImei and asks the presenter for a
 * location; setWatchLocation and onError then open the location screen, by coordinates on success
 * or by the stored imei after an error confirm. A call goes ahead only with a non-empty number, a
 * ready SIM and the CALL_PHONE permission, checked in that order.
 */
package com.taldabex.community.business.watch.adapter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.activity.QDBindedListActivity;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.bean.WatchListBean;
import com.taldabex.community.business.watch.bean.WatchLocationBean;
import com.taldabex.community.business.watch.listener.ILocationListener;
import com.taldabex.community.business.watch.persenter.IlocationPersenter;
import com.taldabex.community.business.watch.persenter.LocationPersenter;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.manager.ImageManager;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.uicomp.widget.dialog.DialogUtil;

import java.util.List;

/**
 * 我的手表列表界面的适配器
 *
 */
public class QDBindedListAdapter extends BaseAdapter implements ILocationListener{

	private QDBindedListActivity context;					//上下文
	private LayoutInflater inflater;					//页面转换器
	private List<WatchListBean> data;					//绑定类表
	/**
	 * Built with this adapter as its listener, so one presenter serves every row and its results
	 * come back through the ILocationListener methods at the end of this class.
	 */
	private IlocationPersenter locationPersenter = new LocationPersenter(this);
	/**
	 * Imei of the row whose location area was tapped last; stays null until the first such tap and
	 * is overwritten by each later one.
	 */
	private String localImei;
	
	public QDBindedListAdapter(QDBindedListActivity context,List<WatchListBean> data){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
			
		// Inflates and looks up the child views only for a new row; the holder is stored as the
		// tag so that recycled rows skip the findViewById calls in the else branch.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.watch_activity_bindedlist_adapter,null);

			//头像
			viewHolder.headImage = (ImageView) convertView
					.findViewById(R.id.watch_adapter_headImage);

			//昵称或备注名
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.watch_adapter_nameText);

			//详细资料
			viewHolder.detaiLayout = (RelativeLayout) convertView
					.findViewById(R.id.watch_adapter_detailLayout);

			//语音聊天界面
			viewHolder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.watch_adapter_voiceLayout);

			//手表定位
			viewHolder.locationLayout = (LinearLayout) convertView
					.findViewById(R.id.watch_adapter_locationLayout);

			//手表通话
			viewHolder.callLayout = (LinearLayout) convertView
					.findViewById(R.id.watch_adapter_callLayout);

			//语音消息提示
			viewHolder.voiceMessageCount = (TextView) convertView
					.findViewById(R.id.watch_adapter_voiceMessageCount);
			// Keeps the layout's own badge size in pixels so a recycled row that last showed "99+"
			// at the smaller size can return to it; without this a reused row would keep the
			// shrunken text.
			viewHolder.voiceMessageCountTextSize = viewHolder.voiceMessageCount.getTextSize();
	
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}


		
		// Each bean must carry non-null account info and a non-null watch phone object, since both
		// are dereferenced directly below; the click listeners are created anew on every bind so a
		// recycled row acts on its current item.
		WatchAccountInfoBean accountInfo = data.get(position).getAccountInfo();

		//昵称设置
		viewHolder.nameText.setText(accountInfo.getNickName());

		//头像设置
		ImageManager.displayCircleImage(context,accountInfo.getHeadImg(),viewHolder.headImage);
		
		//imei号
		String imei = data.get(position).getImei();
		
		//融云ID
		String targetId =  data.get(position).getAccountInfo().getId();

		//nickname
		String nickName = data.get(position).getAccountInfo().getNickName();
		
		//手表电话号码
		String watchPhone = data.get(position).getWatchPhone().getWatchPhone();
		
		//消息数量
		int messageCount = RongCloudEvent.getInstance().getVoiceMessageCountById(accountInfo.getId());

		//详细资料
		viewHolder.detaiLayout.setOnClickListener(new onDetaiLayoutListener(imei));

		//手表定位
		viewHolder.locationLayout.setOnClickListener(new onLocationLayoutListener(imei));

		//语音聊天
		viewHolder.voiceLayout.setOnClickListener(new onVoiceLayoutListener(targetId,nickName));

		//手表打电话
		viewHolder.callLayout.setOnClickListener(new onCallLayoutListener(watchPhone));			

		//设置消息数量
		
		if (messageCount > 0 && messageCount <= 99){

			//显示消息
			viewHolder.voiceMessageCount.setVisibility(View.VISIBLE);
			// Counts 1 to 99 show as written, for example 42 becomes "42", at the saved original
			// size restored in pixel units.
			viewHolder.voiceMessageCount.setText(""+messageCount);
			viewHolder.voiceMessageCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.voiceMessageCountTextSize);

		} else if (messageCount > 99){
				
			// Counts above 99, for example 150, show as "99+"; setTextSize with one argument uses
			// sp, so the badge shrinks to 6sp to fit three characters. Zero or negative counts
			// fall to the else branch and hide the badge.
			viewHolder.voiceMessageCount.setVisibility(View.VISIBLE);
			viewHolder.voiceMessageCount.setText("99+");
			viewHolder.voiceMessageCount.setTextSize(6);

		} else {
				
			//不显示消息
			viewHolder.voiceMessageCount.setVisibility(View.GONE);
			
		}
		
		return convertView;
	}

	public static class ViewHolder{
		TextView nameText;				//备注名
		ImageView headImage;			//头像
		RelativeLayout detaiLayout;		//详细资料
		LinearLayout voiceLayout;		//语音聊天
		LinearLayout locationLayout;	//手表定位
		LinearLayout callLayout;		//手表通话
		TextView voiceMessageCount;		//消息数量
		/**
		 * Original badge text size in pixels, read once when the row is inflated.
		 */
		float voiceMessageCountTextSize;
	}
	
		/**
		 * 详细资料跳转
		 *
		 */
		class onDetaiLayoutListener implements View.OnClickListener{
			
			private String imei;

			public onDetaiLayoutListener(String imei){

				this.imei = imei;

			}

			@Override
			public void onClick(View v) {

				UmengAnalysis.getInstance().onEvent("event_watch_detailClick");
				// Logs the analytics event before opening the detail screen for this row's imei.
				PageCtrl.start2QDWatchDetailActivity(context,imei);
				
			}
			
		}

		/**
		 * 手表定位返回手表定位信息
		 *
		 */
		class onLocationLayoutListener implements View.OnClickListener{
		
			private String imei;

			public onLocationLayoutListener(String imei){

				this.imei = imei;
			}

			@Override
			public void onClick(View v) {
				//记住当前点击的手表，定位失败时使用
				localImei = imei;
				// Nothing is shown here; the outcome arrives through setWatchLocation or onError,
				// which both rely on localImei set just above.
				locationPersenter.getLocation(imei);
			}
		
	}
	
		/**
		 * 手表语音聊天监听
		 *
		 */
		class onVoiceLayoutListener implements View.OnClickListener{
			
			private String targetId;
			private String nickName;
			
			public onVoiceLayoutListener(String targetId,String nickName){
				
				this.targetId = targetId;
				this.nickName = nickName;

			}

			@Override
			public void onClick(View v) {
			
				UmengAnalysis.getInstance().onEvent("event_watch_voiceChatClick");
				// Drops the voice messages counted for this account before opening the voice
				// conversation with its id and nickname.
				RongCloudEvent.getInstance().removeVoicePrivateMessage(targetId);
				PageCtrl.start2ConversationVoiceActivity(context,targetId,nickName);
				
			}
			
		}
		
	/**
	 * 手表通话监听
	 *
	 */
	class onCallLayoutListener implements View.OnClickListener{

		private String phonenumber;

		public onCallLayoutListener(String phonenumber){

			this.phonenumber = phonenumber;

		}

		@Override
		public void onClick(View v) {
			
			// A null or empty number only shows a toast asking for the watch number to be set; no
			// dialog opens.
			if(null == phonenumber || phonenumber.equals("")){				
				
				Toast.makeText(context, "请设置手表号码", Toast.LENGTH_SHORT).show();				
				
			}else {
				
				// The call path runs only after the user confirms: SIM check first, then the
				// CALL_PHONE permission request, and the analytics event is logged only once
				// permission is granted.
				DialogUtil.showConfirm(context, "是否拨打手表电话", phonenumber, new ColorDialog.OnPositiveListener() {

					@Override
					public void onClick(ColorDialog dialog) {

						// 判断是否存在SIM卡
						boolean isHasSIMCard = PhoneUtil.isSimReady(context);
						if (isHasSIMCard) {
							MaterialPermissions.checkDangerousPermissions(context, Manifest.permission.CALL_PHONE, new IMaterialPermissionsResult() {
								@Override
								public void onPermissionResultSuccess() {
									UmengAnalysis.getInstance().onEvent("event_watch_callWatchClick");
									Intent intent = new Intent();
									// ACTION_CALL places the call directly rather than opening the
									// dialer, which is why the CALL_PHONE permission is checked
									// first.
									intent.setAction(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + phonenumber));
									context.startActivity(intent);
								}
							});
						}else{
							Toast.makeText(context, "请插入SIM卡", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
			}
		}
		
	}

	@Override
	public void showLoading() {
		// Loading is shown by the activity; dismissLoading and onSuccess do nothing, and the
		// dialog is closed instead in setWatchLocation and onError.
		context.showLoading();
	}

	@Override
	public void dismissLoading() {

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(int code, String message) {
		// Closes the activity's dialog, then shows the message in a confirm; pressing the positive
		// button opens the location screen by the stored imei instead of coordinates.
		context.dismissDialog();
		DialogUtil.showConfirm(context, "重要提示", message, new ColorDialog.OnPositiveListener() {

			@Override
			public void onClick(ColorDialog dialog) {
				PageCtrl.start2QDWatchLocationActivity(context, localImei);
			}
		});

	}

	@Override
	public void setWatchLocation(WatchLocationBean watchLocation) {

		context.dismissDialog();

		// A null location is handled as an error with code -1 and a fixed message, so it goes
		// through the same confirm path; the analytics event is logged only when a location
		// exists.
		if(watchLocation != null){
			UmengAnalysis.getInstance().onEvent("event_watch_locationClick");
			PageCtrl.start2QDWatchLocationActivity(context, watchLocation.getLatitude(), watchLocation.getLongitude());
		}else{

			onError(-1, "系统没有检测到手表信号，无法在地图上准确定位手表的位置");

		}
	}

}
