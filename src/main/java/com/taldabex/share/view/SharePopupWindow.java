/*
 * Bottom-anchored popup that lays share channels out in a grid with a cancel button and a dimmed
 * backdrop. Callers build it, supply channels with setItems, optionally attach a
 * ShareActionListener, then call show. Picking a channel reports it through onItemSelected and
 * closes the popup; the cancel button reports onCancelClick and closes it; tapping the backdrop
 * only closes it, without notifying the listener.
 */
package com.taldabex.share.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.share.R;
import com.taldabex.share.callback.ShareChannel;

import java.util.List;

public class SharePopupWindow extends PopupWindow {
    private View contentView;
    private MyGridView gridView;
    private TextView cancelView;
    private View blackView;
    private ShareActionListener listener;
    private int highlightColor;
    private Context context;

    /**
     * initViews takes the context as an argument, so it can run before the field is set; the field
     * is needed later by setItems and show. The default cancel text color is #ff5a32.
     */
    public SharePopupWindow(Context context) {
        super(context);
        initViews(context);
        this.context = context;
        highlightColor= Color.parseColor("#ff5a32");
    }
    public SharePopupWindow(Context context,int hightlightColor) {
        super(context);
        initViews(context);
        this.context = context;
        this.highlightColor= hightlightColor;
    }
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.share_panel_popup, null);
        blackView=contentView.findViewById(R.id.black_view);
        gridView =(MyGridView)contentView.findViewById(R.id.panel_content);
        cancelView = (TextView)contentView.findViewById(R.id.cancel_tv);
        blackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, cancel still dismisses the popup.
                if(listener!=null){
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareChannel shareChannel = (ShareChannel) parent.getAdapter().getItem(position);
                if(listener!=null){
                    listener.onItemSelected(shareChannel);
                }
                dismiss();
            }
        });
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    /**
     * The highlight color is applied to the cancel text on each show, and the window is made
     * focusable, full width and as tall as its content.
     */
    public void show() {
        cancelView.setTextColor(highlightColor);
        this.setContentView(contentView);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // With an Activity context the popup is anchored to that activity's decor view; otherwise
        // it falls back to the root of the popup's own content view.
        View parent = context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView()
                : contentView.getRootView();
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each call builds a fresh adapter around the given list, replacing whatever grid content was
     * set before.
     */
    public void setItems(List<ShareChannel> items) {
        ShareGridAdapter adapter=new ShareGridAdapter(context, items);
        gridView.setAdapter(adapter);
    }

    public interface ShareActionListener {
        public void onItemSelected(ShareChannel shareChannel);
        public void onCancelClick();
    }
}
