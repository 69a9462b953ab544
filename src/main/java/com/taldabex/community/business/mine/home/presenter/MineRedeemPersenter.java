/*
 * Loads the member's redeem-code orders page by page and moves a RedeemView between data, empty
 * and no-more states. loadRedeemOrders resets to page 1 when asked, reuses one request, and
 * advances pageNo only after a page with more left. The empty flag starts true and turns false
 * after the first non-empty page, so the empty view appears only if nothing has ever loaded.
 */
package com.taldabex.community.business.mine.home.presenter;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.taldabex.community.business.mine.home.bean.MineRedeemCodeOrderBean;
import com.taldabex.community.mine.request.shoporder.RedeemCodeOrderPageModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.PageUtil;

import java.util.List;

public class MineRedeemPersenter {
	private RedeemView view;
	private boolean empty;
	private int pageNo = 1;
	private int pageSize = 10;
	private int total;
	private RedeemCodeOrderPageModel request;

	public MineRedeemPersenter(RedeemView view) {
		this.view = view;
		request = new RedeemCodeOrderPageModel();
		request.setPageSize(pageSize);
		empty = true;
	}

	/**
	 * 展示无数据视图
	 */
	private void showEmptyView() {
		if (empty) {
			view.showRedeemEmptyView();
		}
	}

	/**
	 * 加载兑换码订单
	 * 
	 * @param businessType
	 * @param pageOption
	 */
	public void loadRedeemOrders(String businessType,
			@NonNull @PageOptions int pageOption) {
		if (view == null) {
			return;
		}
		if (pageOption == RedeemView.FIRST_PAGE) {
			pageNo = 1;
		}
		request.setMemberId(UserCache.getMemberIdString());
		request.setBusinessType(businessType);
		request.setPageNo(pageNo);
		request.Settings().setCustomError(true);
		request.request(new QDHttpParserCallback<List<MineRedeemCodeOrderBean>>() {
			@Override
			public void onAfter(QDResponse qdResponse, Exception e) {
				super.onAfter(qdResponse, e);
				// Ends the refresh indicator once the request finishes.
				view.setRefreshComplete();
			}

			@Override
			public void onError(QDResponseError error, String msg) {
				showEmptyView();
			}

			@Override
			public void onSuccess(
					QDResponse<List<MineRedeemCodeOrderBean>> qdResponse) {
				if (qdResponse.isSuccess()) {
					List<MineRedeemCodeOrderBean> data = qdResponse.getData();
					if (data.size() > 0) {
						empty = false;
						view.showRecyclerView();
						// 首次加载或者刷新，清空数据
						if (pageNo == RedeemView.FIRST_PAGE) {
							view.clearRedeemData();
						}
						view.setRedeemData(data);
						total = qdResponse.getTotal();
						if (!PageUtil
								.hasNextPage(pageNo, pageSize, total)) {
							view.setNoMore();
						} else {
							pageNo++;
						}
					} else {
						// An empty page, a failed response and an error all lead to showEmptyView,
						// which does nothing once any data has loaded.
						showEmptyView();
					}

				} else {
					showEmptyView();
				}
			}

		});
	}

	/**
	 * Limits pageOption to FIRST_PAGE, which resets to page 1, or NONE, which continues from the
	 * current pageNo.
	 */
	@IntDef({RedeemView.FIRST_PAGE, RedeemView.NONE})
	public @interface PageOptions {
	}
}
