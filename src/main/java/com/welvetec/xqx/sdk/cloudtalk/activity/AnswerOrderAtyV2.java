/*
 * Shows and edits the ordered list of members who answer calls for one of the user's houses, along
 * with that house's switching telephone number. On create it picks a house, and selectHouse starts
 * three requests through DispatcherService: the member list, the switching telephone and the
 * resident-master check. Their replies come back as EventBus events on the main thread.
 * loadCounter and saveCounter count outstanding loads and saves, and the loading view is hidden
 * when a counter drops to zero. The title's right text toggles edit mode, and leaving edit mode
 * sends saves only for values that differ from what was loaded.
 */
package com.welvetec.xqx.sdk.cloudtalk.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.adapter.AnswerOrderAdapter;
import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.cloudtalk.dialog.SelectorDialog;
import com.welvetec.xqx.sdk.cloudtalk.event.CheckResidentMasterEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.GetSwitchingTelephoneEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.HouseChangedEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.SetAnswerOrderEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.SetSwitchingTelephoneEvent;
import com.welvetec.xqx.sdk.cloudtalk.pojo.ListItem;
import com.welvetec.xqx.sdk.cloudtalk.pojo.Member;
import com.welvetec.xqx.sdk.cloudtalk.service.DispatcherService;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.adapter.ViewHolder2;
import com.welvetec.xqx.sdk.common.storage.HouseStorage;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.view.CircleTransform;
import com.welvetec.xqx.sdk.common.view.DragListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the address header and for the switching-telephone row.
 */
public class AnswerOrderAtyV2 extends QtalkBaseActivity implements View.OnClickListener {

    /**
     * Load requests carry these ids, and the load handlers decrement loadCounter only when a
     * reply's uuid matches its id.
     */
    private static final int MEMBERS_REQUEST_ID = 30000;

    private static final int SWITCHING_TELEPHONE_REQUEST_ID = 30002;

    private static final int RESIDENT_MASTER_REQUEST_ID = 30003;

    private DragListView memberListView;
    private BaseListAdapter<Member> memberAdapter;
    private List<Member> members = new ArrayList<>();
    private TextView addressView, switchingTelephoneView;

    /**
     * While true, the list can be dragged, drag anchors are shown and the switching-telephone row
     * accepts taps; selectHouse resets it to false.
     */
    private boolean editing = false;

    private House currentHouse;
    /**
     * Reset to 0 before each batch of loads and incremented once per request, so three requests
     * give 3 and the third matching reply brings it to 0, which hides the loading view.
     */
    private final AtomicInteger loadCounter = new AtomicInteger();
    /**
     * Reset to 0 on each confirm, then incremented once per save request sent, so two saves give
     * 2.
     */
    private final AtomicInteger saveCounter = new AtomicInteger();
    /**
     * toString of the member list taken right after loading, compared on confirm to detect a
     * reordering.
     */
    private String membersSnapshot;
    /**
     * Value currently shown in the UI; it can differ from currentHouse.getSwitchTelephone() until
     * a save succeeds.
     */
    private String switchTelephone;

    private SelectorDialog optionPicker;

    private static final String TAG = "QTALK/AnswerOrderAtyV2";

    @Override
    protected int getLayoutRes() {
        return R.layout.qctalk_setting_answer_order_v2;
    }

