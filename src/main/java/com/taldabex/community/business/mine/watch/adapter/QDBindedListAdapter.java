/*
 * Binds each bound watch in a list to a row with the account's nickname, round head image and
 * unread-voice badge, and gives each row four tap targets. The detail, voice and call taps act at
 * once. A location tap stores that row's imei in localImei and asks the location presenter for a
 * position. The presenter reports back to this same adapter through the ILocationListener
 * callbacks. Those callbacks close the host activity's dialog, then either open the map at the
 * returned coordinates or show a confirm dialog whose button opens the location page for the
 * stored imei.
 */
package com.taldabex.community.business.mine.watch.adapter;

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
import com.taldabex.community.business.mine.watch.activity.WatchBindedListActivity;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchListBean;
import com.taldabex.community.business.mine.watch.bean.WatchLocationBean;
import com.taldabex.community.business.mine.watch.listener.ILocationListener;
import com.taldabex.community.business.mine.watch.presenter.IlocationPersenter;
import com.taldabex.community.business.mine.watch.presenter.LocationPersenter;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.utils.PhoneUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

public class QDBindedListAdapter extends BaseAdapter implements ILocationListener {

	private LayoutInflater inflater;
	private WatchBindedListActivity context;
	private List<WatchListBean> data;
	/**
	 * Holds the imei from the most recent location tap. Each tap overwrites it, and onError's
	 * dialog button reads whatever value it holds when pressed.
	 */
	private String localImei;// 用于点击监听 和 错误提示判断用
	
	public QDBindedListAdapter(WatchBindedListActivity context,List<WatchListBean> data){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}
	
