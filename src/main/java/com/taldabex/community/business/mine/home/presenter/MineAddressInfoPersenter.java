/*
 * Runs an address list screen for both picking and managing addresses. The constructor reads
 * launch extras from the hosting activity's intent, and getAddressHomeList loads addresses through
 * the model. On success it calls initAddressListAdapter, which first runs setSelectedAddressee to
 * work out the default flag and the current pick, then builds a fresh adapter whose listener
 * handles deletes and picks. A delete triggers a full reload; a pick may return straight away, ask
 * to make the address the default, or open the edit page. The selection fields and the default
 * flag are shared state that these callbacks read and change.
 */
package com.taldabex.community.business.mine.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.mine.home.adapter.MineAddresseeListViewAdpter;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.model.MineAddressInfoModel;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderZxsAddressBean;
import com.taldabex.community.framework.model.QDBaseModelEntityParser;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.model.BaseModelCallback;

import java.util.ArrayList;
import java.util.List;

public class MineAddressInfoPersenter {

    private Activity mContext;
    private IMineAddressInfoView mView;
    private MineAddressInfoModel mModel;
    private MineAddresseeListViewAdpter addresseeListViewAdpter;
    /**
     * Recomputed on every adapter build; true when any loaded address has default flag "1". It is
     * passed to the adapter and to the detail pages.
     */
    private boolean isHasDefalutAddress;
    private List<MineAddresseeBean> addresseeBeanList;
    private MineAddresseeBean selectedAddressee;
    /**
     * Holds the id from the "selectAddresseeId" extra and never changes, while selectedAddresseeId
     * follows the user's picks.
     */
    private String defaultAddressId;
    private String selectedAddresseeId;
    private boolean isSelectMode;//是否是选择地址模式

    /**
     * Optional "auto_address_info" extra; when present, it is filled with the chosen address and
     * sent back in the result.
     */
    private ShopConfirmOrderZxsAddressBean zxsAddressBean;
    /**
     * Built only in the constructor and prepended to every loaded list.
     */
    private MineAddresseeBean autoPrjectAddress;//来自智享生活的地址

    public MineAddressInfoPersenter(Activity mContext, IMineAddressInfoView mView) {
        this.mContext = mContext;
        this.mView = mView;
        mModel = new MineAddressInfoModel(mContext);
        // If an extra is missing, both ids stay null and select mode defaults to false.
        defaultAddressId = mContext.getIntent().getStringExtra("selectAddresseeId");
        selectedAddresseeId = defaultAddressId;
        isSelectMode =mContext.getIntent().getBooleanExtra("isSelectMode",false);
        zxsAddressBean = (ShopConfirmOrderZxsAddressBean) mContext.getIntent().getSerializableExtra("auto_address_info");
        // The project address is built only when the bean, its project address and a non-empty
        // address id are all present. It copies the id and address text and is flagged as a
        // project address.
        if(zxsAddressBean != null && zxsAddressBean.getProjectAddressBean() != null && !TextUtils.isEmpty(zxsAddressBean.getZxsAddressId())){
            autoPrjectAddress = new MineAddresseeBean();
            autoPrjectAddress.setProjectAddress(true);
            autoPrjectAddress.setId(zxsAddressBean.getProjectAddressBean().getId());
            autoPrjectAddress.setAddressStr(zxsAddressBean.getProjectAddressBean().getAddress());
        }
    }

    public void setTitle() {
        if (isSelectMode) {
            mView.setTitle("选择收货地址");
        } else {
            mView.setTitle("管理收货地址");
        }
    }

