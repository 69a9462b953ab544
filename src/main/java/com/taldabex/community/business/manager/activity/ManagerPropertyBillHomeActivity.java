/*
 * Shows the property bills of one room, starting from the default room that RoomBindingManager
 * picks for the given permissions, and lets the user switch between three bill fragments with a
 * radio group. Each fragment is built once with the room id as its argument and added to one
 * container; later tab changes only reload it and show it while hiding the others. The room can
 * change through the room picker's result or be redrawn when a REFRESH_DATA broadcast arrives, and
 * both cases reload the visible tab. Payment runs through the presenter: a zero amount goes
 * straight to the result page, while any other amount opens the checkout and comes back in
 * onActivityResult.
 */
package com.taldabex.community.business.manager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerHouseOwerBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderParamsBean;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.manager.fragment.HouseBillFragment;
import com.taldabex.community.manager.fragment.ManagerPropertyBillFragment;
import com.taldabex.community.manager.fragment.MyBillFragment;
import com.taldabex.community.manager.presenter.PropertyOrderView;
import com.taldabex.community.manager.presenter.PropertyPayPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业账单主页
 */
public class ManagerPropertyBillHomeActivity extends QDBaseTitleActivity implements View.OnClickListener, PropertyOrderView {

    /**
     * Key under which each bill fragment's argument bundle carries the current room id.
     */
    public static String ROOM_ID = "roomId";
    /**
     * Broadcast action this page listens for while it exists; the order result page sends it when
     * it opens, so this page reloads.
     */
    public static final String REFRESH_DATA = "RefreshData";
    /**
     * Extras that the unbound-room page and PageHelper send along: whether a room is bound, and
     * the room picked there. This page takes its room from RoomBindingManager instead.
     */
    public static final String IS_BINGING_ROOM = "isBindingRoom";
    public static final String BRICK_ROOM_BEAN = "brickRoomBean";
    private RelativeLayout homeInfoLayout;
    private TextView roomNameView;
    private TextView houseOwnerNameView;
    private TextView allOwnerView;
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    /**
     * Replaced by a fresh transaction on every switchFragment call, because a committed
     * transaction is not reused.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * 房间信息
     */
    private BrickBindingRoomBean room;

    /**
     * The three bill fragments are created the first time their tab is chosen and then kept; null
     * means that tab has not been opened yet.
     */
    private MyBillFragment myBillFragment;
    private List<ManagerHouseOwerBean> owners;
    private ManagerPropertyBillFragment historyBillFragment;
    private HouseBillFragment houseBillFragment;
    /**
     * Permission ids from the launching intent, passed on to the default-room lookup and to the
     * room picker.
     */
    private ArrayList<Integer> permissions;
    /**
     * Every fragment added to the container so far, so switchFragment can hide all but the
     * selected one.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Request code for the checkout page; onActivityResult matches on it to read the payment
     * outcome.
     */
    private static final int REQUEST_CODE_PAY = 20;
    /**
     * Radio id of the tab shown now; refreshFragmentData uses it to reload only the visible
     * fragment.
     */
    private int checkedRadioId;
    // 订单号
    private String orderCode;
    /**
     * presenter
     */
    private PropertyPayPresenter presenter;


    @Override
    protected String getTitleText() {
        return "物业账单";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_property_home_bill;
    }

    @Override
    protected void initView() {
        homeInfoLayout = findViewById(R.id.home_info_layout);
        roomNameView = findViewById(R.id.room_name_tv);
        houseOwnerNameView = findViewById(R.id.house_owner_name_tv);
        allOwnerView = findViewById(R.id.all_owner_tv);
        radioGroup = findViewById(R.id.radio_group);
    }

