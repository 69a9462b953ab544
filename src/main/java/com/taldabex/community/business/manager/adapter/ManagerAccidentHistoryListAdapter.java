/*
 * Binds ManagerAccidentBean rows to list items showing building, formatted create time, an
 * optional voice bar, optional text, an image grid through ManagerAccidentHistoryImgAdapter, and a
 * status label with an action link. Taps on the voice bar go to the ItemClickListener with the
 * position and holder. The public playVoice plays a row's recording through the single MediaPlayer
 * kept in mp. The action link opens the task list, detail or evaluation page depending on status.
 * A long press on the content text shows a copy popup placed at the last touch-down point, which
 * getRawXY records into rawx and rawy.
 */
package com.taldabex.community.business.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.webrequest.ManagerService;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.sdk.utils.StringUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 事故列表adapter
 */
public class ManagerAccidentHistoryListAdapter extends BaseAdapter<ManagerAccidentBean> {

	private LayoutInflater mInflater;
	private ItemClickListener itemClickListener;
	
	private ManagerService matterService;
	/**
	 * Holds one flag per mList entry, rebuilt in notifyDataSetChanged; it is false only for
	 * completed rows (status 2) whose score is null or 0.
	 */
	private List<Boolean> isScoreSubmitList;
	
	/**
	 * Receives the tapped row position and that row's holder, so the receiver can reach the
	 * holder's voice icon.
	 */
	public interface ItemClickListener{
		void onImgClick(int position,ViewHolder holder);
	}
	
