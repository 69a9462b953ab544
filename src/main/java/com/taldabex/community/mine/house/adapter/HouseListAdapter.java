/*
 * Binds the user's house bindings to list rows and wires each row's actions. getView picks the
 * row's look and buttons from the audit status, where 0 is pending, 1 approved and 2 rejected.
 * Cancelling runs cancelApply, CancelApplyCallback, a confirm dialog, then unbindRoom. Deleting
 * runs confirmDelete, DeleteHouseListener, then DeleteHouseCallback. The three request models are
 * made once per adapter and reused for every row. Removals are reported to the HouseListListener.
 */
package com.taldabex.community.mine.house.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.mine.house.member.ApplyCancelModel;
import com.taldabex.community.mine.house.member.ApplyDetailModel;
import com.taldabex.community.mine.house.member.ApplyRoomModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;

import java.util.List;

/**
 * 房屋列表适配器
 */
public class HouseListAdapter extends BaseAdapter<BrickBindingRoomBean> {
	private static final String TAG = "MineHouseListViewAdpter";
	private LayoutInflater inflater;
	/**
	 * May be null; every place that calls it checks first. It is package-private so the callback
	 * and listener classes in this package can reach it.
	 */
	HouseListListener listener;
	/**
	 * Package-private because DeleteHouseListener fills and sends it.
	 */
	ApplyRoomModel deleteRequest;
	private ApplyDetailModel cancelRequest;
	private ApplyCancelModel unbindRequest;


	/**
	 * onApplyCancelled receives the list unchanged; onRoomDeleted receives it after the bean was
	 * removed.
	 */
	public interface HouseListListener {
		void onApplyCancelled(List<BrickBindingRoomBean> roomList, BrickBindingRoomBean bean, int position);

		//已删除
		void onRoomDeleted(List<BrickBindingRoomBean> roomList, BrickBindingRoomBean bean, int position);
	}

	/**
	 * The context is typed Activity, but the loading calls cast it to QDBaseActivity, so it must
	 * be one.
	 */
	public HouseListAdapter(Activity context, List<BrickBindingRoomBean> mList, HouseListListener listener) {
		super(context, mList);
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		deleteRequest = new ApplyRoomModel();
		cancelRequest = new ApplyDetailModel();
		unbindRequest = new ApplyCancelModel();
	}





	/**
	 * Called from CancelApplyConfirmListener after the user confirms. It sends the binding id to
	 * the unbind request and, on success, removes the row and reports onRoomDeleted, as the delete
	 * path does.
	 */
	final void unbindRoom(final BrickBindingRoomBean bean, final int position) {
		unbindRequest.setApplyId(bean.getBindId());
		unbindRequest.request(new QDHttpParserCallback<BaseBean>() {

			@Override
			public void onSuccess(QDResponse<BaseBean> response) {
				if (response.isSuccess()) {
					mList.remove(bean);
					notifyDataSetChanged();
					if (listener != null) {
						listener.onRoomDeleted(mList, bean, position);
					}
				} else {
					ToastUtils2.showToast(mContext, response.getMsg());
				}
			}

			@Override
			public void onAfter(QDResponse response , Exception e) {
				((QDBaseActivity) mContext).hideLoading();
			}

			@Override
			public void onBefore(BaseRequest request) {
				((QDBaseActivity) mContext).showLoading();
			}
		});
	}

	/**
	 * Does not unbind directly: it first sends the detail request, and CancelApplyCallback decides
	 * from the reply whether to ask for confirmation.
	 */
	private void cancelApply(final BrickBindingRoomBean bean, final int position) {
		cancelRequest.setApplyId(bean.getBindId());
		cancelRequest.Settings().setCustomError(false);
		cancelRequest.request(new CancelApplyCallback(this,bean,position));

	}

	/**
	 * Nothing is sent until the dialog is confirmed; DeleteHouseListener then builds and sends the
	 * request.
	 */
	private void confirmDelete(final BrickBindingRoomBean bean, final int position) {
		DialogUtils.showConfirmDialog(mContext, "确定要删除该房屋吗？", new DeleteHouseListener(this, bean, position));

	}

	/**
	 * Gives the row container and its text views one selected state so the layout's selectors
	 * restyle them together. Approved rows and type-1 applications get true.
	 */
	private void setItemSelected(HouseItemHolder h, boolean selesct) {
		h.itemLayout.setSelected(selesct);
		h.roleInfo.setSelected(selesct);
		h.projectName.setSelected(selesct);
		h.houseInfo.setSelected(selesct);
		h.roleInfo.setSelected(selesct);
		h.roleInfo.setSelected(selesct);

	}



