/*
 * Holds one shared grid popup for picking a shop menu category, with the selected cell tracked in
 * currentIndex. The static newInstance hands out a single instance until onDestroy clears it, and
 * updatePopupData swaps in a new menu list and listener for that instance. A cell tap records the
 * index, marks it in the adapter, closes the popup and reports the position; any dismissal is also
 * reported through the listener.
 */
package com.taldabex.community.business.shop.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.adpter.ShopTypeGridViewAdpter;
import com.taldabex.community.business.shop.bean.ShopMenuBean;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeViewPopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    private ShopTypeGridViewAdpter typeGridViewAdpter;
    private List<ShopMenuBean> shopMenuList = new ArrayList<ShopMenuBean>();
    private IShopPopupWindowListener ishopTypeViewListener;
    private PopupWindow typeSelectAction;
    private View rootView;
    private int currentIndex = 0;
    /**
     * Shared instance; newInstance returns it until onDestroy sets it to null.
     */
    private static ShopTypeViewPopupWindow shopTypeViewPopupWindow;
    /**
     * onCreateView must run before onCreate because the PopupWindow is built around rootView.
     */
    public ShopTypeViewPopupWindow(Context context, IShopPopupWindowListener ishopTypeViewListener) {
        this.ishopTypeViewListener = ishopTypeViewListener;
        onCreateView(context);
        onCreate(context);
    }
    /**
     * Later calls ignore both arguments and return the existing instance, so a new listener has to
     * be passed through updatePopupData.
     */
    public static ShopTypeViewPopupWindow newInstance(Context context,IShopPopupWindowListener ishopTypeViewListener){
        if(shopTypeViewPopupWindow == null){
            shopTypeViewPopupWindow = new ShopTypeViewPopupWindow(context, ishopTypeViewListener);
        }
        return shopTypeViewPopupWindow;
    }

    private void onCreateView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.type_select_view, null);
            TextView background = (TextView) rootView.findViewById(R.id.header_action_back);
            GridView grid = (GridView) rootView.findViewById(R.id.grid);
            // updatePopupData refills this same list in place and notifies this adapter rather
            // than building a new one.
            typeGridViewAdpter = new ShopTypeGridViewAdpter(context, shopMenuList);
            typeGridViewAdpter.setSelectedItem(currentIndex);
            grid.setAdapter(typeGridViewAdpter);
            background.setOnClickListener(this);
            grid.setOnItemClickListener(this);
        }
    }

    private void onCreate(Context context) {
        if (typeSelectAction == null){
            typeSelectAction = new PopupWindow(rootView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            typeSelectAction.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_mask));
            typeSelectAction.setOutsideTouchable(true);
            typeSelectAction.setFocusable(true);
            typeSelectAction.setOnDismissListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (typeSelectAction != null){
            typeSelectAction.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopMenuBean shopMenuBean = (ShopMenuBean) parent.getAdapter().getItem(position);
        // Items with a null name keep the previous highlight, but the listener still receives the
        // tapped position.
        if (shopMenuBean.getName() != null){
            currentIndex = position;
        }
        typeGridViewAdpter.setSelectedItem(currentIndex);
        // Dismissing here also fires onDismiss, so the listener gets onDismissListner as well as
        // onItemCurrentCheck.
        typeSelectAction.dismiss();
        if (ishopTypeViewListener != null){
            ishopTypeViewListener.onItemCurrentCheck(position);
        }
    }

    @Override
    public void onDismiss() {
        if (ishopTypeViewListener != null){
            ishopTypeViewListener.onDismissListner();
        }
    }

    public interface IShopPopupWindowListener {
        public void onItemCurrentCheck(int position);
        public void onDismissListner();
    }

    /**
     * Callers show the popup through the window returned here.
     */
    public PopupWindow getTypePopupWindow(){
       return typeSelectAction;
    }
    public void setSelectedItem(int position){
        typeGridViewAdpter.setSelectedItem(position);
    }

    /**
     * Clears and refills the existing list rather than replacing it.
     */
    public void updatePopupData(List<ShopMenuBean> menuList,IShopPopupWindowListener ishopTypeViewListener) {
        this.ishopTypeViewListener = ishopTypeViewListener;
        shopMenuList.clear();
        shopMenuList.addAll(menuList);
        typeGridViewAdpter.notifyDataSetChanged();
    }

    /**
     * Clears the shared reference, so the next newInstance builds a fresh popup with the given
     * context and listener.
     */
    public void onDestroy(){
        shopTypeViewPopupWindow = null;
    }
}
