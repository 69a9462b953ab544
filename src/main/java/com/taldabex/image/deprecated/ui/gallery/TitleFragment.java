/*
 * Inflates the gallery's title bar, colouring it from the host Activity's intent. One click
 * listener serves both buttons and calls back into the host GridGalleryActivity. The count view
 * starts hidden and is exposed through getCheckedView so the host can show and update it.
 */
package com.taldabex.image.deprecated.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldabex.image.R;

/**
 * Title bar of the older photo grid: back leaves without a pick, the count button returns the
 * checked photos.
 */
public class TitleFragment extends Fragment implements View.OnClickListener {

    private TextView checkedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_gallery_title, container, false);
        // The "title_backgroud" extra is read as a colour resource id, defaulting to c_fe5f36, and
        // getColor then resolves it to a colour value.
        root.setBackgroundColor(getResources().getColor(
                getActivity().getIntent().getIntExtra("title_backgroud", R.color.c_fe5f36)));
        checkedView = (TextView) root.findViewById(R.id.gallery_checked);
        checkedView.setVisibility(View.GONE);
        checkedView.setOnClickListener(this);
        root.findViewById(R.id.gallery_back).setOnClickListener(this);
        return root;
    }

    public TextView getCheckedView() {
        return checkedView;
    }

    @Override
    public void onClick(View v) {
        // The cast means any host other than GridGalleryActivity throws a ClassCastException on
        // the first click.
        GridGalleryActivity activity = (GridGalleryActivity) getActivity();
        if (v.getId() == R.id.gallery_checked) {
            activity.onFinishForResult();
        } else {
            activity.onFinishForNocheck();
        }
    }
}