	@Override
	@SuppressLint({ "InflateParams", "ViewHolder" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
		// first inflated.
		HouseItemHolder h;
		if (convertView == null) {
			// Inflated without a parent, so layout params on the XML root are not applied; the
			// InflateParams lint warning is suppressed above.
			convertView = inflater.inflate(R.layout.mine_adapter_house_list_item, null);
			h = new HouseItemHolder();
			h.rootView = convertView;
			h.houseLayout = (RelativeLayout) convertView.findViewById(R.id.house_layout);
			h.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ly);
			h.houseInfo = (TextView) convertView.findViewById(R.id.house_info);
			h.auditStatus = (TextView) convertView.findViewById(R.id.house_audit_status);
			h.roleInfo = (TextView) convertView.findViewById(R.id.role_info);
			h.topLine=convertView.findViewById(R.id.action_top_line);
			h.actionBtn = (TextView) convertView.findViewById(R.id.action_btn);
			h.deleteIcon = (ImageView) convertView.findViewById(R.id.house_delete_iv);
			h.projectName = (TextView)convertView.findViewById(R.id.house_project_name);
			h.bottomSpace = convertView.findViewById(R.id.bottom_space);
			convertView.setTag(h);
		} else {
			h = (HouseItemHolder) convertView.getTag();
		}
		final BrickBindingRoomBean bean = mList.get(position);


		// A null status counts as approved. For example, a bean whose getAuditStatus() is null
		// takes case 1 here and in the row click below. Values other than 0 to 2 match no case and
		// keep what the recycled view last showed.
		final int capturedStatus = bean.getAuditStatus() == null ? 1 : bean.getAuditStatus();
		h.projectName.setText(bean.getRoom().getProjectName());
		switch (capturedStatus) {
			case 0://审核中
				h.auditStatus.setVisibility(View.VISIBLE);
				h.deleteIcon.setVisibility(View.GONE);
				h.auditStatus.setText("审核中");
				// equals(1) needs a non-null apply type. Type 1 gets no action button and a
				// selected look, and the row click opens the audit page instead.
				if (bean.getApplyType().equals(1)) {
					h.actionBtn.setVisibility(View.GONE);
					h.topLine.setVisibility(View.GONE);
					setItemSelected(h, true);
					h.bottomSpace.setVisibility(View.VISIBLE);
					h.actionBtn.setBackgroundResource(R.color.c2);
				} else {
					h.actionBtn.setVisibility(View.VISIBLE);
					h.topLine.setVisibility(View.VISIBLE);
					setItemSelected(h, false);
					h.bottomSpace.setVisibility(View.GONE);
					h.actionBtn.setBackgroundResource(R.color.my_house_shadow_bg);
					h.actionBtn.setText(R.string.cancel_apply);
					// A new listener on each bind captures this row's bean and position and
					// replaces the one a recycled view still holds.
					h.actionBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelApply(bean,position);
						}
					});

				}
				break;

			// Approved rows use only the delete icon, not the action button.
			case 1://审核通过
				h.auditStatus.setVisibility(View.GONE);
				h.deleteIcon.setVisibility(View.VISIBLE);
				setItemSelected(h, true);
				h.topLine.setVisibility(View.GONE);
				h.actionBtn.setVisibility(View.GONE);
				h.bottomSpace.setVisibility(View.VISIBLE);
				break;

			// Both apply types get a delete button; the type only chooses the selected look and
			// the background.
			case 2://审核未通过
				h.auditStatus.setVisibility(View.VISIBLE);
				h.deleteIcon.setVisibility(View.GONE);
				h.auditStatus.setText("审核未通过");
				if (bean.getApplyType().equals(1)) {
					setItemSelected(h, true);
					h.actionBtn.setBackgroundResource(R.color.c2);
				} else {
					setItemSelected(h, false);
					h.actionBtn.setBackgroundResource(R.color.my_house_shadow_bg);
				}
				h.actionBtn.setVisibility(View.VISIBLE);
				h.topLine.setVisibility(View.VISIBLE);
				h.bottomSpace.setVisibility(View.GONE);
				h.actionBtn.setText(R.string.delete);
				h.actionBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDelete(bean,position);
					}
				});
				break;

		}

		h.houseInfo.setText(bean.getRoom().getShowDesc());
		// The identity value goes through Integer.valueOf and is used as an index into
		// AppConfig.ROLE_NAMES_FULL, so it must be a valid index into that array.
		h.roleInfo.setText("身份：" + AppConfig.ROLE_NAMES_FULL[Integer.valueOf(bean.getHkIndentity())]);


		// Approved rows open the house detail only when the identity is in AppConfig.ROLE_IDS.
		// Pending and rejected rows open the audit page only for apply type 1. Other rows do
		// nothing.
		h.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (capturedStatus) {
					case 1://审核通过
						if (PageUtil.contains(bean.getHkIndentity(), AppConfig.ROLE_IDS)) {
							PageNavigator.openHouseDetail(mContext, bean.getRoom().getId());
						}
						break;
					case 2://审核未通过
					case 0://审核中，然后和审核未通过合在一起
						if (bean.getApplyType().equals(1)) {
							PageNavigator.openHouseAudit(mContext, bean);
						}
						break;
				}
			}
		});

		// Set on every row, but only approved rows show the icon; the other states set it to GONE.
		h.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDelete(bean,position);
			}
		});
		return convertView;
	}


	/**
	 * Holds the inflated row's child views and is stored as the convert view's tag.
	 */
	private class HouseItemHolder {
		private View rootView;
		private RelativeLayout houseLayout;
		private LinearLayout itemLayout;
		private TextView houseInfo;
		private TextView auditStatus;
		private TextView roleInfo;
		private View topLine;
		private ImageView deleteIcon;
		private TextView actionBtn;
		private TextView projectName;
		private View bottomSpace;
	}

}
