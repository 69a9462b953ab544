/*
 * Connects a room-picking view to SelectRoomModel along two paths that share buildingId, which
 * setBuildingId can change between calls. loadData fetches one page of rooms for that building and
 * hands the list, with the total page count, to the view. The TextWatcher from
 * getFilterTextWatcher runs a keyword search after each edit and shows the matches or an empty
 * state. A sequence counter drops any search reply that belongs to an older edit. Clearing the
 * text switches the view back to the full room list.
 */
package com.taldabex.community.business.baseinfo.brick.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.brick.fragment.ISearchRoomView;
import com.taldabex.community.business.baseinfo.brick.model.SelectRoomModel;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.INetDataHasTotalPageCallBack;

import java.util.List;

/** <pre>
 * 项目模块名 		： 业主
 * 功能描述 			：选择房间Presenter
 * </pre> */
public class SelectRoomPresenter{

	private Context mContext;
	private ISearchRoomView mISearchRoomView;
	private SelectRoomModel mSelectModel;
	private String buildingId;
	/**
	 * Goes up by one on every text change, and each search callback keeps the value from its own
	 * edit; for example, typing "1" then "12" gives 1 and 2, so a late reply for "1" sees 1 != 2
	 * and is ignored.
	 */
	private int mSearchSeq;

	public SelectRoomPresenter(Context context,String buildId ,ISearchRoomView iSearchRoomView){
		this.mContext = context;
		this.mISearchRoomView = iSearchRoomView;
		this.buildingId = buildId;
		mSelectModel = new SelectRoomModel(context);
	}

	public void setBuildingId(String buildingId){
		this.buildingId = buildingId;
	}

	/**
	 * pageNo and pageSize go to the model unchanged; success and failure both end the refresh and
	 * hide loading first, so the view never stays stuck in a loading state.
	 */
	public void loadData(int pageNo, int pageSize) {
		mSelectModel.getRoomList(pageNo, pageSize, buildingId,new INetDataHasTotalPageCallBack<List<BrickRoomBean>>() {
			
			@Override
			public void onSuccessCallBack(List<BrickRoomBean> result, int totalPage) {
				mISearchRoomView.onRefreshComplete();
				mISearchRoomView.hideLoading();
				mISearchRoomView.upDataRoomList(result,totalPage);
			}
			
			@Override
			public void onStartCallBack() {
				mISearchRoomView.showLoading();
			}
			
			@Override
			public void onFailCallBack(String msg) {
				mISearchRoomView.onRefreshComplete();
				mISearchRoomView.hideLoading();
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public TextWatcher getFilterTextWatcher() {
		TextWatcher textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The counter moves before the text is checked, so clearing the field also makes
				// pending searches stale and a late reply cannot replace the full list.
				final int seq = ++mSearchSeq;
				// With text present but no buildingId, nothing is sent and the view keeps its
				// current state.
				if(s!=null && !TextUtils.isEmpty(s.toString())&& buildingId != null){
					mSelectModel.getRoomBykeyWord(buildingId, s.toString(), new INetDataCallBack<List<BrickRoomBean>>() {
						
						@Override
						public void onSuccessCallBack(List<BrickRoomBean> result) {
							if(seq != mSearchSeq) return;
							// A null list is treated like an empty one and shows the no-match
							// state.
							if(result!=null && result.size()>0){
								mISearchRoomView.hideSearchEmpty();
								mISearchRoomView.upDataSearchList(result);
								mISearchRoomView.showSearchList();
							}else{
								mISearchRoomView.showSearchEmpty();
							}
						}
						
						@Override
						public void onStartCallBack() {
							
						}
						
						@Override
						public void onFailCallBack(String msg) {
							// The failure message is not shown; the view just falls back to the
							// empty state.
							if(seq != mSearchSeq) return;
							mISearchRoomView.showSearchEmpty();
						}
					});
				}else if(s!=null && TextUtils.isEmpty(s.toString())){
					mISearchRoomView.hideSearchEmpty();
					mISearchRoomView.showRoomList();
				}
			}
		};
		return textWatcher;
	}

}
