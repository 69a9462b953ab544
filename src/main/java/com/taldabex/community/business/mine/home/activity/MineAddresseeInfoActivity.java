/*
 * Shows the user's addressee list and lets them add, pick or refresh entries. Loading, selection
 * state and the title text live in an AddressSelectHelper, which calls back into this activity
 * through the AddressSelectView methods. getData runs on pull-to-refresh and after returning
 * screens. Adding goes through PageHelper in mrx mode and through the helper otherwise. The add
 * screen's result either closes this screen with the new addressee as the selection or reloads the
 * list.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.mine.address.select.AddresseeAdapter;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.address.edit.presenter.AddressSelectHelper;
import com.taldabex.community.address.edit.presenter.AddressSelectView;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.qddialog.hud.ProgressHudFactory;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

/**
 * 收件人列表界面
 */
public class MineAddresseeInfoActivity extends QDBaseTitleActivity implements View.OnClickListener, AddressSelectView {

    /**
     * 选中的收件人
     */
    public static final String SELECT_ADDRESSEE_KEY = "selectAddressee";
    /**
     * 选中的收件人id
     */
    public static final String SELECT_ADDRESSEE_ID_KEY = "selectAddresseeId";
    /**
     * 是否是mrx模式
     */
    public static final String IS_MRX_KEY = "isMrx";
    /**
     * 是否是选中模式
     */
    public static final String IS_SELECT_MODE_KEY = "isSelectMode";
    /**
     * 自动填充地址key
     */
    public static final String AUTO_ADDRESS_INFO_KEY = "auto_address_info";
    /**
     * 请求码
     */
    public static final int REQUEST_CODE_EDIT = 1005;
    /**
     * 跳转添加收件人界面的请求码
     */
    public static final int REQUEST_CODE_ADD = 1006;
    public static final Integer DEFAULT_SELECT_COUNT = 1;

    private Activity activity;
    private RefreshableListView addresseeList;
    private TextView addButton;
    /**
     * Last adapter handed over by updateView; it is null until the first load arrives, which is
     * why onActivityResult checks it before restoring the selected id.
     */
    private AddresseeAdapter adapter;
    private AddressSelectHelper presenter;
    /**
     * Read once from IS_MRX_KEY with a default of false; it picks which add path onClick takes.
     */
    private boolean mrxMode;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_addressee_info);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_addressee_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;
        mrxMode = getIntent().getBooleanExtra(IS_MRX_KEY, false);// 默认是普通模式
        // The helper gets this activity as its AddressSelectView, so its callbacks land on
        // updateView, setTitle, showDialog, closeDialog and the others below.
        presenter = new AddressSelectHelper(activity, mrxMode, this);

    }

    @Override
    protected void initView() {
        addresseeList = (RefreshableListView) findViewById(R.id.addressee_list);
        addButton = (TextView) findViewById(R.id.add_addressee_btn_bottom);
    }

    @Override
    protected void setListener() {
        addButton.setOnClickListener(this);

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
    public void onClick(View view) {
        switch (view.getId()) {
            // 右下添加收货人按钮
            case R.id.add_addressee_btn_bottom:
                if (mrxMode) {// mrx模式
                    if (presenter.getAdapter() != null) {
                        // The edit screen is told how many addressees exist and whether a default
                        // one is set; with no adapter yet the count passed is 0.
                        PageHelper.start2EditaddresseeDetailActivityForResult(activity, null, presenter.getAdapter().getCount(), presenter.hasDefaultAddressee(), REQUEST_CODE_ADD);
                    } else {
                        PageHelper.start2EditaddresseeDetailActivityForResult(activity, null, 0, presenter.hasDefaultAddressee(), REQUEST_CODE_ADD);
                    }
                } else {
                    // Outside mrx mode the helper opens the add screen itself.
                    presenter.openAddAddress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 添加收件人界面返回
            case REQUEST_CODE_ADD:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK from the add screen is expected to carry the new addressee under
                    // the key "addressee".
                    MineAddresseeBean addressee = (MineAddresseeBean) data.getSerializableExtra("addressee");
                    // An addressee in the current project (UserCache.getProjectId2) becomes the
                    // selection and is returned to the caller at once; one from another project
                    // only triggers a reload, and this screen stays open.
                    if (addressee.getProjectId().equals(UserCache.getProjectId2())) {
                        presenter.setSelectedAddressee(addressee);
                        Intent intent = new Intent();
                        intent.putExtra(SELECT_ADDRESSEE_KEY, presenter.getSelectedAddressee());
                        setResult(Activity.RESULT_OK, intent);
                        this.finish();
                    } else {
                        getData();
                    }
                }
                else if (resultCode == RESULT_FIRST_USER) {
                    if (adapter != null) {
                        adapter.setSelectedId(presenter.getIntentSelectedId());
                    }
                }
                break;
            default:
                // Any other request code reloads the list only when the child screen reports
                // RESULT_OK.
                if (resultCode == RESULT_OK) {
                    getData();
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void getData() {
        // Shared by pull-to-refresh and returning screens. The title is set again before every
        // request is sent.
        presenter.updateTitle();
        presenter.loadAddresses();
    }

    @Override
    public void updateView(AddresseeAdapter addresseeAdapter) {
        adapter = addresseeAdapter;
        // The bottom add button is hidden when the list is null or empty, so the empty view's
        // button is then the only way to add.
        if (presenter.getAddresseeList() == null || presenter.getAddresseeList().size() == 0) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        addresseeList.setAdapter(addresseeAdapter);
        // The empty view is rebuilt on every call. Its button always goes through
        // presenter.openAddAddress(), even in mrx mode.
        View view = EmptyViewHelper.create(this, R.drawable.blank_address, "您还没有添加收货地址~", "前去添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openAddAddress();
            }
        });
        addresseeList.setEmptyView(view);
    }

    @Override
    public void onRefreshComplete() {
        // Skipped once the activity is finishing, so a late callback does not touch the list of a
        // closing screen.
        if (addresseeList != null && !activity.isFinishing()) {
            addresseeList.onRefreshComplete();
        }
    }

    @Override
    public void setTitle(String title) {
        updateTitleTxt(title);
    }

    @Override
    public void showMrxNoSelectNotice() {
        ProgressHudFactory.showMessage(activity, activity.getString(R.string.mrx_not_select_address));
    }

    @Override
    public void closeDialog() {
        hideLoading();
    }

    @Override
    public void showDialog() {
        showLoading();

    }

    /**
     *  修改返回键行为
     */
    @Override
    public void onBackPressed() {
        // Both branches finish. Only in select mode is RESULT_CANCELED set explicitly before
        // closing, so the caller knows nothing was chosen.
        if (presenter.isSelectMode()) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            finish();
        }
    }




}
