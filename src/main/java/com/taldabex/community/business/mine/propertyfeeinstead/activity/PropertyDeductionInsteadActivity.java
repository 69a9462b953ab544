/*
 * Manages property fee deduction. A DeductionPresenter supplies the projects, which appear under a
 * header row in a pull-to-refresh list, and the screen also offers a protocol link and one button
 * that turns deduction on or off. getData requests both the projects and the current status, and
 * answers arrive through the DeductionContract.View2 callbacks: updateView, updateDeductionStatus,
 * the open and close dialogs, and openOrCloseDeductionSuccess. Tapping a project opens its house
 * page. A pull reloads projects only. A successful toggle posts a DeductionStatusChangeEvent and
 * closes the screen.
 */
package com.taldabex.community.business.mine.propertyfeeinstead.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.deduction.adapter.DeductionProjectAdapter;
import com.taldabex.community.deduction.contract.DeductionContract;
import com.taldabex.community.property.deduction.dialog.PropertyDeductionDialog;
import com.taldabex.community.property.deduction.dialog.PropertyDeductionDialogHelper;
import com.taldabex.community.deduction.presenter.DeductionPresenter;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionProjectBean;
import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionStatusBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.DeductionStatusChangeEvent;
import com.taldabex.community.global.func.verifycode.VerifyCodeDialog;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class PropertyDeductionInsteadActivity extends QDBaseTitleActivity implements DeductionContract.View2 ,View.OnClickListener{
    private DeductionContract.Presenter presenter;

    /* view */
    private RefreshableListView projectListView;
    /**
     * Inflated in initView and added as a list header, so it scrolls with the project rows instead
     * of staying fixed.
     */
    private View headerView;
    private TextView protocolView,openOrCloseButton;

    private DeductionProjectAdapter adapter;

    private void assignViews() {
        projectListView = (RefreshableListView) findViewById(R.id.property_deduction_project_lv);
        protocolView = (TextView) findViewById(R.id.property_deduction_protocol_tv);
        openOrCloseButton = (TextView) findViewById(R.id.property_deduction_open_or_close_btn);
    }

    @Override
    protected void getData() {
        // Status is requested only here. The refresh listener reloads projects alone, so the
        // button label is not refreshed by a pull.
        presenter.loadProjects();
        presenter.loadStatus();
    }

    @Override
    protected String getTitleText() {
        return mContext.getResources().getString(R.string.property_deduction_instead_manage);
    }

    @Override
    protected void initView() {
        assignViews();
        // Inflated with a null parent, so the layout parameters declared on the header's root are
        // not applied; the ListView supplies its own.
        headerView = mLayoutInflater.inflate(R.layout.activity_property_deduction_instead_list_header, null);
        projectListView.getRefreshableView().addHeaderView(headerView);

        // The list shows this view when the adapter has no project rows.
        projectListView.setEmptyView(EmptyViewHelper.createEmptyViewWithImageAndTitle(mContext, R.drawable.blank_house, "没有可以通过安居APP缴纳物业费的房屋"));
    }

    @Override
    public void notifyList() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // setListener registers this listener only on the protocol text and the toggle button. Any
        // other id falls through and does nothing.
        switch (v.getId()){
            case R.id.property_deduction_protocol_tv:
                PageNavigator.openWeb(mContext, ApiUrls.ProtocolUrls.propertyProtocol);
                break;
            case R.id.property_deduction_open_or_close_btn:
                // The presenter decides what follows. The open and close dialog methods below are
                // View2 callbacks it can invoke.
                presenter.toggleDeduction();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new DeductionPresenter(this);
    }

    @Override
    public void openOrCloseDeductionSuccess() {
        // Listeners on the event bus are told the deduction status changed, and then this screen
        // closes. Its own status and list are therefore not reloaded.
        EventBusHelper.getInstance().post2(new DeductionStatusChangeEvent());
        finish();
    }

    @Override
    protected void setListener() {
        projectListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadProjects();
            }
        });
        projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() is the ListView's wrapping adapter, which counts header
                // rows. A tap on a header row yields null here, so the early return ignores it.
                PropertyDeductionProjectBean item = (PropertyDeductionProjectBean) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                PageNavigator.openDeductionHouse(mContext,item);
            }
        });
        protocolView.setOnClickListener(this);
        openOrCloseButton.setOnClickListener(this);
    }

    @Override
    public void showCloseDeductionDialog() {
        // Only confirming calls closeDeduction. Nothing here handles a cancel, so the status stays
        // unchanged.
        PropertyDeductionDialogHelper.getInstance().showCloseDialog(getSupportFragmentManager(), new PropertyDeductionDialog.Callback2() {
            @Override
            public void onConfirm() {
                presenter.closeDeduction();
            }
        });
    }

    @Override
    public void showOpenDeductionDialog() {
        // The open dialog collects a verification code and passes it unchanged to openDeduction.
        PropertyDeductionDialogHelper.getInstance().showOpenDialog(getSupportFragmentManager(), new VerifyCodeDialog.ConfirmCallback() {
            @Override
            public void onConfirm(String code) {
                presenter.openDeduction(code);
            }
        });
    }

    @Override
    public void stopRefresh() {
        projectListView.onRefreshComplete();
    }

    @Override
    public void updateDeductionStatus(PropertyDeductionStatusBean bean) {
        // updateView also sets this button's visibility, so whichever call runs last decides. A
        // null status hides the button, but a later non-empty project list makes it visible again.
        if(bean != null){
            if(bean.isOpen()){
                openOrCloseButton.setText(R.string.close_property_deduction_instead);
            }else {
                openOrCloseButton.setText(R.string.open_property_deduction_instead);
            }
        }else {
            openOrCloseButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateView(List<PropertyDeductionProjectBean> projects) {
        if(adapter == null){
            adapter = new DeductionProjectAdapter(mContext,projects);
            projectListView.setAdapter(adapter);
        }else {
            // Later results clear and refill the same adapter rather than replacing it, so the
            // header and empty view setup stays in place.
            adapter.clearAll();
            adapter.setList(projects);
            adapter.notifyDataSetChanged();
        }

        // The toggle button is shown only when there is at least one project. A null or empty list
        // hides it, for example 0 projects gives GONE.
        if(projects != null && projects.size() > 0){
            openOrCloseButton.setVisibility(View.VISIBLE);
        }else {
            openOrCloseButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_property_deduction_instead;
    }
}