	@Override
	public int getCount() {
		// The list is kept by reference, not copied, so the count follows any later change the
		// caller makes to it.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// A row is inflated only when there is no recycled view; otherwise the holder stored
			// in the tag is reused, so the findViewById lookups run once per row view.
			convertView = inflater.inflate(R.layout.watch_activity_bindedlist_adapter, null);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.watch_adapter_headImage);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.watch_adapter_nameText);
			viewHolder.detaiLayout = (RelativeLayout) convertView.findViewById(R.id.watch_adapter_detailLayout);
			viewHolder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.watch_adapter_voiceLayout);
			viewHolder.locationLayout = (LinearLayout) convertView.findViewById(R.id.watch_adapter_locationLayout);
			viewHolder.callLayout = (LinearLayout) convertView.findViewById(R.id.watch_adapter_callLayout);
			viewHolder.voiceMessageCount = (TextView) convertView.findViewById(R.id.watch_adapter_voiceMessageCount);
			// Saves the layout's own badge text size in pixels. The 99+ branch shrinks the text,
			// and a recycled row must get this size back when it later shows a smaller count.
			viewHolder.voiceMessageCountTextSize = viewHolder.voiceMessageCount.getTextSize();
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		WatchAccountInfoBean bindInfoBean = data.get(position).getAccountInfo();
		viewHolder.nameText.setText(bindInfoBean.getNickName());
		ImageManager.displayCircleImage(context,bindInfoBean.getHeadImg(),viewHolder.headImage);
		final String imei = data.get(position).getImei();
		final String targetId = data.get(position).getAccountInfo().getId();
		final String nickName = data.get(position).getAccountInfo().getNickName();
		final String watchPhone = data.get(position).getWatchPhone().getWatchPhone();
		// The unread count is looked up by the account id, not by imei.
		int messageCount = RongCloudEvent.getInstance().getVoiceMessageCountById(bindInfoBean.getId());
		// New listeners are built on every bind, so a recycled row always carries the current
		// row's imei, id, name and phone.
		viewHolder.detaiLayout.setOnClickListener(new onDetaiLayoutListener(imei));
		viewHolder.locationLayout.setOnClickListener(new onLocationLayoutListener(imei));
		viewHolder.voiceLayout.setOnClickListener(new onVoiceLayoutListener(targetId,nickName));
		viewHolder.callLayout.setOnClickListener(new onCallLayoutListener(watchPhone));
		// Three cases: a count of 5 shows "5" at the saved size; 150 shows "99+" at a smaller
		// size; 0 or a negative count hides the badge.
		if(messageCount>0&&messageCount<=99){
			viewHolder.voiceMessageCount.setVisibility(View.VISIBLE);
			viewHolder.voiceMessageCount.setText(""+messageCount);
			viewHolder.voiceMessageCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.voiceMessageCountTextSize);
		}else if(messageCount>99){
			viewHolder.voiceMessageCount.setVisibility(View.VISIBLE);
			viewHolder.voiceMessageCount.setText("99+");
			// The single-argument setTextSize reads 6 as scaled pixels (sp), unlike the pixel unit
			// used for the saved size above.
			viewHolder.voiceMessageCount.setTextSize(6);
		}else{
			viewHolder.voiceMessageCount.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class onDetaiLayoutListener implements View.OnClickListener{

		private String imei;
		
		public onDetaiLayoutListener(String imei){
			this.imei = imei;
		}
		
		@Override
		public void onClick(View view) {
			ThirdAnalysisManager.getInstance().onEvent("event_watch_detailClick");
			PageHelper.start2QDWatchDetailActivity(context, imei);
		}
		
	}
	
	class onVoiceLayoutListener implements View.OnClickListener{
		private String targetId,nickName;
		
		public onVoiceLayoutListener(String targetId,String nickName){
			this.targetId = targetId;
			this.nickName = nickName;
		}

		@Override
		public void onClick(View v) {
			ThirdAnalysisManager.getInstance().onEvent("event_watch_voiceChatClick");
			// Calls removeVoicePrivateMessage for this account before the voice conversation page
			// opens.
			RongCloudEvent.getInstance().removeVoicePrivateMessage(targetId);
			PageHelper.start2ConversationVoiceActivity(context, targetId, nickName);	
		}
		
	}
	
	class onLocationLayoutListener implements View.OnClickListener{
		private String imei;
		
		public onLocationLayoutListener(String imei){
			this.imei = imei;
		}

		@Override
		public void onClick(View v) {
			// The imei is stored before the request is made, so the error callback can still find
			// the watch that was tapped.
			localImei = imei;
			locationPersenter.getLocation(imei);
		}
		
	}
	
	
	class onCallLayoutListener implements View.OnClickListener{

		private String phonenumber;
		
		public onCallLayoutListener(String phonenumber){
			this.phonenumber = phonenumber;
		}
		
		@Override
		public void onClick(View v) {
			// A null or empty number shows a short toast instead of starting a call; only a
			// non-empty number reaches PhoneUtil.callPhone with its prompt text.
			if(phonenumber!=null&&!phonenumber.equals("")){
				PhoneUtil.callPhone(context, "\u662f\u5426\u62e8\u6253\u624b\u8868\u7535\u8bdd", phonenumber);
			}else{
				Toast.makeText(context, "\u8bf7\u8bbe\u7f6e\u624b\u8868\u53f7\u7801", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**
	 * Caches one row's views. voiceMessageCountTextSize keeps the badge's original pixel size so
	 * it can be restored on reuse.
	 */
	public static class ViewHolder {
		ImageView headImage;
		TextView nameText;
		RelativeLayout detaiLayout;
		LinearLayout voiceLayout;
		LinearLayout locationLayout;
		LinearLayout callLayout;
		TextView voiceMessageCount;
		float voiceMessageCountTextSize;
	}
	
	/**
	 * Field initializers run during construction, so the presenter exists before any row can be
	 * tapped. It receives this adapter as its listener.
	 */
	private IlocationPersenter locationPersenter = new LocationPersenter(this);

	@Override
	public void setWatchLocation(WatchLocationBean watchLocation) {
		// The host activity's dialog is closed before either outcome is handled.
		context.dismissDialog();
		if(watchLocation!=null){
			ThirdAnalysisManager.getInstance().onEvent("event_watch_locationClick");
			PageHelper.start2QDWatchLocationActivity(context, watchLocation.getLatitude(),watchLocation.getLongitude());
		}else{
			// A null location goes through onError with code -1 and a fixed message, so the user
			// sees the same confirm dialog as for a presenter error.
			onError(-1, "\u7cfb\u7edf\u6ca1\u6709\u68c0\u6d4b\u5230\u624b\u8868\u4fe1\u53f7\uff0c\u65e0\u6cd5\u5728\u5730\u56fe\u4e0a\u51c6\u786e\u5b9a\u4f4d\u624b\u8868\u7684\u4f4d\u7f6e");
		}
	}

	@Override
	public void showLoading() {
		// Loading is shown through the host activity. dismissLoading does nothing here; the dialog
		// is closed by context.dismissDialog() in setWatchLocation and onError instead.
		context.showLoading();	
	}

	@Override
	public void dismissLoading() {
	}

	@Override
	public void onError(int code, String message) {
		context.dismissDialog();
		// The positive button opens the location page by imei instead of by coordinates, using
		// localImei as it stands at the moment of the press.
		DialogUtil.showConfirm(context, "\u91cd\u8981\u63d0\u793a",message,new ColorDialog.OnPositiveListener() {
			@Override
			public void onClick(ColorDialog dialog) {
				PageHelper.start2QDWatchLocationActivity(context, localImei);
			}
		});
	}

	@Override
	public void onSuccess() {
	}

}
