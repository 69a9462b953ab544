/*
 * Property-bill entry screen for a user with no bound room. It shows a support-number hint and two
 * tappable texts: one dials that number, the other opens the room picker for a result. When a room
 * comes back, it starts ManagerPropertyBillHomeActivity with that room, IS_BINGING_ROOM set to
 * false and the bill permissions, and then closes itself.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.utils.PhoneUtil;
import com.taldabex.community.room.binding.PermissionConstants;

import java.util.ArrayList;
import java.util.List;

public class ManagerUnBindRoomPropertyBillActivity extends QDBaseTitleActivity implements View.OnClickListener {
    private TextView chooseRoomTv;
    private Context mContext;
    /**
     * Request code for the room picker; onActivityResult only acts on results carrying this code.
     */
    public static int BINDING_ROOM_REQUEST_CODE = 0x42;
    private TextView callPhoneTv;

    @Override
    protected String getTitleText() {
        return getString(R.string.property_bill);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_unbind_room_property_bill;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected void initView() {
        chooseRoomTv = (TextView) findViewById(R.id.choose_room_tv);
        callPhoneTv = (TextView) findViewById(R.id.callPhoneTv);
    }

    @Override
    protected void setListener() {
        chooseRoomTv.setOnClickListener(this);
        callPhoneTv.setOnClickListener(this);
    }

    @Override
    protected void getData() {

        // Nothing is fetched; getData only fills the hint text.
        updateView();
    }

    @Override
    protected void updateView() {
        // The same number is written again in onClick for dialing, so both literals must change
        // together.
        String telStr = "4000000000";
        callPhoneTv.setText("5.如有疑问，请拨打" + telStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_room_tv:
                // The cast works because mContext is this activity, set in onQdCreated.
                PageHelper.start2BrickSelectBindingRoomActivityForResult((Activity) mContext, BINDING_ROOM_REQUEST_CODE);
                break;
            case R.id.callPhoneTv:
            	PhoneUtil.callPhone(this, "4000000000");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and the screen stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == BINDING_ROOM_REQUEST_CODE) {
            // The picked room is read from the "selectedRoom" extra; a RESULT_OK reply is expected
            // to carry data.
            BrickRoomBean brickRoomBean = (BrickRoomBean) data.getSerializableExtra("selectedRoom");
            Intent intent = new Intent();
            List<Integer> permisstionList = PageHelper.getWuyeBillPermissions();
            intent.putExtra(ManagerPropertyBillHomeActivity.IS_BINGING_ROOM, false);
            intent.putExtra(ManagerPropertyBillHomeActivity.BRICK_ROOM_BEAN, brickRoomBean);
            // The cast relies on getWuyeBillPermissions returning an ArrayList, since
            // putIntegerArrayListExtra takes only that type.
            intent.putIntegerArrayListExtra(PermissionConstants.PERMISSION_KEY,(ArrayList<Integer>)permisstionList);
            intent.setClass(mContext, ManagerPropertyBillHomeActivity.class);
            mContext.startActivity(intent);
            // Finishing means going back from the bill home skips this screen.
            finish();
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
