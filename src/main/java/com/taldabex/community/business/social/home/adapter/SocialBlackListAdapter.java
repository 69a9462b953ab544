/*
 * Lists blocked users with an avatar, a name and a remove button. Tapping remove opens a
 * confirmation alert whose listener calls IMService.unBlack for that user. A loading dialog, kept
 * in one field for all rows, is shown when the request starts and dismissed on success or failure.
 * When the response JSON has code "200", a toast is shown and removeItemData drops the row.
 * setData replaces the list, setDataAll appends to it, and each change calls notifyDataSetChanged.
 */
package com.taldabex.community.business.social.home.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialBlackBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.im.httpservice.IMService;
import com.taldabex.community.global.utils.AlertUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialBlackListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Starts empty, so the one-argument constructor gives a count of 0; the other constructor and
	 * setData replace it with the caller's list.
	 */
	private List<SocialBlackBean> mList=new ArrayList<SocialBlackBean>();
	/**
	 * One dialog field for the whole adapter; each request start replaces what it holds.
	 */
	private Dialog progressDialog;
	
	
	public SocialBlackListAdapter(Context c) {
		this.context = c;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public SocialBlackListAdapter(Context c,List<SocialBlackBean> mList) {
		this.mList=mList;
		this.context = c;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.black_list_item,
					null);

			holder = new ItemHolder();
			holder.avatorIv = (CircleImageView) convertView.findViewById(R.id.avatorIv);
			holder.userNameTv = (TextView) convertView.findViewById(R.id.userNameTv);
			holder.removeBt = (Button) convertView.findViewById(R.id.removeBt);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// The cast matches getItem, which returns the entry of mList at this position.
		final SocialBlackBean bean = (SocialBlackBean) getItem(position);

		if (bean != null) {
			try {
				ImageLoaderUtils.displayImage(bean.getUserHeadImageUrl(), holder.avatorIv, ImageLoaderUtils.getElephantImageOptions(), null);
				holder.userNameTv.setText(bean.getUserName());
				holder.removeBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The listener given to the alert starts the unblock request for this
						// row's user.
						AlertUtil.alert(context, "温馨提示", "您是否删取消黑名单", "确定", "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								IMService imService=new IMService(context);
								// The user id is sent as a one-element array.
								imService.unBlack(new String[]{bean.getUserId()}, new BaseHttpRequestCallBack() {
									@Override
									public void onSuccessCallBack(String result) {
										// The dialog is dismissed before parsing, so it closes
										// even when the response is not valid JSON.
										if (progressDialog != null) {
											progressDialog.dismiss();
										}										
										try {
											JSONObject jsonObject=new JSONObject(result);
											String code=jsonObject.optString("code");											
											// optString gives an empty string when "code" is
											// absent, so only an exact "200" removes the row.
											if(code.equals("200")){
												// A duration of 0 is Toast.LENGTH_SHORT.
												Toast.makeText(context, "从黑名单中解除", 0).show();
												// Uses the position taken when the row was bound.
												removeItemData(position);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}																
									@Override
									public void onStartCallBack() {
										// The previous dialog is handed to the helper, and the one
										// it returns is stored for the later dismiss.
										progressDialog=AlertUtil.showLoadingDialog(context,
												progressDialog);
									}																
									@Override
									public void onFailureCallBack(HttpException error, String msg) {
										if (progressDialog != null) {
											progressDialog.dismiss();
										}										
									}
								});
								
							}
						});
						
						
						
					}
				});
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return convertView;
	}
	
	public static class ItemHolder {
		CircleImageView avatorIv;
		TextView userNameTv;
		Button removeBt;
	}
	
	/**
	 * Adds to the current list object, which may be the caller's list from setData or the
	 * constructor. Assumes list is non-null.
	 */
	public void setDataAll(List<SocialBlackBean> list) {
		mList.addAll(list);
		SocialBlackListAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Keeps a reference to the caller's list, so later setDataAll and removeItemData calls change
	 * that same object.
	 */
	public void setData(List<SocialBlackBean> list) {
		mList=list;
		SocialBlackListAdapter.this.notifyDataSetChanged();
	}
	
	/**
	 * Removing an index moves every later row up by one. Removing position 1 of 4 leaves 3 rows,
	 * and the old position 2 becomes 1.
	 */
	public void removeItemData(int position){
		mList.remove(position);
		SocialBlackListAdapter.this.notifyDataSetChanged();
	}
	
}