    @Override
    protected TitleMode getTitleMode() {
        return TitleMode.NO_BOTTOM_LINE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because loadHouses calls selectHouse, which writes to the views
        // and the adapter.
        initView();
        loadHouses();

        // Registers for the reply events; onDestroy unregisters.
        DispatcherService.register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHouseMemberEvent(HouseChangedEvent event) {
        LogUtils2.logWithTag(TAG,"onReceiveHouseMemberEvent...mRequestCounter.size:%d",loadCounter.get());
        // The counter is decremented whether or not the load succeeded, so a failed load still
        // clears the loading view.
        if (event.uuid == MEMBERS_REQUEST_ID && loadCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }
        if (event.success) {
            House house = findHouse(event.houseId);
            // Drops replies for a house that is no longer on screen, for example after the user
            // switched houses while a request was pending.
            if (house==null || currentHouse==null || !currentHouse.getId().equals(house.getId())){
                return;
            }
            List<Member> posts = event.members;
            // Members are shown only for this screen's request id and the house on screen, even
            // when a reply with another id succeeds.
            if (posts != null &&  event.uuid == MEMBERS_REQUEST_ID) {
                showMembers(house,posts);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetAnswerOrderEvent(SetAnswerOrderEvent event) {
       LogUtils2.logWithTag(TAG,"onSetAnswerOrderEvent...suc:%b",event.success);
        // Success is not checked here; the reply only counts toward hiding the loading view.
        if (saveCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckResidentMasterEvent(CheckResidentMasterEvent event) {
        LogUtils2.logWithTag(TAG,"onCheckResidentMasterEvent...suc:%b",event.success);
        if(event.uuid==RESIDENT_MASTER_REQUEST_ID && loadCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }
        if (event.success) {
            House house =findHouse(event.houseId);
            if (house!=null && currentHouse!=null && currentHouse.getId().equals(house.getId())){
                // Stores the flag on the House object, then reruns selectHouse without new
                // requests so the title button and edit state follow the new master flag.
                house.setMaster(event.isMaster);
                selectHouse(house,false);
            }
        }else{
            LogUtils2.logWithTag(TAG,"onCheckResidentMasterEvent...error");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSwitchingTelephoneEvent(GetSwitchingTelephoneEvent event) {
        LogUtils2.logWithTag(TAG,"onGetSwitchingTelephoneEvent...suc:%b",event.success);
        if(event.uuid==SWITCHING_TELEPHONE_REQUEST_ID && loadCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }
        if (event.success) {
            House house =findHouse(event.houseId);
            if (house!=null){
                // The number is cached on the House even when it is not on screen, so selecting it
                // later shows the number through selectHouse.
                house.setSwitchTelephone(event.telephone);
                if (currentHouse!=null && currentHouse.getId().equals(house.getId())){
                    String telephoneText =mContext.getString(R.string.switching_telephone)+event.telephone;
                    switchingTelephoneView.setText(telephoneText);
                    switchTelephone = event.telephone;
                }
            }
        }else{
            LogUtils2.logWithTag(TAG,"onGetSwitchingTelephoneEvent...error");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSwitchingTelephoneEvent(SetSwitchingTelephoneEvent event) {
        LogUtils2.logWithTag(TAG,"onSetSwitchingTelephoneEvent...suc:%b",event.success);
        if (saveCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }

        if (event.success) {
            House house =findHouse(event.houseId);
            if (house!=null){
                // On success, only the cached House value is updated, because the view already
                // shows the entered number.
                house.setSwitchTelephone(event.telephone);
            }
        }else{
            // On failure, the view and switchTelephone fall back to the house's stored value, and
            // "--" is shown when it is empty.
            String telephoneText = TextUtils.isEmpty(currentHouse.getSwitchTelephone())?"--":currentHouse.getSwitchTelephone();
            switchingTelephoneView.setText(mContext.getString(R.string.switching_telephone)+telephoneText);
            switchTelephone = currentHouse.getSwitchTelephone();
        }

    }

    @Override
    protected void onTitleRightClick() {
        // Each tap flips edit mode. Saving happens only on the tap that turns editing off.
        editing = !editing;
        addressView.setEnabled(!editing);
        // The edit arrow on the telephone row is shown only for the house master.
        updateEditMode(currentHouse!=null && currentHouse.isMaster());
        if (!editing) {
            saveCounter.set(0);
            String newText = switchTelephone==null ? "":switchTelephone;
            // The pattern accepts blank or whitespace-only text, or digits and hyphens: "010-8888"
            // is saved and "abc" is skipped. Text equal to the stored number is also skipped.
            if (newText.matches("(\\s*|[\\d-]+)") && !newText.equals(currentHouse.getSwitchTelephone())) {
                saveSwitchingTelephone(currentHouse.getId(),newText);
                setLoadingViewVisible(true);
            }

            // Dragging changes the list order and so its toString. An empty list or an unchanged
            // order sends nothing, and both saves may be in flight at once.
            if (members!=null && members.size()>0 && !membersSnapshot.equals(members.toString())) {
                saveAnswerOrder(currentHouse.getId());
                setLoadingViewVisible(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DispatcherService.unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qctalk_setting_answer_order_header_address) {
            List<House> houses = User2.getIns().getHouses();
            // The picker opens only when the user has more than one house.
            if (houses != null && houses.size() > 1) {
                List<ListItem> items = new ArrayList<>();
                for (House house : houses) {
                    // Newlines are stripped so that each address fits on one picker row.
                    items.add(ListItem.create(house.getId(), house.getAddr().replace("\n", "")));
                }
                optionPicker.openDialogWithItems(0, getString(R.string.please_select_room), items, new SelectorDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String key, String item,int flag) {
                        LogUtils2.logWithTag(TAG,"switch house onItemSelect....houseId:%s,houseName:%s",key,item);
                        House house = findHouse(key);
                        if (house!=null){
                            // selectHouse starts new requests only if the picked House is a
                            // different object from the current one.
                            selectHouse(house,true);
                        }
                    }
                });
            }
        } else if (id == R.id.qctalk_setting_answer_order_switching_telephone && editing) {
            ((QtalkBaseActivity) mContext).showSureDialog(mContext.getString(R.string.input_switching_telephone), true, InputType.TYPE_CLASS_PHONE, new BaseActivity.SureCallback() {
                @Override
                public void onConfirmWithInput(String input) {
                    // The input is only shown and kept here. It is checked and saved on the next
                    // confirm in onTitleRightClick.
                    LogUtils2.logWithTag(TAG,"switching-telephone sure....input:%s",input);
                    switchingTelephoneView.setText(mContext.getString(R.string.switching_telephone)+input);
                    switchTelephone = input;
                    mSureDialog.dismiss();
                }
            });
        }
    }

    /**
     * 获取房间下用户
     * @param houseId
     */
    private void requestHouseMembers(String houseId) {
        LogUtils2.logWithTag(TAG,"getHouseMembers houseId:%s", houseId);
        // Each request is counted only after it has been started.
        DispatcherService.startWithEvent(this, new HouseChangedEvent(MEMBERS_REQUEST_ID, houseId));
        loadCounter.incrementAndGet();
    }

    /**
     * Sends member ids in the list's current order, which is the order the user dragged them into.
     */
    public void saveAnswerOrder(String houseId){
        // This local list of ids shadows the field, so the loop reads the field through
        // this.members.
        List<String> members = new ArrayList<>();
        for (Member member : this.members) {
            members.add(member.getId());
        }
        LogUtils2.logWithTag(TAG,"saveAnswerOrder...houseId:%s,members:%s",houseId,members.toString());
        DispatcherService.startWithEvent(this, new SetAnswerOrderEvent(houseId, members));
        saveCounter.incrementAndGet();
    }

    /**
     * 请求交换机
     * @param houseId
     */
    private void requestSwitchingTelephone(String houseId){
        LogUtils2.logWithTag(TAG,"getSwitchingTelephone start houseId:%s",houseId);
        DispatcherService.startWithEvent(this, new GetSwitchingTelephoneEvent(SWITCHING_TELEPHONE_REQUEST_ID,houseId));
        loadCounter.incrementAndGet();
    }

    /**
     * 检查用户是否为物业事务负责人
     * @param houseId
     */
    private void checkResidentMaster(String houseId){
        LogUtils2.logWithTag(TAG,"checkResidentMaster... houseId:%s",houseId);
        DispatcherService.startWithEvent(this, new CheckResidentMasterEvent(RESIDENT_MASTER_REQUEST_ID,houseId));
        loadCounter.incrementAndGet();
    }

    /**
     * 保存交换机
     * @param houseId
     * @param telephone
     */
    private void saveSwitchingTelephone(String houseId,String telephone){
        LogUtils2.logWithTag(TAG,"saveSwitchingTelephone...houseId:%s,mobile:%s",houseId,telephone);
        DispatcherService.startWithEvent(this, new SetSwitchingTelephoneEvent(houseId, telephone));
        saveCounter.incrementAndGet();

    }

    private void loadHouses(){
        List<House> userHouses = User2.getIns().getHouses();
        if (userHouses != null && userHouses.size() > 0) {
            setLoadingViewVisible(true);

            // A stored house is kept only if its id is still among the user's houses; otherwise
            // the stored entry is cleared.
            House tmpHouse = HouseStorage.getHouse();
            if (tmpHouse != null) {
                boolean matched = false;
                for (House userHouse : userHouses) {
                    if (userHouse.getId().equals(tmpHouse.getId())) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    tmpHouse = null;
                    HouseStorage.saveHouse(null);
                }
            }
            if (tmpHouse==null) {
                // With no valid stored house, the first house in the user's list is used.
                tmpHouse =userHouses.get(0);
            }
            selectHouse(tmpHouse,true);

        } else {
            // With no houses, no request is sent: a toast is shown and the screen closes.
            showToast(R.string.no_bound_rooms);
            finish();
        }
    }

    private void selectHouse(House house,boolean isRequest){
        editing = false;
        // Only the house master gets the edit button and the edit arrow.
        setTitltRightTextVisible(house.isMaster());
        updateEditMode(house.isMaster());
        addressView.setText(house.getAddr());
        String telephoneText = TextUtils.isEmpty(house.getSwitchTelephone())?"--":house.getSwitchTelephone();
        switchingTelephoneView.setText(mContext.getString(R.string.switching_telephone)+telephoneText);
        switchTelephone = house.getSwitchTelephone();
        // The comparison is by object identity, not by id, and it runs before currentHouse is
        // replaced, so it compares against the previous house. Event handlers pass false to
        // refresh the views without requesting again.
        if (isRequest && currentHouse != house) {
            loadCounter.set(0);
            requestHouseMembers(house.getId());
            requestSwitchingTelephone(house.getId());
            checkResidentMaster(house.getId());
        }

        currentHouse = house;
        // The chosen house is stored so that loadHouses can reopen it next time.
        HouseStorage.saveHouse(currentHouse);
    }

    private void showMembers(House house,List<Member> posts) {
        members.clear();
        int i = 1;
        for (Member member : posts) {
            member.setHouseId(house.getId());
            // Positions are 1-based, so the first member gets index 1.
            member.setIndex(i++);
            member.setDraggable(house.isMaster());
            member.setViewType(AnswerOrderAdapter.ViewType.BODY);
            // A member is marked admin when their id equals the house's master value.
            member.setAdmin(member.getId().equals(house.getMaster()));
            members.add(member);
        }
        // The snapshot is taken from the same objects after all fields are set, so a confirm
        // without dragging compares equal.
        membersSnapshot = members.toString();
        memberAdapter.notifyDataSetChanged();

        // Resets editing and refreshes the header and telephone row for the house whose members
        // were just shown.
        selectHouse(house,false);
        LogUtils2.logWithTag(TAG,"success...data:%s",posts.toString());

    }

    private void updateEditMode(boolean showMore) {
        memberListView.setmDragable(editing);
        memberAdapter.notifyDataSetChanged();
        // A resource id of 0 removes the right drawable, so the arrow appears only while editing
        // and when showMore is true.
        int drawableResId = editing && showMore ? R.drawable.zq_icon_more2 : 0;
        switchingTelephoneView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
        // The title button reads confirm in orange while editing and edit in the secondary color
        // otherwise.
        setTitleRightTextAndColor(getString(editing ? R.string.confirm : R.string.edit), getResources().getColor(editing ? R.color.common_textOrange : R.color.common_textSecond));
    }

    private void initView() {
        setTitleText(R.string.answer_order);
        memberListView = (DragListView) $(R.id.qdtalk_setting_answer_order_listview);
        addressView = (TextView) $(R.id.qctalk_setting_answer_order_header_address);
        switchingTelephoneView = (TextView) $(R.id.qctalk_setting_answer_order_footer_switching_telephone);
        addressView.setOnClickListener(this);
        optionPicker = new SelectorDialog(this);
        findViewById(R.id.qctalk_setting_answer_order_switching_telephone).setOnClickListener(this);

        memberListView.setmDeletable(false);
        memberListView.setmDragable(editing);
        // The adapter is built on the members field itself, so the clear and add calls in
        // showMembers, followed by notifyDataSetChanged, update the list.
        memberListView.setAdapter(memberAdapter = new BaseListAdapter<Member>(mContext, members, R.layout.qctalk_setting_answer_order_body) {
            @Override
            public void bindView(ViewHolder2 holder, Member item) {
                // Falls back to the mobile number when the name is empty, and appends the
                // administrators label for the admin.
                String name = String.format("%s %s", !TextUtils.isEmpty(item.getName()) ? item.getName() : item.getMobile(), item.isAdmin() ? context.getString(R.string.administrators) : "");
                holder.setText2(R.id.qctalk_setting_answer_order_body_member_name, name);
                // Drag handles are visible only in edit mode; updateEditMode rebinds the rows
                // whenever the mode changes.
                holder.setVisible(R.id.qctalk_setting_answer_order_drag_anchor, editing);
                // The avatar URL is formatted from the member id and updated_at, and the image is
                // drawn in a circle with a placeholder while it loads.
                Glide.with(context).load(String.format(ImageUrls.AVATAR_URL, item.getId(), item.getUpdated_at())).placeholder(R.drawable.default_head_icon).transform(new CircleTransform(context)).into((ImageView) holder.findView(R.id.qctalk_setting_answer_order_body_member_avatar));
            }
        });

    }

    /**
     * Linear search by id over the user's houses, returning null when no house matches.
     */
    private House findHouse(String houseId){
        for (House userHouse : User2.getIns().getHouses()) {
            if (userHouse.getId().equals(houseId)) {
                return userHouse;
            }
        }
        return null;
    }

}
