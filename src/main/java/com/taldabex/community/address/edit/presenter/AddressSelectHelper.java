/*
 * Backs an address list screen that either picks a delivery address or manages them, working for
 * an Activity and reporting to an AddressSelectView. The constructor reads the preselected id, the
 * select-mode flag and an optional order address bean from the launching Intent, and builds an
 * extra project entry when that bean carries one. loadAddresses fetches the member's list; when
 * isMrxMode is set it places entries matching the cached project id first. createAdapter then
 * reorders the list and builds an adapter whose click handler returns the choice, offers to make
 * it default, or opens the editor. selectedId, selectedAddressee and hasDefaultAddressee are
 * shared between list preparation and that handler.
 */
package com.taldabex.community.address.edit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderZxsAddressBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.mine.address.select.AddresseeAdapter;
import com.taldabex.community.address.model.AddressDeleteModel;
import com.taldabex.community.address.model.AddressListModel;
import com.taldabex.community.address.model.AddressSaveModel;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectHelper {
    private AddressSelectView view;
    private Activity activity;
    private AddressListModel listRequest;
    private List<MineAddresseeBean> addresseeList;
    private AddresseeAdapter adapter;
    private boolean selectMode;
    private String selectedId;
    /**
     * Keeps the id from the Intent unchanged, while selectedId follows the user's clicks.
     */
    private String intentSelectedId;
    private MineAddresseeBean selectedAddressee;
    private AddressSaveModel setDefaultRequest;
    private AddressDeleteModel deleteRequest;
    private boolean isMrxMode;
    /**
     * Recomputed by each prepareAddresseeList call, then passed to the adapter and the editor, and
     * checked before offering to set a default.
     */
    private boolean hasDefaultAddressee;
    /**
     * Taken from the Intent extra "auto_address_info". When present, finishWithResult fills it
     * with the choice and returns it alongside the plain address.
     */
    private ShopConfirmOrderZxsAddressBean zxsAddress;
    private MineAddresseeBean projectAddressee;

    public AddressSelectHelper(Activity activity, boolean isMrxMode, AddressSelectView view) {
        this.activity = activity;
        this.view = view;
        this.isMrxMode = isMrxMode;
        intentSelectedId = activity.getIntent().getStringExtra("selectAddresseeId");
        selectedId = intentSelectedId;
        selectMode = activity.getIntent().getBooleanExtra("isSelectMode", false);
        zxsAddress = (ShopConfirmOrderZxsAddressBean) activity.getIntent().getSerializableExtra("auto_address_info");
        setDefaultRequest = new AddressSaveModel();
        deleteRequest = new AddressDeleteModel();
        // Built only when the order bean, its project address and a non-empty id all exist. The
        // project flag makes a click on it return immediately.
        if (zxsAddress != null && zxsAddress.getProjectAddressBean() != null && !TextUtils.isEmpty(zxsAddress.getZxsAddressId())) {
            projectAddressee = new MineAddresseeBean();
            projectAddressee.setProjectAddress(true);
            projectAddressee.setId(zxsAddress.getProjectAddressBean().getId());
            projectAddressee.setAddressStr(zxsAddress.getProjectAddressBean().getAddress());
        }
        listRequest = new AddressListModel(0);
    }


    /**
     * Requires selectedAddressee to be set. The order bean records type 0 for the project entry
     * and 1 for any regular address.
     */
    private void finishWithResult() {
        Intent rsqIntent = new Intent();
        rsqIntent.putExtra("selectAddressee", selectedAddressee);
        if (zxsAddress != null) {
            zxsAddress.setZxsAddressId(selectedAddressee.getId());
            if (selectedAddressee.isProjectAddress()) {
                zxsAddress.setZxsAddressType(0);
            } else {
                zxsAddress.setZxsAddressType(1);
            }
            zxsAddress.setLogisticsAddressBean(selectedAddressee);
            rsqIntent.putExtra("selected_zxs_addressBean", zxsAddress);
        }
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, rsqIntent);
        activity.finish();
    }


    // 插入项目地址，记录是否有默认地址，并把已选地址移到首位
    private void prepareAddresseeList() {
        // Mutates addresseeList in place, putting the project entry at index 0 before the scan.
        if (projectAddressee != null) {
            addresseeList.add(0, projectAddressee);
        }
        int selectIndex = -1;
        hasDefaultAddressee = false;
        for (int i = 0; i < addresseeList.size(); i++) {
            MineAddresseeBean iBean = addresseeList.get(i);
            // hasDefaultAddressee is cleared above and set to true here for each load. Every entry
            // needs a non-null default flag.
            if (iBean.getDefaultFlag().equals("1")) {
                hasDefaultAddressee = true;
            }
            // Each entry needs a non-null id. If ids repeat, the last match wins.
            if (selectedId != null && iBean.getId().equals(selectedId)) {
                selectedAddressee = iBean;
                selectIndex = i;
            }
        }
        // Index 0 is already first, so only a later match moves. For example, a match at 3 is
        // removed and reinserted at 0, shifting entries 0 to 2 down by one, which places it ahead
        // of the project entry.
        if (selectIndex > 0) {
            MineAddresseeBean movedBean = addresseeList.remove(selectIndex);
            addresseeList.add(0, movedBean);
        }
    }

    /**
     * Not awaited by any caller. It only refreshes UserCache on success and shows nothing to the
     * user.
     */
    public void setAsDefault() {
        setDefaultRequest.setData(selectedAddressee);
        setDefaultRequest.request(new QDHttpParserCallback<MineAddresseeBean>() {
            @Override
            public void onSuccess(QDResponse<MineAddresseeBean> value) {
                if (value.isSuccess() && value.getData() != null) {
                    UserCache.addOrUpdateAddressee(value.getData());
                }
            }
        });
    }

    public void openAddAddress() {
        if (adapter != null) {
            // The adapter's row count is passed as the position, or 0 before any list has loaded.
            PageNavigator.openAddressEditWithDefault(activity, null, adapter.getCount(), hasDefaultAddressee);
        } else {
            PageNavigator.openAddressEditWithDefault(activity, null, 0, hasDefaultAddressee);
        }
    }


    public void loadAddresses() {
        listRequest.setMemberId(UserCache.getMemberIdString());
        listRequest.Settings().setCustomError(true);
        // A failed or unsuccessful response leaves an empty list and never rebuilds the adapter.
        // onRefreshComplete runs from onAfter, and again in onSuccess.
        listRequest.request(new QDHttpParserCallback<List<MineAddresseeBean>>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                view.onRefreshComplete();
            }

            @Override
            public void onError(QDResponseError error, String message) {
                addresseeList = new ArrayList<>();
            }

            @Override
            public void onSuccess(QDResponse<List<MineAddresseeBean>> value) {
                if (value.isSuccess()) {
                    if (isMrxMode) {
                        List<MineAddresseeBean> dataList = value.getData();
                        List<MineAddresseeBean> validList = new ArrayList<MineAddresseeBean>();
                        List<MineAddresseeBean> invalidList = new ArrayList<MineAddresseeBean>();
                        for (MineAddresseeBean iBean : dataList) {
                            // Every entry needs a non-null project id. Example: project ids P1,
                            // P2, P1 with cached P1 become entries 0, 2, 1, and entry 1 is flagged
                            // as the start of the invalid part.
                            if (iBean.getProjectId().equals(UserCache.getProjectId2())) { // 项目id相同，属于有效地址
                                validList.add(iBean);
                            } else {
                                invalidList.add(iBean);
                            }
                        }

                        // 标记第一个失效地址，作为失效地址部分的起点
                        if (invalidList.size() > 0) {
                            invalidList.get(0).mrxInvalidRange = true;
                        }

                        addresseeList = new ArrayList<MineAddresseeBean>();
                        addresseeList.addAll(validList);
                        addresseeList.addAll(invalidList);

                    } else {
                        addresseeList = value.getData();
                    }
                    view.onRefreshComplete();
                    view.updateView(createAdapter());
                } else {
                    addresseeList = new ArrayList<MineAddresseeBean>();
                }
            }
        });
    }

    public List<MineAddresseeBean> getAddresseeList() {
        return addresseeList;
    }

    public AddresseeAdapter getAdapter() {
        return adapter;
    }

    public String getIntentSelectedId() {
        return intentSelectedId;
    }

    public MineAddresseeBean getSelectedAddressee() {
        return selectedAddressee;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public AddresseeAdapter createAdapter() {
        // Must run after loadAddresses has set addresseeList, because the list is reordered in
        // place first.
        prepareAddresseeList();
        adapter = new AddresseeAdapter(activity, isMrxMode, addresseeList, selectMode, selectedId, hasDefaultAddressee, new AddresseeAdapter.OnAddresseeSelectListener() {
            @Override
            public void onAddresseeSelected(List<MineAddresseeBean> bean, MineAddresseeBean clickBean, int position) {
                selectedAddressee = clickBean;
                // selectedAddressee is assigned before this check but selectedId is not, so a
                // rejected click leaves the two out of step.
                if (!selectedAddressee.isProjectAddress() && isMrxMode && !UserCache.getProjectId2().equals(clickBean.getProjectId())) {
                    view.showMrxNoSelectNotice();
                    return;
                }
                selectedId = selectedAddressee.getId();
                adapter.setSelectedId(selectedId);
                // The project entry is returned at once, with no default prompt.
                if (selectedAddressee.isProjectAddress()) {
                    finishWithResult();
                } else if (selectedAddressee.getIsSetting() == 1) {//已经设置城市的直接走选中操作
                    if (hasDefaultAddressee) {
                        finishWithResult();
                    } else {
                        // Shown only when no address is default. Confirming sets the flag, starts
                        // setAsDefault and finishes without waiting for the reply; declining just
                        // finishes.
                        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.issetdefault_address), activity.getString(R.string.setdefault_address), new QDDialog.DialogClickListener() {
                            @Override
                            public void onClick(QDDialog dialog) {
                                selectedAddressee.setDefaultFlag("1");
                                setAsDefault();
                                finishWithResult();
                            }
                        }, activity.getString(R.string.no_thanks), new QDDialog.CancelClickListener() {
                            @Override
                            public void onClick(QDDialog dialog) {
                                finishWithResult();
                            }
                        });
                    }
                } else {
                    // An address without a saved location cannot be returned yet, so the editor
                    // opens for a result, receiving this address, the row count and the default
                    // state.
                    PageNavigator.openAddressEditForResultRequest(activity, selectedAddressee, adapter.getCount(), hasDefaultAddressee, 1006);
                }

            }
        });
        return adapter;
    }

    public boolean hasDefaultAddressee() {
        return hasDefaultAddressee;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectedAddressee(MineAddresseeBean selectedAddressee) {
        this.selectedAddressee = selectedAddressee;
    }

    public void updateTitle() {
        if (selectMode) {
            view.setTitle("选择收货地址");
        } else {
            // 展示管理收货地址的选项
            view.setTitle("管理收货地址");
        }
    }
}
