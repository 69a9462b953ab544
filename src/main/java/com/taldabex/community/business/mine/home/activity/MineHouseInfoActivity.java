/*
 * Shows the signed-in member's bound houses in a pull-to-refresh list, with a message-center
 * shortcut in the title bar and an add-house button. Each resume first draws the room list cached
 * in UserCache, then requests the list from the server and writes a successful result back to the
 * cache. updateView must run before requestHouseList, because the success callback feeds the
 * adapter that updateView creates. Deleting an item in the adapter also rewrites the cached list.
 * The bottom add button is hidden while the list is empty, since the empty view carries its own
 * add button.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.home.adapter.MineHouseListViewAdpter;
import com.taldabex.community.business.mine.home.adapter.MineHouseListViewAdpter.ItemDeleteListener;
import com.taldabex.community.mine.house.member.BindingRoomListModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.OnRefreshListener;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class MineHouseInfoActivity extends QDBaseTitleActivity implements OnClickListener {

    public static final Integer REQUEST_CODE_ADD_HOUSE = 1;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_house);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_house_info;
    }

    @Override
    protected void onQdCreated(Bundle arg0) {
        // Kept so the anonymous listeners and the HTTP callback can save the user and navigate
        // with this activity.
        context = this;
        // One model instance serves every request, including pull-to-refresh; its member and
        // project ids are reset before each call.
        houseRequest = new BindingRoomListModel();
        setRightBtnDrawable(R.drawable.common_icon_message);
        setRightBtnTxt(getString(R.string.mine_house_message));
        initMsgBadgeView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the list reloads after returning from the add-house or message
        // pages.
        getData();
        super.onResume();
    }

    @Override
    protected void initView() {
        houseListView = (RefreshableListView) findViewById(R.id.house_list);
        addHouseButtonBottom = (TextView) findViewById(R.id.add_house_btn_bottom);
    }

    @Override
    protected void getData() {
        // The cached list is shown at once, before the network result arrives; it may be null,
        // which updateAddButtonVisibility treats as empty.
        houseList = UserCache.getInstance().getRoomList();
        // Must precede requestHouseList: onSuccess calls houseAdapter.setList, and houseAdapter is
        // created here.
        updateView();
        // 联网获取数据
        requestHouseList();
    }

    private void requestHouseList() {
        String memberId = UserCache.getMemberIdString();
        String projectId = UserCache.getProjectId2();
        houseRequest.setProjectId(projectId);
        houseRequest.setMemberId(memberId);
        houseRequest.request(new QDHttpParserCallback<List<BrickBindingRoomBean>>() {

            @Override
            public void onSuccess(QDResponse<List<BrickBindingRoomBean>> response) {
                // Only a successful response replaces the list and the cache; otherwise the cached
                // rooms stay on screen.
                if (response.isSuccess()) {
                    houseList = response.getData();
                    UserCache.getInstance().setRoomList(houseList);
                    // Persists the new room list so the next resume shows it before the network
                    // call.
                    UserCache.saveUser(context);
                    houseAdapter.setList(houseList);
                    updateAddButtonVisibility();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                // The refresh indicator is cleared here, so clearing it does not depend on
                // response.isSuccess().
                houseListView.onRefreshComplete();
            }

            @Override
            public void onError(QDResponseError error, String message) {
            }
        });
    }

    @Override
    protected void setListener() {
        // 点击右角按钮
        setRightBtnClick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PageNavigator.openMessageCenter(context);
            }
        });

        // 添加房屋按钮点击事件设置
        addHouseButtonBottom.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // A fresh adapter is built on every call around the current houseList; its delete callback
        // writes the list it passes to the cache and rechecks button visibility.
        houseAdapter = new MineHouseListViewAdpter(this, houseList, new ItemDeleteListener() {

            @Override
            public void onItemDelete(List<BrickBindingRoomBean> houseList, BrickBindingRoomBean _house, int _index) {
                UserCache.getInstance().setRoomList(houseList);
                UserCache.saveUser(context);
                updateAddButtonVisibility();
            }
        });
        houseListView.setAdapter(houseAdapter);

        // 设置空白状态视图
        houseListView.setEmptyView(EmptyViewHelper.createEmptyViewWithButton(context, R.drawable.blank_house, "还没有绑定房屋", "添加房屋", new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddHouse();
            }
        }));

        // 设置下拉刷新监听
        houseListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull goes straight to the network request and skips the cache step of getData.
                requestHouseList();
            }

        });

        updateAddButtonVisibility();
    }

    private void updateAddButtonVisibility() {
        // Null or zero rooms hides the bottom button, leaving the empty view's button; one or more
        // rooms shows it.
        if (houseList == null || houseList.size() == 0) {
            addHouseButtonBottom.setVisibility(View.GONE);
        } else {
            addHouseButtonBottom.setVisibility(View.VISIBLE);
        }
    }

    // 房屋列表
    private BindingRoomListModel houseRequest;
    private RefreshableListView houseListView;
    MineHouseListViewAdpter houseAdapter;
    List<BrickBindingRoomBean> houseList;

    private TextView addHouseButtonBottom;
    private Context context;

    /**
     * 打开添加房屋
     */
    private void openAddHouse() {
        PageNavigator.openHouseAdd(context);
    }

    @Override
    public void onClick(View v) {
        // Only add_house_btn_bottom is registered with this listener, in setListener.
        switch (v.getId()) {
        case R.id.add_house_btn_bottom:
            openAddHouse();
            break;

        default:
            break;
        }
    }

}
