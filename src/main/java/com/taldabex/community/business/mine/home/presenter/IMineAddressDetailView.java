/*
 * View contract for the address edit screen: it toggles the default-address area and confirm
 * button, opens and closes the edit dialog, refreshes the shown address and title, and shows
 * project or room pickers. For the picker list, the presenter supplies the adapter and item-click
 * listener.
 */
package com.taldabex.community.business.mine.home.presenter;

import android.widget.AdapterView;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;

public interface IMineAddressDetailView {

    void setLayoutDefalutAddressVisible(boolean visible,int tPaddRight); //是否显示默认地址容器view
    void setConfirmBtn(); //设置确定按钮显示或隐藏
    void closeDialog(); //关闭编辑页面
    void showDialog();//添加地址页面
    void refreshAddressView(MineAddresseeBean defaultAddressBean); //刷新收货地址信息
    void onUpdateTitleTxt(String title); //更新页面标题
    void closeProjectOrRoomListDialog(); //关闭选择用户信息dialog
    void selectProjectView();//选择小区
    void selectRoomView();//选择房间
    void showSelectProjectAndRoomList(int listType, BaseAdapter<BaseBean> listAdapter,
                                      AdapterView.OnItemClickListener onItemClickListener); //展示项目或房间 listView
}
