/*
 * Lets the user choose a delivery address, either one of their bound rooms or a new address built
 * from a province, city and area plus free text, and returns the choice to the calling activity.
 * getData loads the room list, updateView builds the list and preselects the first room, and
 * setSelectRoom then switches the screen between room mode and new-address mode. In room mode the
 * selected id matches a room; in new-address mode it matches none. The area comes back from a
 * separate picker through onActivityResult. Confirm finishes with RESULT_OK and puts either the
 * room extras or the address extras into the result Intent.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.home.adpter.MineAddressRoomListViewAdpter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.utils.LogUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

/**
 * 我的收集地址界面
 */
public class MineAddressInputActivity extends TitleAbsBaseActivity implements View.OnClickListener{
	
	/**
	 * Request code for the area picker, matched again in onActivityResult.
	 */
	public static final int RequestCode = 1;

	private ScrollView scrollRoot;
	private LinearLayout scrollLayoutLl;
	
	private Context mContext;
	
	private TextView noRoomDesc;
	private MyListView addressRoomLv;
	
	private RelativeLayout newAddressLayout;
	private TextView newAddressLabel;
	private ImageView newAddressCb;
	private RelativeLayout newAddressCityLayout;
	private TextView newAddressCityLabel;
	private FrameLayout newAddressContentLayout;
	
	private EditText addressContent;
	private TextView addressCount;
	
	private Button confirmBtn;
	
	
	
	/**
	 * Comes from the global room cache, or from UserInfoUtil when that cache is null; it may be
	 * empty.
	 */
	private List<BrickBindingRoomBean> roomBeanList;
	
	
	// 必选参数
	private String provinceName;
	private String cityName;
	private String areaName;
	
	
	private BrickBindingRoomBean selectedRoom;
	/**
	 * An empty string means new-address mode, because setSelectRoom compares it with each room id
	 * and "" matches none.
	 */
	private String selectedRoomId = "";
	
	private MineAddressRoomListViewAdpter mineAddressRoomListViewAdpter;
	
	@Override
	protected void initView() {
		scrollRoot = (ScrollView) findViewById(R.id.scroll_root);
		scrollLayoutLl = (LinearLayout) findViewById(R.id.scroll_layout_ll);
		noRoomDesc = (TextView) findViewById(R.id.no_room_desc);
		addressRoomLv = (MyListView) findViewById(R.id.address_room_lv);
		newAddressLayout = (RelativeLayout) findViewById(R.id.new_address_layout);
		newAddressLabel = (TextView) findViewById(R.id.new_address_label);
		newAddressCb = (ImageView) findViewById(R.id.new_address_cb);
		newAddressCityLayout = (RelativeLayout) findViewById(R.id.new_address_city_layout);
		newAddressCityLabel = (TextView) findViewById(R.id.new_address_city_label);
		newAddressContentLayout = (FrameLayout) findViewById(R.id.new_address_content_layout);
		addressContent = (EditText) findViewById(R.id.address_content);
		addressCount = (TextView) findViewById(R.id.address_count);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
	}

