/*
 * Shows a full-screen grid of menu types in a PopupWindow and reports which cell was picked and
 * when the popup closed. One static instance is shared through getInstance, which ignores its
 * arguments after the first call. updateItems replaces the list and the listener, and
 * clearInstance lets the next getInstance build a fresh popup. The content is inflated before the
 * popup is built because the PopupWindow wraps that view.
 */
package com.taldabex.community.business.shop.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.shop.adapter.MenuTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectPopup implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    public interface TypeSelectListener {
        void onItemSelected(int position);
        void onDismissed();
    }

    /**
     * Being static, it keeps the views inflated from the first Context until clearInstance runs.
     */
    private static TypeSelectPopup instance;
    private PopupWindow popupWindow;
    private View contentView;
    private MenuTypeAdapter adapter;
    private List<ShopMenuBean> items = new ArrayList<>();
    /**
     * Kept across clicks; a click on an item whose name is null leaves it, and so the highlight,
     * unchanged.
     */
    private int selectedPosition = 0;
    private TypeSelectListener listener;

    public TypeSelectPopup(Context context, TypeSelectListener listener) {
        this.listener = listener;
        initContent(context);
        initPopup(context);
    }

    public static TypeSelectPopup getInstance(Context context, TypeSelectListener listener) {
        if (instance == null) {
            instance = new TypeSelectPopup(context,listener);
        }
        return instance;
    }

    private void initPopup(Context context) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_mask));
            //设置所有点击外部会隐藏window
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(this);
        }
    }

    private void initContent(Context context) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.type_select_view, null);
            TextView backBtn = (TextView) contentView.findViewById(R.id.header_action_back);
            GridView gridView = (GridView) contentView.findViewById(R.id.grid);
            adapter = new MenuTypeAdapter(context, items);
            adapter.setSelectedPosition(selectedPosition);
            gridView.setAdapter(adapter);

            backBtn.setOnClickListener(this);
            gridView.setOnItemClickListener(this);
        }
    }

    public PopupWindow getPopupWindow(){
        return this.popupWindow;
    }

    public void clearInstance() {
        instance = null;
    }

    public void setSelectedPosition(int selectedPosition) {
        adapter.setSelectedPosition(selectedPosition);
    }

    /**
     * Copies into the same list the adapter was built with, so the adapter shows the new items
     * after notifyDataSetChanged; the selection index is not reset.
     */
    public void updateItems(List<ShopMenuBean> items, TypeSelectListener listener) {
        this.listener = listener;
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ShopMenuBean item = (ShopMenuBean) adapterView.getAdapter().getItem(i);
        if(item.getName() != null){
            selectedPosition = i;
        }
        adapter.setSelectedPosition(selectedPosition);
        // Dismissing first fires onDismissed before onItemSelected, and onItemSelected receives
        // the clicked position even when the name was null and the highlight did not move.
        popupWindow.dismiss();
        if (listener != null) {
            listener.onItemSelected(i);
        }
    }
}
