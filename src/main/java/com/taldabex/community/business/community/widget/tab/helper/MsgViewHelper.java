package com.taldabex.community.business.community.widget.tab.helper;

import android.view.View;
import android.widget.RelativeLayout;

import com.taldabex.community.business.community.widget.tab.widget.MsgView;

public class MsgViewHelper {

    /**
     * The cast requires the badge's parent to be a RelativeLayout; size is in pixels.
     */
    public static void setMsgSize(MsgView msgView, int size){
        if(msgView == null){
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }

    /**
     * Zero or negative shows a 5dp dot with no text. 1–9 is an 18dp square. 10–99 widens with 6dp
     * side padding, and 100 or more reads "99+". With density 2, the square is 36px.
     */
    public static void setMsgCount(MsgView msgView, int count){
        if(msgView == null){
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)msgView.getLayoutParams();
        float density = msgView.getResources().getDisplayMetrics().density;

        // The badge is made visible for every count, including zero, which gets the dot form.
        msgView.setVisibility(View.VISIBLE);
        if(count <= 0){
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width = (int)(5 * density);
            lp.height = (int)(5 * density);
            msgView.setLayoutParams(lp);
            return;
        }

        lp.height = (int)(18 * density);

        if(count > 0 && count < 10){
            lp.width = (int)(18 * density);
            msgView.setText("" + count);
        }else if(count > 9 && count < 100){
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int)(6 * density), 0, (int)(6 * density), 0);
            msgView.setText("" + count);
        }else {
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            msgView.setPadding((int)(6 * density), 0, (int)(6 * density), 0);
            msgView.setText("99+");
        }
        msgView.setLayoutParams(lp);
    }

}
