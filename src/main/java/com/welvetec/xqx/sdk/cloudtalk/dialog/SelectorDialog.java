/*
 * Shows a bottom-anchored dialog with a title, a list of selectable items and a cancel button.
 * Every constructor calls initViews, which inflates the layout, attaches the ItemAdapter, sizes
 * the window and binds listeners, so the views exist before any open call. Callers open it with
 * openDialog or openDialogWithItems, which store a request code and listener, fill the list and
 * show the dialog. Tapping an item passes the request code, item id, text and position to the
 * listener and then dismisses; cancel only dismisses.
 */
package com.welvetec.xqx.sdk.cloudtalk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.pojo.ListItem;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectorDialog extends Dialog {
    private final static String TAG = "QH603/SelectorDialog";

    // 窗口宽度占屏幕宽度的比例
    private static final float WIDTH_RATIO = 0.9259259F;
    // 对话框中最多显示几个选项
    private static final int MAX_VISIBLE_ITEMS = 6;

    private TextView titleView;
    private ListView listView;
    private Button cancelButton;

    // 选项适配器
    private ItemAdapter adapter;

    /**
     * Both are set on each open call and read by the item click handler; the request code is
     * handed back so one listener can tell which open call a selection answers.
     */
    private OnItemSelectedListener callback;
    private int requestCode;

    /**
     * Must run before any other method, because every other method uses the view fields and
     * adapter it assigns, and bindListeners relies on listView, cancelButton and adapter already
     * existing.
     */
    private void initViews() {
        setContentView(R.layout.qctalk_dialog_selector);
        titleView = (TextView) findViewById(R.id.selector_title);
        listView = (ListView) findViewById(R.id.selector_listview);
        cancelButton = (Button) findViewById(R.id.selector_cancel);
        adapter = new ItemAdapter(getContext());
        listView.setAdapter(adapter);
        setupWindow();
        bindListeners();
    }

    private void bindListeners() {
        //选项Item的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LogUtils2.logWithTag(TAG, "onItemClick...positon:" + position);
                // getItem returns null for out-of-range positions, so the null check below skips
                // the callback instead of failing, and the dialog is still dismissed.
                Object obj = adapter.getItem(position);
                if(callback != null && obj != null){
                    ListItem item = (ListItem) obj;
                    callback.onItemSelected(requestCode, item.getId(), item.getContent(), position);
                }
                // Dismisses whether or not a listener was supplied.
                dismiss();
            }
        });
        //取消按钮的监听
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 选项的适配器
     */
    private final class ItemAdapter extends BaseAdapter {
        /**
         * replaceItems copies the caller's items into this list, so later changes to the caller's
         * list do not show until replaceItems runs again.
         */
        private List<ListItem> items = new ArrayList<ListItem>();
        private Context context;

        public ItemAdapter(Context context) {
            this.context = context;
        }

        /**
         * 更新选项
         *
         * @param items
         */
        public void replaceItems(List<ListItem> items) {
            // Clearing first means the list shows exactly the new items rather than appending to
            // the old ones.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < 0 || position >= getCount()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the ListItem id reaches the listener separately.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            TextView textView;
            // Recycled rows keep their TextView as the view tag from first inflation, so later
            // binds skip findViewById.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.qctalk_selector_list_item, null);
                textView = (TextView) view.findViewById(R.id.selector_item_content);
                view.setTag(textView);
            } else {
                view = convertView;
                textView = (TextView) view.getTag();
            }
            ListItem item = (ListItem) getItem(position);
            textView.setText(item.getContent());
            // setCompoundDrawables draws an icon with its existing bounds, so icons need bounds
            // set beforehand; the else branch clears any icon left on a recycled row from an
            // earlier item.
            if (item.getIcon() != null) {
                textView.setCompoundDrawables(item.getIcon(), null, null, null);
                textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_5));
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
            LogUtils2.logWithTag(TAG, "getview...postion:" + position  + ",content:" + item.getContent());
            return view;
        }
    }

    public SelectorDialog(Context context) {
        super(context, R.style.Theme_dialog);
        initViews();
    }

    public SelectorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    public SelectorDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    /**
     * items must not be null. With more than six items the height is fixed: if height_60 were 120
     * pixels, seven items give 120 * 6 + 1 = 721 pixels and the rest scroll; six or fewer wrap
     * their content. The height is set before replaceItems so it applies together with the new
     * data.
     */
    public void setItems(List<ListItem> items) {
        int height;
        if (items.size() > MAX_VISIBLE_ITEMS) {
            height = getContext().getResources().getDimensionPixelSize(R.dimen.height_60) * MAX_VISIBLE_ITEMS + 1;
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
        adapter.replaceItems(items);
    }

    /**
     * Sizes the window to the WIDTH_RATIO share of the screen width with wrap-content height,
     * anchors it at the bottom and sets its animation; it runs during construction through
     * initViews.
     */
    protected void setupWindow(){
        Window window = getWindow();
        window.setWindowAnimations(R.style.selector_window_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        lp.width = Math.round(metrics.widthPixels * WIDTH_RATIO);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        LogUtils2.logWithTag(TAG, " setWindowDisplay...width=" + lp.width);
        window.setAttributes(lp);
    }

    /**
     * Opens with an empty list; items can be supplied afterwards through setItems.
     */
    public void openDialog(int requestCode, String title, OnItemSelectedListener callback) {
        openDialogWithItems(requestCode, title, null, callback);
    }

    public void openDialogWithItems(int requestCode, String title, List<ListItem> items, OnItemSelectedListener callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        titleView.setText(title);
        // Replaced with an empty list because setItems reads the list's size.
        if (null == items) {
            items = new ArrayList<ListItem>();
        }
        setItems(items);
        show();
    }

    /**
     * Item选项选择的回调
     */
    public static interface OnItemSelectedListener {
        /**
         *
         * @param id 打开对话框时传入的请求码
         * @param itemId item的标识ID
         * @param text 选项的文本
         * @param position 选项的索引
         */
        void onItemSelected(int id, String itemId, String text, int position);
    }
}