	/**
	 * ctx is kept in mContext, which is later cast to Activity for the evaluation page, so an
	 * Activity is required here.
	 */
	public ManagerAccidentHistoryListAdapter(Activity ctx,ItemClickListener itemClickListener){
		super(ctx);
		mInflater = LayoutInflater.from(ctx);	
		mContext = ctx;
		this.itemClickListener = itemClickListener;

		matterService = new ManagerService(mContext);
	}
	
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.manager_adapter_accident_history_list_item,null);
			holder = new ViewHolder();
			holder.accident_status_tv = (TextView)convertView.findViewById(R.id.accident_status_tv);
			holder.accident_check_status_tv = (TextView)convertView.findViewById(R.id.accident_check_status_tv);
			holder.line = convertView.findViewById(R.id.line);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.accidentHouse = (TextView)convertView.findViewById(R.id.accident_house);
			holder.accidentTime = (TextView)convertView.findViewById(R.id.accident_time);

			holder.layoutVoice = (LinearLayout) convertView.findViewById(R.id.layout_sound);
			holder.ivVoice = (ImageView) convertView.findViewById(R.id.iv_sound);
			holder.tvVoice = (TextView) convertView.findViewById(R.id.tv_record);
			
			holder.accidentContent = (TextView)convertView.findViewById(R.id.accident_content);
			holder.accidentPicContent = (LinearLayout)convertView.findViewById(R.id.accident_img_container);
			holder.accidentPicGridView = (MyGridView)convertView.findViewById(R.id.accident_pic_grid_view);
			
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		

		String buildingDes = mList.get(position).getBuilding();
		// A value of 1 sends the status 1 link to the detail page instead of the task list.
		final int longHuStatu = mList.get(position).getIsLongHu();
		String accidentTime =  DateUtil.getSimpleFormatStr(new Date(mList.get(position).getCreateTime()));
		holder.accidentHouse.setText(buildingDes);
		holder.accidentTime.setText(accidentTime);
		// The voice bar is shown only for a non-empty voice string and a positive duration; for
		// example, voiceNum 8 gives width 100 + 8 * 15 = 220 and the label 8".
		if(mList.get(position).getVoice() != null && mList.get(position).getVoice().length() > 0 &&
				mList.get(position).getVoiceNum() != null && mList.get(position).getVoiceNum() > 0){
			//有语音
			holder.layoutVoice.setVisibility(View.VISIBLE);
			holder.tvVoice.setWidth(getVoiceWidth(mList.get(position).getVoiceNum()));
			holder.tvVoice.setText(mList.get(position).getVoiceNum()+"\"");
		}else{
			holder.layoutVoice.setVisibility(View.GONE);
		}
		
		// The final copy lets the anonymous listener pass this row's holder to the callback.
		final ViewHolder clickHolder=holder;
		holder.layoutVoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemClickListener.onImgClick(position,clickHolder);
				
			}
		});
		// Stays empty when the row has no text, so the copy text then has an empty segment between
		// its slashes.
		String acctidentText = "";
		if(mList.get(position).getContent() != null && mList.get(position).getContent().length() > 0){
			//有文字
			holder.accidentContent.setVisibility(View.VISIBLE);
			acctidentText = mList.get(position).getContent();
			holder.accidentContent.setText(acctidentText);
		}else{
			holder.accidentContent.setVisibility(View.GONE);
		}

		// getPics is read without a null check, so each bean must supply a list; a new grid
		// adapter is built on every bind.
		if(mList.get(position).getPics().size() == 0){
			//当pic没有东西时，整个容器设为不可见
			holder.accidentPicContent.setVisibility(View.GONE);
		}else{
			//有图片
			holder.accidentPicContent.setVisibility(View.VISIBLE);
			List<String> pics = mList.get(position).getPics();
			holder.accidentPicGridView.setAdapter(new ManagerAccidentHistoryImgAdapter(mContext, pics));
		}
		
		
		// A null status becomes -1, which matches no case and leaves the labels cleared by the
		// reset below.
		final int status = mList.get(position).getStatus() == null ? -1 : mList.get(position).getStatus();
		int commentStatus = mList.get(position).getCommentStatus();
		//先重置状态显示
		holder.accident_check_status_tv.setVisibility(View.GONE);
		holder.accident_check_status_tv.setText("");
		holder.accident_status_tv.setText("");
		
		String statusText = "";
		switch(status){
			case 0://待处理
				statusText = "待处理";
				holder.accident_status_tv.setText("待处理");
				holder.accident_check_status_tv.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
				break;
			case 1://处理中
				statusText = "处理中";
				holder.accident_status_tv.setText("处理中");
				holder.accident_check_status_tv.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
				if(longHuStatu != 1){
					holder.accident_check_status_tv.setText("处理详情");
				}else{
					holder.accident_check_status_tv.setText("查看进度");
				}
				break;
			case 2://已完成
				statusText = "已完成";
				holder.accident_status_tv.setText("已完成");
				// A commentStatus of 1 hides the evaluate link on completed rows; any other value
				// shows it.
				if(1 == commentStatus){
					holder.accident_check_status_tv.setVisibility(View.GONE);
				} else {
					holder.accident_check_status_tv.setVisibility(View.VISIBLE);
				}
				holder.line.setVisibility(View.VISIBLE);
				holder.accident_check_status_tv.setText("评价服务");
				break;
			case 3://已废弃
				statusText = "废弃";
				holder.accident_status_tv.setText("废弃");
				holder.accident_check_status_tv.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
				break;
			case 4://未同步
				statusText = "未同步";
				holder.accident_status_tv.setText("未同步");
				holder.accident_check_status_tv.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		
		// The status captured at bind time picks the destination: status 1 opens the task list or,
		// when isLongHu is 1, the detail page; status 2 opens evaluation with the bean. Other
		// statuses do nothing, and their link is hidden anyway.
		holder.accident_check_status_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (status) {
				case 1://处理中
					if(longHuStatu != 1){
						PageHelper.start2ManagerAccidentTaskListActivity(mContext, mList.get(position).getId());
                    }else{
						//跳转详情页面
						PageHelper.start2AccidentDetail(mContext, mList.get(position).getId(), "");
					}
					break;
				case 2://已完成 评价服务
					PageHelper.start2ManagerAccidentEvaluateActivityV24((Activity)mContext,mList.get(position));
					break;
				default:
					break;
				}//switch end
			}
		});
		
		//当是最后一个cell的时候，更新布局将底部线条设置成可见
		if(position == getCount()-1){
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		
		// Installs the touch listener that records where the finger went down, which showCopyPop
		// uses to place the popup.
		getRawXY(holder.accidentContent);
		// Joins time, building, text and status label with slashes and ends with a full stop.
		final String copyText = accidentTime+"/"+buildingDes+"/"+acctidentText+"/"+statusText+"。";
		holder.accidentContent.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showCopyPop(v,copyText);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Rebuilding the flags first keeps them the same length as mList before the list redraws.
		initIsScoreSubmit();
		super.notifyDataSetChanged();
	}
   

   private void initIsScoreSubmit(){
	   //初始化是否已经评分.
	   isScoreSubmitList = new ArrayList<Boolean>();
	   // Adds exactly one flag per bean, in list order.
	   for (ManagerAccidentBean matter : mList) {
		if(matter.getStatus() != null && matter.getStatus() == 2 && (matter.getScore() == null || matter.getScore() == 0)){
			//已完成,但是分数是null或者0
			isScoreSubmitList.add(false);
		}else{
			//其他情况(处理中,已经评分)
			isScoreSubmitList.add(true);
		}
		} 

   }
	
   public class ViewHolder{
		public TextView accidentHouse;
		public TextView accidentTime;
		// 声音控件
		public LinearLayout layoutVoice;
		public ImageView ivVoice;
		public TextView tvVoice;
		
		public TextView accidentContent;
		public TextView accident_status_tv;

		public TextView accident_check_status_tv;
		
		public View line;

		public View bottomLine;

		public LinearLayout accidentPicContent;
		public MyGridView accidentPicGridView;
	}
   
   
   /**
    * 根据长度来计算的录制语音界面的宽度，15像素一秒，超过20秒固定为400
    * @param length
    * @return
    */
   private int getVoiceWidth(Integer length) {
		// Durations above 20 seconds are fixed at 400; for example, 5 gives 100 + 75 = 175, and 20
		// gives 400 either way.
		return (length != null && length > 20 ? 400 : 100+length * 15);
	}
   
   private MediaPlayer mp = null;
	/**
	 * Acts only when mp is null, so a call while a recording plays is ignored. Otherwise it
	 * prepares the voice source synchronously, starts it and runs ivVoice's background, which must
	 * be an AnimationDrawable.
	 */
	public void playVoice(final int position,final ViewHolder holder){
		try {
			if(mp == null){
				mp = new MediaPlayer();
				mp.setDataSource(mList.get(position).getVoice());
				mp.prepare();
				mp.start();
				final AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivVoice.getBackground();
				if(!animationDrawable.isRunning()){
					animationDrawable.start();
				}
				// On completion the player is released and mp set to null, so the next call can
				// build a new one; the animation is stopped and reset to frame 0.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						ManagerAccidentHistoryListAdapter.this.mp.release();
						ManagerAccidentHistoryListAdapter.this.mp = null;
						if(animationDrawable.isRunning()){
							animationDrawable.stop();
							animationDrawable.selectDrawable(0);
						}
					}
				});
			}
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Releasing a partly set-up player and clearing mp keeps later calls from being
			// blocked by a failed attempt.
			if (mp != null) { mp.release(); mp = null; }
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (mp != null) { mp.release(); mp = null; }
		} catch (IOException e) {
			e.printStackTrace();
			if (mp != null) { mp.release(); mp = null; }
		}
		
	}
	
	/**
	 * 长按Content内容弹出复制框
	 * 
	 * @param v
	 */
	public void showCopyPop(View v,final String copyText) {

		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.common_copy_layout, null);
		// Tapping anywhere on the popup view copies the text and dismisses it.
		final PopupWindow mPopw = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				StringUtil.copy2Clipboard(mContext, copyText);
				mPopw.dismiss();
			}
		});
		Drawable copyImage = mContext.getResources().getDrawable(R.drawable.common_pop_black);
		// The background drawable's intrinsic size is added to the measured content size when
		// positioning.
		int copyImageHeight = copyImage.getIntrinsicHeight();
		int copyImageWidth = copyImage.getIntrinsicWidth();
		popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The margins of 10 and 50 pad the measured size.
		int height = popView.getMeasuredHeight() + copyImageHeight + 10;
		int width = popView.getMeasuredWidth() + copyImageWidth + 50;
		mPopw.setBackgroundDrawable(copyImage);

		mPopw.setFocusable(true);
		mPopw.setOutsideTouchable(true);

		// Centers the popup on the touch point and places it just above; for example, rawx 500
		// with width 200 gives x 400, and rawy 800 with height 120 gives y 680.
		mPopw.showAtLocation(v, Gravity.NO_GRAVITY, rawx - width / 2, rawy - height);
	}
	
	/**
	 * Shared by all rows, so these hold the last touch-down on any content view.
	 */
	public int rawx = 0;
	public int rawy = 0;
	public void getRawXY(View view){
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 int eventaction = event.getAction();
	    	        
	    	        switch (eventaction) {
	    	        case MotionEvent.ACTION_DOWN: 
	    	            rawx = (int)(event.getRawX());
	    	            rawy = (int)(event.getRawY());
	    	             break;
	    	        default:
	    	             break;
	    	        }
	    	    // Returning false lets the event go on to long-click detection, so the long press
	    	    // still fires after the point is recorded.
	    	    return false;
			}
		});
	}

}
