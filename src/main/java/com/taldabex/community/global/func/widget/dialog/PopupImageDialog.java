package com.taldabex.community.global.func.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.utils.GlideUtils;

/**
 * Image popup with a close button. Tapping the image, when a link is set, passes the link to
 * SkipDispatcher.handleQrCode and dismisses the popup. The image URL may arrive before or after
 * onCreate: setImageUrl loads it at once if the views exist, and otherwise onCreate loads the
 * stored value.
 */
public class PopupImageDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView postImage, closeView;
    private String link;
    private String imageUrl;

    public PopupImageDialog(@NonNull Context context) {
        super(context, R.style.PopupDialog);
        this.context = context;
        setupWindow();
    }

    private void setupWindow() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if (postImage != null && !TextUtils.isEmpty(imageUrl)) GlideUtils.loadDefault(context, imageUrl, postImage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_btn) {
            dismiss();
        } else if (id == R.id.iv_post_img) {
            // With no link, the tap does nothing and the popup stays open.
            if (!TextUtils.isEmpty(link)) {
                SkipDispatcher.getInstance().handleQrCode(context,link);
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_popup);
        postImage = findViewById(R.id.iv_post_img);
        closeView = findViewById(R.id.iv_close_btn);
        // An empty URL leaves the image unloaded until setImageUrl supplies one after creation.
        if (!TextUtils.isEmpty(imageUrl)) GlideUtils.loadDefault(context, imageUrl, postImage);
        closeView.setOnClickListener(this);
        postImage.setOnClickListener(this);
    }

    /**
     * Unlike the one-argument constructor, this one does not call setupWindow, so cancelability
     * and the window animation keep the theme's defaults.
     */
    public PopupImageDialog(@NonNull Context context, String link, String imageUrl) {
        super(context, R.style.PopupDialog);
        this.context = context;
        this.link = link;
        this.imageUrl = imageUrl;
    }

}
