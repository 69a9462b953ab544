/*
 * Title bar fragment for the gallery screen. It inflates its layout once, paints the bar with a
 * color resource passed in the host activity's intent, and wires a confirm button and a back
 * button. The buttons forward to the host GalleryActivity, which ends the screen either with the
 * selection or without it.
 */
package com.taldabex.image.gallery.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taldabex.image.R;
import com.taldabex.image.gallery.activity.GalleryActivity;
import com.taldabex.image.gallery.enums.GalleryEnums;

/**
 * 标题栏
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TitleFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView checkedButton;
    private ImageView backButton;

    /**
     * Must run after rootView is inflated, since both buttons are looked up inside it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void bindListeners() {

        checkedButton = rootView.findViewById(R.id.gallery_checked);
        checkedButton.setOnClickListener(this);
        backButton = rootView.findViewById(R.id.gallery_back);
        backButton.setOnClickListener(this);

    }


    /**
     * The intent extra holds a color resource id, not a color value; when the extra is absent it
     * falls back to R.color.c_fe5f36, which getColor then resolves.
     */
    private void initView() {
        //设置顶部标题栏背景色
        int colorId = getActivity().getIntent().getIntExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), R.color.c_fe5f36);
        rootView.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Exposes the confirm button so the host can change its text or state; it is null until
     * onCreateView has run.
     */
    public TextView getCheckedButton() {
        return checkedButton;
    }


    @Override
    public void onClick(View v) {
        // Both branches cast the host to GalleryActivity, so hosting this fragment in any other
        // activity throws ClassCastException on click.
        int id = v.getId();
        if (id == R.id.gallery_checked) {
            ((GalleryActivity) getActivity()).onFinishForResult();
        } else if (id == R.id.gallery_back) {
            ((GalleryActivity) getActivity()).onFinishForNocheck();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built and configured only on the first call; later calls reuse it, so
        // initView and bindListeners run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_gallery_title, container, false);

            initView();
            bindListeners();
        } else {
            //复用已有根视图前先从原父容器移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
}
