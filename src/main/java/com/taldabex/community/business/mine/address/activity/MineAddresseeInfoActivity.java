/*
 * Lists the user's delivery addresses, either for plain management or, in select mode, for
 * choosing one to hand back to the caller. Loading and title text are delegated to
 * AddressSelectHelper, which is built in onQdCreated with this activity as its AddressSelectView.
 * The view methods here only update the title, the loading dialog, the list and the refresh
 * spinner. getData runs on load, on pull-to-refresh and after child pages reply with success.
 * Adding an address in select mode opens the edit page directly with a dedicated request code;
 * otherwise it goes through the helper.
 */
package com.taldabex.community.business.mine.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.mine.address.select.AddresseeAdapter;
import com.taldabex.community.address.edit.presenter.AddressSelectHelper;
import com.taldabex.community.address.edit.presenter.AddressSelectView;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.qddialog.helper.DialogUtils;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

public class MineAddresseeInfoActivity extends QDBaseTitleActivity implements View.OnClickListener, AddressSelectView{

    public static final String AUTO_ADDRESS_INFO = "auto_address_info";

    /**
     * 是否是选择模式
     */
    public static final String IS_SELECT_MODE = "isSelectMode";
    public static final String SELECTED_ADDRESSEE = "selectAddressee";
    public static final String SELECTED_ADDRESSEE_ID = "selectAddresseeId";
    public static final String SELECTED_ADDRESSEE_ISMRX = "isMrx";
    public static final Integer requestCode = 1;
    public static final int RESULT_SELECTED = 1005;
    /**
     * Used as a request code, not a result code: addAddressee starts the edit page with it, and
     * onActivityResult treats replies that carry it as the select-mode add flow.
     */
    public static final int RESULT_EDIT_SELECTED_FINSH = 1006;

    private Activity activity;
    private RefreshableListView addresseeList;
    private TextView addButtonBottom;
    private AddresseeAdapter addresseeAdapter;
    private AddressSelectHelper presenter;
    private boolean isSelectMode;
    /**
     * 地址操作结束返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reply from the select-mode add flow. A new address in the current project, compared with
        // UserCache.getProjectId2, becomes the selection and is returned to the caller at once. An
        // address in another project only triggers a reload, and the page stays open.
        if(requestCode==RESULT_EDIT_SELECTED_FINSH){
            if(resultCode==RESULT_OK){
                // The edit page returns the saved address under "address_result". getProjectId()
                // is dereferenced directly, so the returned address must carry a project id.
                MineAddresseeBean selectedAddress  = (MineAddresseeBean) data.getSerializableExtra("address_result");
                if(selectedAddress.getProjectId().equals(UserCache.getProjectId2())) {
                    presenter.setSelectedAddressee(selectedAddress);
                    Intent intent = new Intent();
                    intent.putExtra(SELECTED_ADDRESSEE, presenter.getSelectedAddressee());
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    getData();
                }
            } else if (resultCode == 1) {
                if (addresseeAdapter != null) {
                    addresseeAdapter.setSelectedId(presenter.getIntentSelectedId());
                }
            }
        }else{
            // Replies to any other request reload the list, and only on RESULT_OK.
            if (resultCode == RESULT_OK) {
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addAddressee() {
        // The edit page gets the current row count, which is 0 before any adapter exists, and
        // whether a default address already exists. Its reply comes back under
        // RESULT_EDIT_SELECTED_FINSH.
        if (isSelectMode){
            if(presenter.getAdapter()!=null){
                PageNavigator.openAddressEditForResultRequest(this, null, presenter.getAdapter().getCount(), presenter.hasDefaultAddressee(), RESULT_EDIT_SELECTED_FINSH);
            }else{
                PageNavigator.openAddressEditForResultRequest(this, null, 0, presenter.hasDefaultAddressee(), RESULT_EDIT_SELECTED_FINSH);
            }
        } else {
            presenter.openAddAddress();
        }
    }

    @Override
    protected void initView() {
        addresseeList = (RefreshableListView) findViewById(R.id.addressee_list);
        addButtonBottom = (TextView) findViewById(R.id.add_addressee_btn_bottom);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_addressee_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_addressee_info);
    }

    @Override
    public void setTitle(String title) {
        updateTitleTxt(title);
    }

    @Override
    public void showDialog() {
        showLoading();
    }

    @Override
    public void closeDialog() {
        hideLoading();
    }

    @Override
    public void updateView(AddresseeAdapter adapater) {
        // The adapter is kept so that onActivityResult can reset its selection later.
        addresseeAdapter = adapater;
        // The bottom add button is shown only when the helper's list has at least one entry. With
        // a null or empty list, the empty view's own button offers adding instead.
        if(presenter.getAddresseeList() == null || presenter.getAddresseeList().size()==0) {
            addButtonBottom.setVisibility(View.GONE);
        }else{
            addButtonBottom.setVisibility(View.VISIBLE);
        }
        addresseeList.setAdapter(adapater);

        View view = EmptyViewHelper.createEmptyViewWithButton(this, R.drawable.blank_default, "您还没有添加收货地址~", "前去添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddressee();
            }
        });
        addresseeList.setEmptyView(view);
    }

    @Override
    public void showMrxNoSelectNotice() {
        // Uses the activity field set in onQdCreated, so this must not be called before that.
        DialogUtils.showMessageDialog(activity,getString(R.string.mrx_not_select_address));
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;
        // Select mode comes from the SELECTED_ADDRESSEE_ISMRX extra and defaults to false. The
        // same flag goes to the helper and is checked in addAddressee.
        isSelectMode = getIntent().getBooleanExtra(SELECTED_ADDRESSEE_ISMRX, false);

        presenter = new AddressSelectHelper(activity, isSelectMode, this);

    }

    /**
     * 获取地址列表
     */
    @Override
    protected void getData() {
        // Relies on presenter having been created in onQdCreated; the title is updated before the
        // addresses are reloaded.
        presenter.updateTitle();
        presenter.loadAddresses();
    }

    @Override
    public void onRefreshComplete() {
        // Stopping the spinner is skipped once the page is finishing, for example after a
        // select-mode result has already closed it.
        if (addresseeList != null && !activity.isFinishing()) {
            addresseeList.onRefreshComplete();
        }
    }

    @Override
    protected void onResume() {
        // Page tracking for userAddress starts here and is closed by the matching endPage call in
        // onPause.
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.userAddress);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(PageNames.userAddress);
        super.onPause();

    }

    @Override
    protected void setListener() {
        addButtonBottom.setOnClickListener(this);
        addresseeList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });

        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_addressee_btn_bottom:
                addAddressee();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In select mode the caller is told explicitly through RESULT_CANCELED that nothing was
        // chosen; otherwise the page just closes.
        if (presenter.isSelectMode()) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            finish();
        }
    }

}
