/*
 * A compound bar that shows type titles in a horizontal list snapping to its start edge, plus an
 * arrow that opens a popup grid of the same titles. setData gives one list to both the bar adapter
 * and the grid adapter. A pick in either view is copied into the other one and reported to the
 * single OnTypeSelectListener. While the popup is open, the list is hidden behind a description
 * text and the arrow points up. The popup's dismiss callback restores the list. Construction binds
 * the views, then builds the bar adapter, then the popup, so each listener that refers to the
 * other widget finds it already created.
 */
package com.taldabex.community.global.func.widget.typebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.widget.RecyclerGravitySnapHelper;

import java.util.List;

public class QDTypeBarView extends RelativeLayout {

    public QDTypeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate the layout and create the adapters and popup.
        initView(context,attrs);
    }

    public QDTypeBarView(Context context) {
        super(context);
        initView(context, null);
    }

    //region // ################## Bind Views //##################
    private ImageView arrowView;
    private ConstraintLayout rootLayout;
    private TextView descView;
    private RecyclerView typeRecyclerView;

    private void bindViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.type_root);
        descView = (TextView) findViewById(R.id.type_show_desc);
        typeRecyclerView = (RecyclerView) findViewById(R.id.type_rv);
        arrowView = (ImageView) findViewById(R.id.type_show_iv);
    }

    private void showTypeList() {
        descView.setVisibility(View.GONE);
        typeRecyclerView.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.common_icon_arrowdown);
    }

    /**
     * The context and attributes are not read; all setup happens in inflateLayout.
     */
    private void initView(Context context, AttributeSet att) {
        inflateLayout();
    }

    /**
     * typeItems is still null during construction, so the grid adapter starts empty and gets its
     * items later through setData.
     */
    private void initTypeGridPopup() {
        typeGridAdapter = new TypeGridAdapter(getContext(), typeItems);
        typeGridPopup = TypeGridPopup.create(getContext(), typeGridAdapter, new TypeGridPopup.TypeGridPopupListener() {
            @Override
            public void onItemSelected(int position) {
                // A grid pick scrolls the bar to the same index and moves its highlight before the
                // outside listener hears of it, so the bar and the grid agree.
                typeRecyclerView.scrollToPosition(position);
                if (typeBarAdapter != null) {
                    typeBarAdapter.setSelectedPosition(position);
                }

                if (typeSelectListener != null) {
                    typeSelectListener.onTypeSelected(position);
                }
            }

            @Override
            public void onDismiss() {
                // Runs on every dismissal: after a pick, after a background tap or after an
                // outside touch. Each of these brings the list and the down arrow back.
                showTypeList();
            }
        });
    }

    private TypeGridPopup typeGridPopup;
    private TypeGridAdapter typeGridAdapter;                //与popup关联
    private TypeBarAdapter typeBarAdapter;

    private OnTypeSelectListener typeSelectListener;

    private List<TypeItem> typeItems;                       //与popup关联

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout, which
        // bindViews then searches.
        inflater.inflate(R.layout.qd_type_bar, this);
        bindViews();
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerGravitySnapHelper recyclerGravitySnapHelper = new RecyclerGravitySnapHelper(Gravity.START);
        recyclerGravitySnapHelper.attach(typeRecyclerView);
        // The bar adapter is built before the popup. Its click handler calls typeGridPopup only on
        // a click, by which time the popup exists.
        initTypeBarAdapter();
        initTypeGridPopup();
    }

    private void showPopup() {
        //若还没bindAdapter,提示bindAdapter，if popupWindow没有bindAdapter，提示bindAdapter，否则show popup
        if (typeBarAdapter == null) {
            Toast.makeText(getContext(), "you should setTypeBarAdapter first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (typeGridPopup == null) {
            Toast.makeText(getContext(), "you should setTypeGridAdapter first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The description replaces the list and the arrow flips up; the popup then drops down
        // below the whole bar.
        descView.setVisibility(View.VISIBLE);
        typeRecyclerView.setVisibility(View.GONE);
        arrowView.setImageResource(R.drawable.common_icon_arrowup);
        typeGridPopup.show(rootLayout);
    }

    private void initTypeBarAdapter() {
        typeBarAdapter = new TypeBarAdapter(getContext());
        typeRecyclerView.setAdapter(typeBarAdapter);
        typeBarAdapter.setOnItemClickListener(new TypeBarAdapter.OnTypeBarItemClickListener() {
            @Override
            public void onItemClick(int position) {
                typeGridPopup.selectItem(position);
                if (typeSelectListener != null) {
                    typeSelectListener.onTypeSelected(position);
                }
            }
        });
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });
    }

    //endregion

    /**
     * 将同一份数据分别传递给两个adapter
     *
     * @param items
     */
    public void setData(List items) {
        // Only the first element's type is checked. A null or empty list is ignored without
        // notice, and a list whose first element is not a TypeItem is only logged, so earlier data
        // stays shown. Both adapters receive the same list reference, not a copy.
        if (items != null && items.size() > 0) {
            if (items.get(0) instanceof TypeItem) {
                this.typeItems = items;
                typeBarAdapter.setItems(items);
                typeGridAdapter.setItems(typeItems);
            } else {
                Log.e("typebar setdata", "you should set data iterator implements TypeBarView.Data");
            }
        }
    }

    public void setSelectItem(int position) {
        if (typeItems != null && typeItems.size() > 0) {
            // Only the upper bound is checked. A negative position reaches the adapters, which
            // clamp it to 0. Unlike a user pick, this method does not call the select listener.
            if (position < typeItems.size()) {
                typeRecyclerView.scrollToPosition(position);
                typeBarAdapter.setSelectedPosition(position);
                typeGridPopup.selectItem(position);
            } else {
                Log.e("typebar setSelectItem", "position is out of array");
            }
        } else {
            Log.e("typebar setSelectItem", "you should set data first");
        }
    }

    /**
     * 设置选中项，不滚动列表
     */
    public void setSelectItemNoScroll(int position) {
        // Updates both highlights without scrolling the bar; like setSelectItem, it does not
        // notify the select listener.
        if (typeItems != null && typeItems.size() > 0) {
            if (position < typeItems.size()) {
                typeBarAdapter.setSelectedPosition(position);
                typeGridPopup.selectItem(position);
            } else {
                Log.e("typebar setSelectItem", "position is out of array");
            }
        } else {
            Log.e("typebar setSelectItem", "you should set data first");
        }
    }

    /**
     * 设置选中监听器
     * @param selectListener
     */
    public void setTypeSelectListener(OnTypeSelectListener selectListener) {
        this.typeSelectListener = selectListener;
    }

    /**
     * Receives the index of a type picked by the user in either the bar or the popup grid.
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(int index);
    }

    /**
     * Items passed to setData must implement this; its title labels both the bar cell and the grid
     * cell.
     */
    public interface TypeItem {
        String getTypeTitle();
    }
}
