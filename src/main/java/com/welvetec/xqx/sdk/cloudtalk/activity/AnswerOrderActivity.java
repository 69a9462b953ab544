/*
 * Shows the member answer order and the switching telephone for one of the user's houses, and lets
 * a house master reorder members and change the telephone. onCreate builds the views, shows the
 * first house and registers the change listeners and the event bus. onDestroy undoes this
 * registration. Requests go out through DispatcherService as events, and replies come back to the
 * main-thread @Subscribe methods. houseRequestCounter counts the replies still expected from a
 * house load, and saveRequestCounter those from a save, so the loading overlay is hidden when the
 * matching count reaches zero. The title's right button switches edit mode on and off, and leaving
 * edit mode sends the pending telephone and the new order.
 */
package com.welvetec.xqx.sdk.cloudtalk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.adapter.AnswerOrderAdapter;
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
import com.welvetec.xqx.sdk.common.listener.AdminChangeNotifier;
import com.welvetec.xqx.sdk.common.listener.HouseAddNotifier;
import com.welvetec.xqx.sdk.common.listener.HouseDeleteNotifier;
import com.welvetec.xqx.sdk.common.listener.MemberChangeNotifier;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerOrderActivity extends QtalkBaseActivity implements
        DragListView.DragListCallback,
        DragListView.DragListListener,
        View.OnClickListener,
        AnswerOrderAdapter.ItemClickListener,
        HouseAddNotifier.HouseAddListener,
        AdminChangeNotifier.AdminChangeListener,
        HouseDeleteNotifier.HouseDeleteListener,
        MemberChangeNotifier.MemberChangeListener {

    private static final String TAG = "QTALK/AnswerOrderActivity";

    /**
     * Request codes travel in each event's uuid so a reply can be matched to its request. Only the
     * three load codes decrement houseRequestCounter.
     */
    private static final int REQUEST_HOUSE_MEMBERS = 3000;
    /**
     * Used for reloads triggered by member or house change notices. These are never counted, so
     * they do not affect the loading overlay.
     */
    private static final int REQUEST_HOUSE_MEMBERS_CHANGED = 3001;
    private static final int REQUEST_SWITCHING_TELEPHONE = 3002;
    private static final int REQUEST_CHECK_MASTER = 3003;

    private DragListView dragListView;
    private AnswerOrderAdapter answerOrderAdapter;

    private TextView addressView;
    private TextView telephoneView;

    private boolean editMode;
    /**
     * Set in canDragItemAtPosition and read in canDropItemAtPosition, because the drop check needs
     * the start position of the drag.
     */
    private int dragFromPosition;

    /**
     * Replies and notices are applied only when their house id matches this house.
     */
    private House currentHouse;
    /**
     * Telephone typed in the dialog, kept until edit mode is left. It is cleared whenever a
     * different house is loaded.
     */
    private String switchingTelephone;

    /**
     * Each request raises a counter when it is dispatched, and the matching subscriber lowers it.
     */
    private final AtomicInteger houseRequestCounter = new AtomicInteger();
    private final AtomicInteger saveRequestCounter = new AtomicInteger();

    private SelectorDialog dialogHelper;

    private void checkResidentMaster(String houseId) {
        LogUtils2.logWithTag(TAG, "checkResidentMaster... houseId:%s", houseId);
        DispatcherService.startWithEvent(this, new CheckResidentMasterEvent(REQUEST_CHECK_MASTER, houseId));
        houseRequestCounter.incrementAndGet();
    }

    /**
     * Returns null when no house matches. Callers check for null before using the result.
     */
    private House findHouse(String houseId) {
        for (House house : User2.getIns().getHouses()) {
            if (house.getId().equals(houseId)) {
                return house;
            }
        }
        return null;
    }

    private void getHouseMembers(String houseId) {
        LogUtils2.logWithTag(TAG, "getHouseMembers houseId:%s", houseId);
        DispatcherService.startWithEvent(AnswerOrderActivity.this, new HouseChangedEvent(REQUEST_HOUSE_MEMBERS, houseId));
        houseRequestCounter.incrementAndGet();
    }

    private void getSwitchingTelephone(String houseId) {
        LogUtils2.logWithTag(TAG, "getSwitchingTelephone start houseId:%s", houseId);
        DispatcherService.startWithEvent(AnswerOrderActivity.this, new GetSwitchingTelephoneEvent(REQUEST_SWITCHING_TELEPHONE, houseId));
        houseRequestCounter.incrementAndGet();
    }

    /**
     * Called only from loadHouses when at least one house exists, so the adapter is created once
     * before any reply arrives.
     */
    private void initDragList() {
        dragListView.setLayoutManager(new LinearLayoutManager(this));
        answerOrderAdapter = new AnswerOrderAdapter(this);
        dragListView.setAdapter(answerOrderAdapter, true);
        dragListView.setCanDragHorizontally(false);
        dragListView.setDisableReorderWhenDragging(true);
        dragListView.setDragListListener(this);
        dragListView.setDragListCallback(this);
        answerOrderAdapter.setItemClickListener(this);

        // The floating drag view copies the avatar and name of the pressed row, so it looks like
        // the item being moved.
        dragListView.setCustomDragItem(new DragItem(this, R.layout.qctalk_setting_answer_order_body) {
            @Override
            public void onBindDragView(View clickedView, View dragView) {
                LogUtils2.logWithTag(TAG, "onBindDragView");
                final ImageView iv_drag1 = (ImageView) $(clickedView, R.id.qctalk_setting_answer_order_body_member_avatar);
                final ImageView iv_drag2 = (ImageView) $(dragView, R.id.qctalk_setting_answer_order_body_member_avatar);
                iv_drag2.setImageDrawable(iv_drag1.getDrawable());

                final TextView tv_drag1 = (TextView) $(clickedView, R.id.qctalk_setting_answer_order_body_member_name);
                final TextView tv_drag2 = (TextView) $(dragView, R.id.qctalk_setting_answer_order_body_member_name);
                tv_drag2.setText(tv_drag1.getText());
            }
        });
    }

    private void loadHouses() {
        List<House> houses = User2.getIns().getHouses();
        // With no houses the screen shows a toast and closes without building the list.
        if (houses != null && houses.size() > 0) {
            setLoadingViewVisible(true);
            initDragList();

            // currentHouse is still null here, so the reload branch in showHouse fires and sends
            // the three load requests.
            showHouse(houses.get(0), true);
        } else {
            showToast(R.string.no_bound_rooms);
            this.finish();
        }
    }

    private void registerListeners() {
        HouseAddNotifier.getInstance().addListener(this);
        AdminChangeNotifier.getInstance().addListener(this);
        HouseDeleteNotifier.getInstance().addListener(this);
        MemberChangeNotifier.getInstance().addListener(this);
        DispatcherService.register2(this);
    }

    private void saveSwitchingTelephone(String houseId, String telephone) {
        LogUtils2.logWithTag(TAG, "saveSwitchingTelephone...houseId:%s,mobile:%s", houseId, telephone);
        DispatcherService.startWithEvent(AnswerOrderActivity.this, new SetSwitchingTelephoneEvent(houseId, telephone));
        saveRequestCounter.incrementAndGet();
    }

    /**
     * The list can be dragged whenever edit mode is on. The telephone arrow icon shows only when
     * edit mode is on and draggable is true, that is, for a house master.
     */
    private void setEditMode(boolean editMode, boolean draggable) {
        dragListView.setDragEnabled(editMode);
        answerOrderAdapter.setAllEditableDraggable(editMode, draggable);
        telephoneView.setCompoundDrawablesWithIntrinsicBounds(0, 0, editMode && draggable ? R.drawable.zq_icon_more2 : 0, 0);
        // The same title button reads confirm while editing and edit otherwise, with the colour to
        // match.
        setTitleRightTextAndColor(getString(editMode ? R.string.confirm : R.string.edit), getResources().getColor(editMode ? R.color.common_textOrange : R.color.common_textSecond));
        this.editMode = editMode;
    }

    /**
     * Members are numbered from 1 in reply order. They can be dragged only if the user is master
     * of the house, and the one whose id equals the house master id is marked admin. A full load
     * replaces every list item, while a change notice replaces only this house's items.
     */
    private void applyMembers(House house, List<Member> members, boolean refresh) {
        int i = 1;
        for (Member member : members) {
            member.setHouseId(house.getId());
            member.setIndex((i++));
            member.setDraggable(house.isMaster());
            member.setViewType(AnswerOrderAdapter.ViewType.BODY);
            member.setAdmin(member.getId().equals(house.getMaster()));
        }

        // Without reload this only refreshes the header and footer, and it turns edit mode off.
        showHouse(house, false);
        LogUtils2.logWithTag(TAG, "success...data:%s", members.toString());
        if (refresh) {
            answerOrderAdapter.setItems(members, true);
        } else {
            answerOrderAdapter.replaceHouseItems(house.getId(), members);
        }
    }

    private void showHouse(House house, boolean reload) {
        setTitltRightTextVisible(house.isMaster());
        // Every call leaves edit mode, so loading members or switching house drops edit mode.
        setEditMode(false, house.isMaster());

        addressView.setText(house.getAddr());
        // The footer shows "--" until a telephone is known.
        String telephone = TextUtils.isEmpty(house.getSwitchTelephone()) ? "--" : house.getSwitchTelephone();
        telephoneView.setText(mContext.getString(R.string.switching_telephone) + telephone);

        // Uses a reference comparison, so picking the house already shown does not reload it.
        if (reload && this.currentHouse != house) {
            // Reset to 0 and then raised once by each of the three requests below, to 3. The
            // overlay is hidden when the last of the three matching replies arrives.
            houseRequestCounter.set(0);
            switchingTelephone = null;
            getHouseMembers(house.getId());
            getSwitchingTelephone(house.getId());
            checkResidentMaster(house.getId());
        }

        // Set after the requests are dispatched. The replies arrive later on the main thread and
        // compare against this new house.
        this.currentHouse = house;
    }

    private void unregisterListeners() {
        HouseAddNotifier.getInstance().removeListener(this);
        AdminChangeNotifier.getInstance().removeListener(this);
        HouseDeleteNotifier.getInstance().removeListener(this);
        MemberChangeNotifier.getInstance().removeListener(this);
        DispatcherService.unregister2(this);
    }

    private void initView() {
        setTitleText(R.string.answer_order);
        dragListView = (DragListView) $(R.id.qdtalk_setting_answer_order_listview);
        addressView = (TextView) $(R.id.qctalk_setting_answer_order_header_address);
        telephoneView = (TextView) $(R.id.qctalk_setting_answer_order_footer_switching_telephone);

        addressView.setOnClickListener(this);
        telephoneView.setOnClickListener(this);

        dialogHelper = new SelectorDialog(this);
    }

    @Override
    public void afterAdd(House house) {
        LogUtils2.logWithTag(TAG, "afterAdd...");
        // A notice for another house is ignored. For the current house the members are fetched
        // again under the uncounted change code.
        if (currentHouse != null && currentHouse.getId().equals(house.getId())) {
            DispatcherService.startWithEvent(AnswerOrderActivity.this, new HouseChangedEvent(REQUEST_HOUSE_MEMBERS_CHANGED, house.getId()));
        }
    }

    @Override
    public void afterAdminChanged(String houseId, String newAdminId) {
        LogUtils2.logWithTag(TAG, "afterAdminChanged...");
        if (this.currentHouse != null && currentHouse.getId().equals(houseId)) {
            // Rows become draggable only if the new admin is the signed-in user.
            answerOrderAdapter.setAdminAndDraggable(houseId, newAdminId, newAdminId.equals(User2.getIns().getId()));
        }
    }

    @Override
    public void afterDelete(House house) {
        LogUtils2.logWithTag(TAG, "afterDelete...");
        if (currentHouse != null && currentHouse.getId().equals(house.getId())) {
            answerOrderAdapter.removeHouse(house.getId(), true);
        }
    }

    @Override
    public void afterMemberChanged(House house) {
        if (currentHouse != null && currentHouse.getId().equals(house.getId())) {
            LogUtils2.logWithTag(TAG, "afterMemberChanged...house:%s", house.getId());
            DispatcherService.startWithEvent(AnswerOrderActivity.this, new HouseChangedEvent(REQUEST_HOUSE_MEMBERS_CHANGED, house.getId()));
        }
    }

    @Override
    public boolean canDragItemAtPosition(int position) {
        LogUtils2.logWithTag(TAG, "canDragItemAtPosition:%d", position);
        // Records the start position as a side effect, because the drop callback does not receive
        // it.
        dragFromPosition = position;
        return answerOrderAdapter.isDraggableAt(position);
    }

    @Override
    public boolean canDropItemAtPosition(int position) {
        LogUtils2.logWithTag(TAG, "canDropItemAtPosition:%d", position);
        return answerOrderAdapter.canMoveBetween(dragFromPosition, position);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.qctalk_setting_answer_order;
    }

    @Override
    protected TitleMode getTitleMode() {
        return TitleMode.NO_BOTTOM_LINE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckResidentMasterEvent(CheckResidentMasterEvent event) {
        LogUtils2.logWithTag(TAG, "onCheckResidentMasterEvent...suc:%b", event.success);
        // A reply counts toward hiding the overlay only when its uuid matches this request code.
        // Failed replies count too.
        if (event.uuid == REQUEST_CHECK_MASTER && houseRequestCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }
        if (event.success) {
            House house = this.findHouse(event.houseId);
            if (house != null && currentHouse != null && currentHouse.getId().equals(house.getId())) {
                // The cached House master flag is updated, and the header and title button are
                // shown again for the new role.
                house.setMaster(event.isMaster);
                showHouse(house, false);
                setTitltRightTextVisible(event.isMaster);
            }
        } else {
            LogUtils2.logWithTag(TAG, "onCheckResidentMasterEvent...error");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.qctalk_setting_answer_order_header_address) {
            List<House> houses = User2.getIns().getHouses();
            // switching house support
            if (houses != null && houses.size() > 1) {
                List<ListItem> items = new ArrayList<>();
                for (House house : houses) {
                    items.add(ListItem.create(house.getId(), house.getAddr().replace("\n", "")));
                }
                dialogHelper.openDialogWithItems(0, getString(R.string.please_select_room), items, new SelectorDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String houseId, String houseName, int position) {
                        LogUtils2.logWithTag(TAG, "switch house onItemSelect....houseId:%s,houseName:%s", houseId, houseName);
                        House house = AnswerOrderActivity.this.findHouse(houseId);
                        if (house != null) {
                            // Going through showHouse with reload fetches members, telephone and
                            // master status for the chosen house.
                            AnswerOrderActivity.this.showHouse(house, true);
                        }
                    }
                });
            }
        } else if (viewId == R.id.qctalk_setting_answer_order_footer_switching_telephone && editMode) {
            // change switching telephone
            ((QtalkBaseActivity) mContext).showSureDialog(mContext.getString(R.string.input_switching_telephone), true, 3, new BaseActivity.SureCallback() {
                @Override
                public void onConfirmWithInput(String input) {
                    LogUtils2.logWithTag(TAG, "switching-telephone sure....input:%s", input);

                    // The typed value is shown at once but not sent. It is saved only when edit
                    // mode is left through the title button.
                    telephoneView.setText(mContext.getString(R.string.switching_telephone) + input);
                    switchingTelephone = input;

                    mSureDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadHouses();
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        unregisterListeners();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSwitchingTelephoneEvent(GetSwitchingTelephoneEvent event) {
        LogUtils2.logWithTag(TAG, "onGetSwitchingTelephoneEvent...suc:%b", event.success);
        // Failed replies also lower the counter, so the overlay still hides after an error.
        if (event.uuid == REQUEST_SWITCHING_TELEPHONE && houseRequestCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }

        if (event.success) {
            House house = findHouse(event.houseId);
            if (house != null) {
                // The cached telephone is updated for any matching house. The footer text changes
                // only when that house is the one shown.
                house.setSwitchTelephone(event.telephone);
                LogUtils2.logError("fuck: " + mContext.getString(R.string.switching_telephone) + event.telephone);
                if (currentHouse != null && currentHouse.getId().equals(house.getId())) {
                    telephoneView.setText(mContext.getString(R.string.switching_telephone) + event.telephone);
                }
            }
        } else {
            LogUtils2.logWithTag(TAG, "onGetSwitchingTelephoneEvent...error");
        }
    }

    @Override
    public void onItemClick(AnswerOrderAdapter.ViewType viewType, int position) {
        LogUtils2.logWithTag(TAG, "onItemClick...type:%s,position:%d", viewType.name(), position);
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        LogUtils2.logWithTag(TAG, "onItemDragEnded...fromPosition:%d,toPosition:%d", fromPosition, toPosition);
    }

    @Override
    public void onItemDragging(int itemPosition, float x, float y) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHouseMemberEvent(HouseChangedEvent event) {
        LogUtils2.logWithTag(TAG, "onReceiveHouseMemberEvent...mRequestCounter.size:%d", houseRequestCounter.get());
        // Change-code replies skip the decrement, because they were never counted.
        if (event.uuid == REQUEST_HOUSE_MEMBERS && houseRequestCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }

        if (event.success) {
            House house = findHouse(event.houseId);
            if (house != null && currentHouse != null && currentHouse.getId().equals(house.getId())) {
                List<Member> members = event.members;
                if (members != null) {
                    // The uuid picks how the list is updated: a full replace after a house load,
                    // or a replace of only this house's items after a change notice.
                    switch (event.uuid) {
                        case REQUEST_HOUSE_MEMBERS:
                            applyMembers(house, members, true);
                            break;
                        case REQUEST_HOUSE_MEMBERS_CHANGED:
                            applyMembers(house, members, false);
                            break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetAnswerOrderEvent(SetAnswerOrderEvent event) {
        LogUtils2.logWithTag(TAG, "onSetAnswerOrderEvent...suc:%b", event.success);
        // Lowers the counter for each answer-order reply, whatever its success.
        if (saveRequestCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSwitchingTelephoneEvent(SetSwitchingTelephoneEvent event) {
        LogUtils2.logWithTag(TAG, "onSetSwitchingTelephoneEvent...suc:%b", event.success);
        if (saveRequestCounter.decrementAndGet() == 0) {
            setLoadingViewVisible(false);
        }
        // On success the new telephone is cached on the house, so a later confirm with the same
        // value sends nothing.
        if (event.success) {
            House house = findHouse(event.houseId);
            if (house != null) {
                house.setSwitchTelephone(event.telephone);
            }
        } else {
            // On failure the adapter clears that house's edited mobile.
            answerOrderAdapter.clearFooterEditMobile(event.houseId);
        }
    }

    @Override
    protected void onTitleRightClick() {
        // Dragging is allowed only if the current house is one the user masters.
        setEditMode(!editMode, currentHouse != null && currentHouse.isMaster());
        if (!editMode) {
            // Reset before saving, so the overlay hides once both save replies, or the single one,
            // have arrived.
            saveRequestCounter.set(0);
            // The telephone is sent only when it was typed and differs from the cached value. For
            // example, typing the same number that was loaded sends nothing.
            if (!TextUtils.isEmpty(switchingTelephone) && !switchingTelephone.equals(currentHouse.getSwitchTelephone())) {
                saveSwitchingTelephone(currentHouse.getId(), switchingTelephone);
                setLoadingViewVisible(true);
            }

            // The adapter's per-house map gives the current ordering of member ids for this house.
            // Nothing is sent when the list is empty.
            List<String> members = (List<String>) answerOrderAdapter.getOrderByHouse().get(currentHouse.getId());
            if (members != null && members.size() > 0) {
                saveAnswerOrder(currentHouse.getId(), members);
                setLoadingViewVisible(true);
            }
        }
    }

    /**
     * The reply arrives in onSetAnswerOrderEvent, which lowers the counter raised here.
     */
    public void saveAnswerOrder(String houseId, List<String> members) {
        LogUtils2.logWithTag(TAG, "saveAnswerOrder...houseId:%s,members:%s", houseId, members.toString());
        DispatcherService.startWithEvent(this, new SetAnswerOrderEvent(houseId, members));
        saveRequestCounter.incrementAndGet();
    }
}
