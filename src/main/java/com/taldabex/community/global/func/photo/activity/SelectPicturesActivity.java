/*
 * Shows a grid of JPEG and PNG images from the media store, most recently modified first, and
 * returns the picked paths as a SELECTED_PICS string list. getData reads the limit, the prior
 * selection, an album name and a manager flag, loads the paths, then setContent builds the grid
 * adapter. With a limit above 1, the adapter is given selectedPics itself, a counter label is
 * refreshed on each change, and the right button returns the list. With a limit of 1, the
 * adapter's first change callback returns its list and finishes.
 */
package com.taldabex.community.global.func.photo.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.photo.adapter.SelectPicsGridViewAdpter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPicturesActivity extends QDBaseActivity implements View.OnClickListener {

    /**
     * Extra keys also used by SelectPhotoActivity; SELECTED_PICS carries paths both into and out
     * of this screen.
     */
    public static final String MAX_NUMS = "max_nums";
    public static final String SELECTED_PICS = "selected_pics";

    private static final String TAG = "SelectPicturesActivity";

    private TextView backBtn;
    TextView rightBtn;
    GridView picsGridView;
    TextView selectedDes;

    /**
     * Multi-pick selection: starts from the SELECTED_PICS extra and is what the right button
     * returns.
     */
    private List<String> selectedPics = new ArrayList<>();
    /**
     * Media store paths left after the album or folder filter in getAllPicPath.
     */
    private List<String> allPics = new ArrayList<>();

    private SelectPicsGridViewAdpter selectPicsGridViewAdpter;
    private Integer maxNums;
    /**
     * From the "manager" extra; when true, the right button sets the result without closing the
     * screen.
     */
    private boolean isMangerPage;

    private Point mPoint;
    private String mAlbumName;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.select_pictures);
    }

    @Override
    protected void initView() {
        backBtn = (TextView) findViewById(R.id.back_btn);
        rightBtn = (TextView) findViewById(R.id.right_btn);
        picsGridView = (GridView) findViewById(R.id.pics_grid_view);
        selectedDes = (TextView) findViewById(R.id.selected_des);
    }

    @Override
    protected void setListener() {
        backBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        isMangerPage = getIntent().getBooleanExtra("manager", false);
        maxNums = getIntent().getIntExtra(MAX_NUMS, 1);
        selectedPics = getIntent().getStringArrayListExtra(SELECTED_PICS);
        // A missing extra yields null, so an empty list is substituted before the counter and
        // adapter use it.
        if (selectedPics == null) selectedPics = new ArrayList<>();
        mAlbumName = getIntent().getStringExtra("AlbumName");
        // mAlbumName has to be read before this call, and allPics loaded before setContent builds
        // the adapter from it.
        allPics = getAllPicPath();
        setContent();
    }

    private void setContent() {
        if (maxNums > 1) {
            setPicSelectedDes();
            selectPicsGridViewAdpter = new SelectPicsGridViewAdpter(mContext, allPics, selectedPics, maxNums, picsGridView,
                    new SelectPicsGridViewAdpter.SelectedPicsChanged() {
                        @Override
                        public void onSelectedChange(List<String> selectedPics) {
                            setPicSelectedDes();
                        }
                    });
            picsGridView.setAdapter(selectPicsGridViewAdpter);
        } else {
            // Single-pick mode hides the confirm button and the counter, and the adapter gets a
            // fresh empty list instead of the passed-in selection.
            rightBtn.setVisibility(View.INVISIBLE);
            selectedDes.setVisibility(View.GONE);
            selectPicsGridViewAdpter = new SelectPicsGridViewAdpter(mContext, allPics, new ArrayList<String>(), maxNums,
                    picsGridView, new SelectPicsGridViewAdpter.SelectedPicsChanged() {
                @Override
                public void onSelectedChange(List<String> selectedPics) {
                    Intent data = new Intent();
                    // The cast needs the list reported by the adapter to be an ArrayList.
                    data.putStringArrayListExtra(SELECTED_PICS, (ArrayList<String>) selectedPics);
                    setResult(RESULT_OK,data);
                    finish();
                }
            });
            picsGridView.setAdapter(selectPicsGridViewAdpter);
        }
    }

    private void setPicSelectedDes() {
        // "已选择 " is four characters, so the span from 4 colors the count, e.g. "3/9" in "已选择 3/9
        // 张照片".
        String count = selectedPics.size() + "/" + maxNums;
        String des = "已选择 " + count + " 张照片";
        SpannableString spanString = new SpannableString(des);
        // Opaque blue in ARGB.
        ForegroundColorSpan span = new ForegroundColorSpan(0xff0000ff);
        spanString.setSpan(span, 4, 4 + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedDes.setText(spanString);
    }

    private List<String> getAllPicPath() {

        ContentResolver cr = getContentResolver();
        String[] ss = {MediaStore.MediaColumns._ID, "image_id", MediaStore.MediaColumns.DATA};
        // Projection is null, so all columns are returned; rows are limited to the two MIME types
        // and sorted by modification date, newest first.
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        List<String> allPics = new ArrayList<>();

        // An empty result makes moveToFirst false and the method returns an empty list.
        if (cur.moveToFirst()) {
            do {
                String path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));

                // With an album name, paths are matched by substring. Otherwise camera folders and
                // "selvevio" paths are kept, except those containing "social".
                if (mAlbumName != null){
                    if (path.contains(mAlbumName)){
                        allPics.add(path);
                    }
                } else {
                    // For example, ".../DCIM/Camera/a.jpg" and ".../selvevio/pic/c.jpg" are kept,
                    // while ".../selvevio/social/b.jpg" is dropped.
                    if (path.contains("相机") || path.contains("DCIM") || (path.contains("selvevio") && !path.contains("social"))) {
                        allPics.add(path);
                    }
                }
            } while (cur.moveToNext());
        }

        cur.close();
        return allPics;
    }

    private String getCameraPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "Camera";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                SelectPicturesActivity.this.finish();
                break;
            case R.id.right_btn:
                Intent data = new Intent();
                // The cast holds because selectedPics is either the ArrayList from
                // getStringArrayListExtra or a new ArrayList.
                data.putStringArrayListExtra(SELECTED_PICS, (ArrayList<String>) selectedPics);
                setResult(RESULT_OK,data);
                if (!isMangerPage) finish();
                break;
            default:
                break;
        }
    }
}
