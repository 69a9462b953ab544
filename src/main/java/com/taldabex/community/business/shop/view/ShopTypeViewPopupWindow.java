/*
 * Holds a shop category picker as a full-screen popup over a grid of menu entries, kept as a
 * single shared instance. newInstance builds it once and later calls get the same object, ignoring
 * their context and listener; updatePopupData swaps in new menu data and a new listener. Picking a
 * grid item marks it, closes the popup and reports the position, and any close also reports a
 * dismissal. onDestroy drops the shared instance so the next newInstance builds a new one.
 */
package com.taldabex.community.business.shop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.adpter.ShopTypeGridViewAdpter;
import com.taldabex.community.business.shop.bean.ShopMenuBean;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeViewPopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener,PopupWindow.OnDismissListener {

	private ShopTypeGridViewAdpter typeGridViewAdpter;

	private PopupWindow typeSelectAction;

	private List<ShopMenuBean> shopMenuList = new ArrayList<ShopMenuBean>();

	/**
	 * Shared instance returned by newInstance until onDestroy clears it.
	 */
	private static ShopTypeViewPopupWindow shopTypeViewPopupWindow;

	private IShopPopupWindowListener ishopTypeViewListener;

	/**
	 * Position marked as selected in the grid; only a picked entry with a non-null name changes
	 * it.
	 */
	private int currentIndex = 0;

	private View rootView;

	public ShopTypeViewPopupWindow(Context context,IShopPopupWindowListener ishopTypeViewListener) {
		this.ishopTypeViewListener = ishopTypeViewListener;
		onCreateView(context);
		onCreate(context);
	}

	public static ShopTypeViewPopupWindow newInstance(Context context,IShopPopupWindowListener ishopTypeViewListener) {
		if (shopTypeViewPopupWindow == null) {
			shopTypeViewPopupWindow = new ShopTypeViewPopupWindow(context,ishopTypeViewListener);
		}
		return shopTypeViewPopupWindow;

	}

	private void onCreateView(Context context) {
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(R.layout.type_select_view, null);
			TextView background = (TextView) rootView.findViewById(R.id.header_action_back);
			GridView grid = (GridView) rootView.findViewById(R.id.grid);
			// The adapter keeps this list, which updatePopupData refills in place.
			typeGridViewAdpter = new ShopTypeGridViewAdpter(context,shopMenuList);
			typeGridViewAdpter.setSelectedItem(currentIndex);
			grid.setAdapter(typeGridViewAdpter);
			background.setOnClickListener(this);
			grid.setOnItemClickListener(this);
		}
	}

	private void onCreate(Context context) {

		if (typeSelectAction == null) {
			// Fills the screen; tapping the header view, outside the popup or pressing back closes
			// it.
			typeSelectAction = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			typeSelectAction.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_mask));
			typeSelectAction.setOutsideTouchable(true);
			typeSelectAction.setFocusable(true);
			typeSelectAction.setOnDismissListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		if (typeSelectAction != null) {
			typeSelectAction.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShopMenuBean shopMenuBean = (ShopMenuBean) parent.getAdapter().getItem(position);
		// An entry with a null name leaves the marked position as it was, though its position is
		// still reported below.
		if (shopMenuBean.getName() != null) {
			currentIndex = position;
		}
		typeGridViewAdpter.setSelectedItem(currentIndex);
		// Dismissing here also fires onDismiss, so the listener hears of the close as well as the
		// pick.
		typeSelectAction.dismiss();
		if (ishopTypeViewListener !=null) {
			ishopTypeViewListener.onItemCurrentCheck(position);
		}
	}

	@Override
	public void onDismiss() {
		if (ishopTypeViewListener !=null) {
			ishopTypeViewListener.onDismissListner();
		}
	}

	public PopupWindow getTypePopupWindow() {
		return typeSelectAction;
	}

	public void setSelectedItem(int position) {
		typeGridViewAdpter.setSelectedItem(position);
	}

	/**
	 * Replaces the listener too, since newInstance keeps the one given when the instance was first
	 * built.
	 */
	public void updatePopupData(List<ShopMenuBean> menuList,IShopPopupWindowListener ishopTypeViewListener) {
		this.ishopTypeViewListener = ishopTypeViewListener;
		shopMenuList.clear();
		shopMenuList.addAll(menuList);
		typeGridViewAdpter.notifyDataSetChanged();
	}
	
	public interface IShopPopupWindowListener {
		public void onItemCurrentCheck(int position);
		public void onDismissListner();
	}

	public void onDestroy() {
		shopTypeViewPopupWindow=null;
	}
	
}