    @Override
    protected void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchFragment(checkedId);
            }
        });
        homeInfoLayout.setOnClickListener(this);
        allOwnerView.setOnClickListener(this);
        houseOwnerNameView.setOnClickListener(this);

    }

    @Override
    protected void getData() {
        //获取默认房间，并显示
        room = RoomBindingManager.getInstance().getDefaultRoom(permissions);
        updateView();
        // Opens on the my-bill tab; switchFragment does not check the radio button itself.
        switchFragment(R.id.my_bill_radio_btn);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        this.mContext = this;
        fragmentManager = getSupportFragmentManager();
        // The key is read as spelled; getIntegerArrayListExtra returns null when the launcher did
        // not set it.
        permissions = getIntent().getIntegerArrayListExtra("permissons");
        presenter = new PropertyPayPresenter(mContext, this);
        //注册刷新数据的广播
        IntentFilter filter = new IntentFilter(REFRESH_DATA);
        // Registered here and unregistered in onDestroy, so refreshes arrive only while this
        // activity exists.
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * 刷新数据的广播
     **/
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(REFRESH_DATA)) {

                //延时更新界面并刷新当前账单数据
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Runs one second after the broadcast and redraws the room name, then
                        // reloads whichever tab is selected.
                        updateView();
                        refreshFragmentData(getRoomId());
                    }
                }, 1000);
            }
        }
    };

    private String getRoomId() {
        // With no room the id is null, and that null is what fragments and reloads receive.
        if (room != null) {
            return room.getRoom().getId();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_info_layout:
                // Logs an analytics event, then opens the room picker with the current room; the
                // chosen room comes back through onActivityResult.
                UmengEventTracker.getInstance().onEvent("event_manager_bill_changeRoomClick");
                //打开切换房间的页面
                PageNavigator.selectHouse(this, permissions, room);
                break;
            case R.id.all_owner_tv:
            case R.id.house_owner_name_tv:
                showOwnerList();
                break;

        }
    }

    private void showOwnerList() {
        // Opens the full owner list only when there are at least two owners, the same case in
        // which updateOwnerList shows the all-owners link; with one owner or none, taps do
        // nothing.
        if (owners != null && owners.size() > 1) {
            String roomName = roomNameView.getText().toString();
            // The room name is read back from the label, so it is whatever updateView last set.
            PageNavigator.openHouseOwnerInfo(mContext, owners, roomName);
        }
    }

    /**
     * 重新加载账单主页对应的Fragment数据
     *
     * @param roomId
     */
    private void refreshFragmentData(String roomId) {
        // Reloads only the visible tab; hidden fragments keep their data until they are selected
        // again, when switchFragment reloads them.
        switch (checkedRadioId) {
            case R.id.my_bill_radio_btn:
                if (myBillFragment != null) {
                    myBillFragment.loadBillDetail(roomId);
                }
                break;
            case R.id.house_bill_radio_btn:
                if (houseBillFragment != null) {
                    houseBillFragment.reloadBills(roomId);
                }
                break;
            case R.id.history_radio_btn:
                if (historyBillFragment != null) {
                    historyBillFragment.reloadBills(roomId);
                }
                break;
        }
    }

    /**
     * Fragment转换
     *
     * @param checkId
     */
    private void switchFragment(int checkId) {
        fragmentTransaction = fragmentManager.beginTransaction();
        QDBaseFragment fragment = null;
        // Recorded before the switch, so later refreshes target this tab.
        checkedRadioId = checkId;
        switch (checkId) {
            case R.id.my_bill_radio_btn:
                // The first selection creates the fragment, passes the room id as its argument and
                // adds it; later selections reuse it and reload with the current room id, which
                // may have changed since.
                if (myBillFragment == null) {
                    myBillFragment = new MyBillFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(ROOM_ID, getRoomId());
                    myBillFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.bill_frame_layout, myBillFragment);
                    fragments.add(myBillFragment);
                } else {
                    myBillFragment.loadBillDetail(getRoomId());
                }
                fragment = myBillFragment;
                break;
            case R.id.house_bill_radio_btn:
                // Example: the first tap on the house-bill tab creates the fragment and adds it,
                // and the list becomes [my bill, house bill]; a later tap skips creation and calls
                // reloadBills with the current room id instead.
                if (houseBillFragment == null) {
                    houseBillFragment = new HouseBillFragment();
                    //传递当前房间的id
                    Bundle bundle = new Bundle();
                    bundle.putString(ROOM_ID, getRoomId());
                    houseBillFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.bill_frame_layout, houseBillFragment);
                    fragments.add(houseBillFragment);
                } else {
                    houseBillFragment.reloadBills(getRoomId());
                }
                fragment = houseBillFragment;
                break;
            case R.id.history_radio_btn:
                if (historyBillFragment == null) {
                    historyBillFragment = new ManagerPropertyBillFragment();
                    //传递当前房间的id
                    Bundle bundle = new Bundle();
                    bundle.putString(ROOM_ID, getRoomId());
                    historyBillFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.bill_frame_layout, historyBillFragment);
                    fragments.add(historyBillFragment);
                } else {
                    historyBillFragment.reloadBills(getRoomId());
                }
                fragment = historyBillFragment;
                break;
        }
        //显示选中的界面，隐藏其他的界面
        for (Fragment tmpFragment : fragments) {
            // Shows the chosen fragment and hides every other added one in the same transaction;
            // if checkId matched no case, fragment stays null and all of them are hidden.
            if (tmpFragment.equals(fragment)) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(tmpFragment);
            }
        }
        fragmentTransaction.commit();
    }


    @Override
    protected void updateView() {
        // Only the room name is refreshed here; owner info changes only through updateOwnerList.
        if (room != null) {
            roomNameView.setText(room.getRoom().getShowDesc());
        }
    }

    /**
     * 更新房间下业主的列表
     *
     * @param list
     */
    @Override
    public void updateOwnerList(List<ManagerHouseOwerBean> list) {
        if (list != null && list.size() > 0) {
            this.owners = list;
            // Example: two owners show the first one as name, two spaces, then mobile, plus the
            // all-owners link; one owner shows only that line; an empty or null list hides both
            // views.
            if (list.size() > 1) {
                allOwnerView.setVisibility(View.VISIBLE);
            } else {
                allOwnerView.setVisibility(View.GONE);
            }
            houseOwnerNameView.setVisibility(View.VISIBLE);
            houseOwnerNameView.setText(list.get(0).getName() + "  " + list.get(0).getMobile());
        } else {
            allOwnerView.setVisibility(View.GONE);
            houseOwnerNameView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, pairing the registration in onQdCreated.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PAY:
                if (RESULT_OK == resultCode) {
                    // The order code and payment type come from the checkout's result extras; the
                    // payment type is 0 when absent.
                    paySuccess(data.getStringExtra("orderCode"),
                            data.getIntExtra("paymentType", 0), orderCode);

                } else {
                    // Any non-OK result from checkout, including a cancel, shows the
                    // payment-failed toast.
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Checked apart from the request code, so any returning page whose result code equals the
        // picker's selected code replaces the room.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            //选中房间，切换房间时回调。
            room = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");
            // Redraws the room name and reloads the visible tab for the new room.
            updateView();
            refreshFragmentData(getRoomId());
        }
    }

    @Override
    public void createPropertOrder(ManagerPropertyBillOrderParamsBean orderParamsBean) {
        // Only a zero payable amount is ordered here, directly through the presenter; for any
        // other amount this method makes no call.
        if (orderParamsBean.getCanPayFee() == 0) {
            //可支付金额为0 直接调用下单接口
            presenter.payCharges(orderParamsBean);
        }
    }

    @Override
    public void zeroOrderResultSuc(String orderCode, Integer
            paymentType, String totalRealPay) {
        //选择的金额为0元，下单成功跳转下单结果页
        paySuccess(orderCode, paymentType, totalRealPay);
    }

    @Override
    public void noZeroOrderResultSuc(String params, String orderCode, String
            totalRealPay) {
        // Stored for use when the checkout result returns in onActivityResult.
        this.orderCode = orderCode;
        //调收银台
        PageNavigator.openPayCheckStand(this, params, orderCode, totalRealPay, REQUEST_CODE_PAY);
    }

    @Override
    public void paySuccess(String orderCode, Integer paymentType,
                           String totalRealPay) {
        // Shared end point for both the zero-amount path and a successful checkout.
        PageNavigator.openPropertyBillOrderResult(mContext, orderCode, paymentType, totalRealPay);
    }

    @Override
    public void cancelOrderSuc() {
        // After cancelling, the visible tab reloads so the cancelled order's new state shows.
        refreshFragmentData(getRoomId());
    }

    @Override
    public void cancelOrder(String orderCode) {
        presenter.cancelOrder(orderCode);
    }

    @Override
    public void showTost(String tipInfo) {
        Toast.makeText(mContext, tipInfo, Toast.LENGTH_SHORT).show();
    }
}
