/*
 * View contract for the paged redeem-code list: messages, refresh and no-more states, and the
 * empty or data view.
 */
package com.taldabex.community.business.mine.home.presenter;

import com.taldabex.community.business.mine.home.bean.MineRedeemCodeOrderBean;

import java.util.List;

public interface IMineRedeemListUiListener {

    /**
     * Interface fields are implicitly public static final and are shared by every implementer.
     */
    int firstPage = 1;
    int morePage = -1;

    void showMessage(String messageTxt);

    void setRefreshComplete();

    void setNoMore();

    void showRedeemEmptyView();

    void clearRedeemData();

    void setRedeemData(List<MineRedeemCodeOrderBean> redeemBeanList);

    void showRecyclerView();
}