    /**
     * Each success replaces the list and hands the view a newly built adapter. A failure stores an
     * empty list but does not update the view's adapter.
     */
    public void getAddressHomeList() {
        mModel.getAddressHomeList(new INetDataCallBack<List<MineAddresseeBean>>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<MineAddresseeBean> bean) {
                addresseeBeanList = bean;
                mView.onRefreshComplete();
                mView.updateView(initAddressListAdapter());
            }

            @Override
            public void onFailCallBack(String error) {
                addresseeBeanList = new ArrayList<>();
                mView.onRefreshComplete();
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Prepends the project address at index 0, then scans for a default and for the pick. For
     * example, with [A flag "0", B flag "1" id "7"] and selected id "7", it sets the default flag
     * true and the pick to B. If no id matches, the previous pick stays.
     */
    private void setSelectedAddressee() {
        isHasDefalutAddress = false;
        if(autoPrjectAddress != null){
            addresseeBeanList.add(0,autoPrjectAddress);
        }
        for (MineAddresseeBean bean : addresseeBeanList) {
            if (bean.getDefaultFlag().equals("1")) {
                isHasDefalutAddress = true;
            }
            if (selectedAddresseeId != null && bean.getId().equals(selectedAddresseeId)) {
                selectedAddressee = bean;
            }
        }
    }


    /**
     * Sends the current pick to the server. Success needs no handling here; failure only shows a
     * toast.
     */
    public void updataAddress() {
        mModel.updataAddress(selectedAddressee, new BaseModelCallback<QDBaseModelEntityParser<MineAddresseeBean>>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(QDBaseModelEntityParser<MineAddresseeBean> getBankCardResponse) {
            }

            @Override
            public void onFailCallBack(String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();

            }

        });
    }

    public List<MineAddresseeBean> getAddresseeBeanList() {
        return addresseeBeanList;
    }

    public MineAddresseeBean getSelectedAddressee() {
        return selectedAddressee;
    }

    public void setSelectedAddressee(MineAddresseeBean selectedAddressee) {
        this.selectedAddressee = selectedAddressee;
    }

    /**
     * Requires addresseeBeanList to be set first, because setSelectedAddressee iterates over it.
     */
    public MineAddresseeListViewAdpter initAddressListAdapter() {
        setSelectedAddressee();
        addresseeListViewAdpter = new MineAddresseeListViewAdpter(mContext, addresseeBeanList, isSelectMode, selectedAddresseeId, isHasDefalutAddress, new MineAddresseeListViewAdpter.ItemListener() {

            /**
             * @param items 地址列表
             * @param item 删除的地址
             * @param position 删除地址索引
             */
            @Override
            public void onItemDelete(final List<MineAddresseeBean> items, MineAddresseeBean item, final int position) {
                // The model's start callback shows a progress dialog. On success the whole list is
                // reloaded from the server rather than edited locally.
                mModel.deleteAddress(item.getId(), new INetDataCallBack<BaseBean>() {

                    @Override
                    public void onStartCallBack() {
                        mView.showDialog();
                    }

                    @Override
                    public void onSuccessCallBack(BaseBean bean) {
                        mView.closeDialog();
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        getAddressHomeList();
                    }

                    @Override
                    public void onFailCallBack(String error) {
                        mView.closeDialog();
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onItemSelect(List<MineAddresseeBean> items, MineAddresseeBean item, int position) {
                selectedAddressee = item;
                // The id is updated before select so the adapter highlights the new pick.
                selectedAddresseeId = selectedAddressee.getId();
                addresseeListViewAdpter.select(selectedAddresseeId);
                if(!selectedAddressee.isProjectAddress()){//不是来自智享生活的地址
                    // Addresses whose setting value is 1 can be returned directly. Any other value
                    // opens the edit page with request code 1006 and the current item count.
                    if (selectedAddressee.getIsSetting() == 1) {
                        // If a default already exists, the address returns at once; otherwise the
                        // user is asked whether to make it the default.
                        if (isHasDefalutAddress) {
                            closePageForResultActivity();
                        } else {
                            DialogUtil.showConfirm(mContext, mContext.getString(R.string.issetdefault_address), mContext.getString(R.string.setdefault_address), new ColorDialog.OnPositiveListener() {

                                @Override
                                public void onClick(ColorDialog dialog) {
                                    // The flag is set locally before the update request. The page
                                    // then closes without waiting for the reply.
                                    selectedAddressee.setDefaultFlag("1");
                                    updataAddress();
                                    closePageForResultActivity();
                                }
                            }, mContext.getString(R.string.no_thanks), new ColorDialog.OnNegativeListener() {

                                @Override
                                public void onClick(ColorDialog dialog) {
                                    closePageForResultActivity();
                                }
                            });
                        }
                    } else {
                        PageHelper.start2EditaddresseeDetailActivityForResult(mContext, selectedAddressee, addresseeListViewAdpter.getCount(), isHasDefalutAddress, 1006);
                    }
                }else{
                    // Project addresses skip every check and return immediately.
                    closePageForResultActivity();
                }
            }
        });
        return addresseeListViewAdpter;
    }

    /**
     * Returns the pick as "selectAddressee". When the extra bean exists, its id, type (0 for a
     * project address, 1 otherwise) and logistics address are also set, and the bean goes back as
     * "selected_zxs_addressBean". The result is RESULT_OK and the activity finishes.
     */
    private void closePageForResultActivity() {
        Intent intent = new Intent();
        intent.putExtra("selectAddressee", selectedAddressee);
        if (zxsAddressBean != null) {
            zxsAddressBean.setZxsAddressId(selectedAddressee.getId());
            if (selectedAddressee.isProjectAddress()) {
                zxsAddressBean.setZxsAddressType(0);
            } else {
                zxsAddressBean.setZxsAddressType(1);
            }
            zxsAddressBean.setLogisticsAddressBean(selectedAddressee);
            intent.putExtra("selected_zxs_addressBean", zxsAddressBean);
        }
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }


    /**
     * Before the first successful load there is no adapter, so 0 is passed as the count.
     */
    public void addAddressee() {
        if (addresseeListViewAdpter != null) {
            PageHelper.start2AddresseeDetailActivityForResult(mContext, null, addresseeListViewAdpter.getCount(), isHasDefalutAddress);
        } else {
            PageHelper.start2AddresseeDetailActivityForResult(mContext, null, 0, isHasDefalutAddress);
        }
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * Returns the latest pick, while getDefaultAddressId returns the id passed in at launch.
     */
    public String getSelectedAddresseeId() {
        return selectedAddresseeId;
    }

    public String getDefaultAddressId() {
        return defaultAddressId;
    }
}