	@Override
	protected void setListener() {
		addressRoomLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View mView,
									int pos, long position) {
				// The item is read from the adapter, so pos indexes the adapter's list.
				BrickBindingRoomBean room = (BrickBindingRoomBean) adapterView.getAdapter().getItem(pos);
				selectedRoom = room;
				selectedRoomId = room.getRoom().getId();
				setSelectRoom();
			}
		});
		newAddressLabel.setOnClickListener(this);
		newAddressCityLabel.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
		addressContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Shows 100 minus the current length, so 30 typed characters display 70 inside the
				// coloured span.
				addressCount.setText(Html.fromHtml("剩余<font color=#ff5a32>" + (100 - addressContent.getText().length()) + "</font>字"));
				// This is the same enable rule as in setSelectRoom and setAreaLabel, so all three
				// checks must be changed together.
				if(!TextUtils.isEmpty(provinceName) && addressContent.getText().toString().length() != 0){
					confirmBtn.setEnabled(true);
				}else {
					confirmBtn.setEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
						
	}

	@Override
	public void onClick(View view) {
        Intent returnIntent = null;
		switch (view.getId()) {
            case R.id.new_address_layout:
            case R.id.new_address_label:
                // Clearing the id switches to new-address mode; the room list is then redrawn with
                // nothing selected.
                selectedRoomId = "";
                setSelectRoom();
                break;
            case R.id.new_address_city_layout:
			case R.id.new_address_city_label:
				PageCtrl.start2AddressAreaSelectActivityForResult(MineAddressInputActivity.this, RequestCode);
				break;
			case R.id.confirm_btn:
				returnIntent = new Intent();
				// A null or empty id returns the address parts and text; any other id returns the
				// room id and the room bean.
				if(selectedRoomId == null || selectedRoomId.length() == 0){
					returnIntent.putExtra("province", provinceName);
					returnIntent.putExtra("city", cityName);
					returnIntent.putExtra("area", areaName);
					returnIntent.putExtra("address", addressContent.getText().toString());
				}else {
					returnIntent.putExtra("roomId", selectedRoomId);
					returnIntent.putExtra("room",selectedRoom);
				}
				setResult(RESULT_OK,returnIntent);
				finish();
				break;
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.input_address);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_address_input;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mContext = this;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(RESULT_OK ==resultCode) {
            switch (requestCode) {
                case RequestCode:
                    // The three parts are joined with hyphens for the label, so province A, city B
                    // and area C show as "A-B-C".
                    provinceName = data.getStringExtra("province");
                    cityName = data.getStringExtra("city");
                    areaName = data.getStringExtra("area");
                    setAreaLabel(provinceName + "-" + cityName + "-" + areaName);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void getData() {
		// Reset here so that, when there are no rooms, the screen starts in new-address mode.
		selectedRoomId = "";
		// A non-null global list is used even when it is empty; UserInfoUtil is consulted only
		// when the global list is null.
		if(GlobleConstant.userAllRooms != null){
			roomBeanList = GlobleConstant.userAllRooms;
		}else {
			roomBeanList = UserInfoUtil.getRoomList();
		}
		updateView();
	}

	/**
	 * 
	 * 更新地址房间
	 */
	private void setSelectRoom(){
		// Stays true unless some room id equals selectedRoomId; the loop keeps running after a
		// match.
		boolean notRoomAddress = true;
		for (BrickBindingRoomBean roomEntity : roomBeanList) {
			if (roomEntity.getRoom().getId().equals(selectedRoomId)) {
				notRoomAddress = false;
			}
		}
		LogUtils.e("scrollLayoutLl height", "" + scrollLayoutLl.getMeasuredHeight());
		// A room is selected: the new-address fields are hidden, confirm is enabled without any
		// text check, and the keyboard is closed.
		if (!notRoomAddress) {
			newAddressCb.setImageResource(R.drawable.shop_checkbox_cart_unselected);
			newAddressCityLayout.setVisibility(View.GONE);
			newAddressContentLayout.setVisibility(View.GONE);
			confirmBtn.setEnabled(true);
			KeyBoardUtil.hideKeyBoard(mContext, addressContent);
		} else {
			newAddressCb.setImageResource(R.drawable.shop_checkbox_cart_selected);
			newAddressCityLayout.setVisibility(View.VISIBLE);
			newAddressContentLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(provinceName) && addressContent.getText().length() != 0){
				confirmBtn.setEnabled(true);
			}else {
				confirmBtn.setEnabled(false);
			}

			scrollLayoutLl.invalidate();
			// The 100 ms delay lets the newly shown fields be measured before the view scrolls to
			// the bottom of the content.
			UIHelper.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtils.e("scrollLayoutLl height visible", "" + scrollLayoutLl.getMeasuredHeight());
					scrollRoot.scrollTo(0, scrollLayoutLl.getMeasuredHeight());
				}
			}, 100L);
		}
		// The adapter is null when there are no rooms, so only the new-address state is shown.
		if(mineAddressRoomListViewAdpter != null)
			mineAddressRoomListViewAdpter.select(selectedRoomId);
	}
	
	@Override
	protected void updateView() {
		if(roomBeanList != null && roomBeanList.size() > 0){
			// The adapter is built while selectedRoomId is still "" from getData; the default pick
			// below reaches it through select() in setSelectRoom.
			mineAddressRoomListViewAdpter = new MineAddressRoomListViewAdpter(mContext, roomBeanList, selectedRoomId);
			addressRoomLv.setAdapter(mineAddressRoomListViewAdpter);
			// 默认选中第一户
			selectedRoomId = roomBeanList.get(0).getRoom().getId();
			selectedRoom = roomBeanList.get(0);
			newAddressLayout.setVisibility(View.VISIBLE);
			noRoomDesc.setVisibility(View.GONE);
		}else {
			// With no rooms the new-address option row is hidden and the "no room" text is shown;
			// selectedRoomId stays "".
			newAddressLayout.setVisibility(View.GONE);
			noRoomDesc.setVisibility(View.VISIBLE);
		}
		setSelectRoom();
	}
	
	private void setAreaLabel(String label){
		newAddressCityLabel.setText(label);
		// Recolours the label with R.color.c3 once an area is chosen, then rechecks whether
		// confirm can be enabled.
		newAddressCityLabel.setTextColor(getResources().getColor(R.color.c3));
		if(!TextUtils.isEmpty(provinceName) && addressContent.getText().length() != 0){
			confirmBtn.setEnabled(true);
		}else {
			confirmBtn.setEnabled(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
