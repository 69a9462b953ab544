/*
 * Shows the device's photos in a GridView and returns the paths of the checked ones under the
 * "photos" extra. PhotoManager loads the photos asynchronously and appends them to photoeInfos,
 * the same list the adapter reads, and then refreshes the adapter. The adapter reports its live
 * checked list through notifyChecked. With a limit of one, the screen finishes as soon as a photo
 * is checked; otherwise the title shows a counter, and onFinishForResult returns the selection.
 */
package com.taldabex.image.deprecated.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.taldabex.image.R;
import com.taldabex.image.deprecated.sdk.manager.PhotoManager;
import com.taldabex.image.deprecated.sdk.photo.FolderInfo;
import com.taldabex.image.deprecated.sdk.photo.PhotoInfo;
import com.taldabex.image.deprecated.sdk.photo.PhotoLoader;

import java.util.ArrayList;
import java.util.List;

public class GridGalleryActivity extends FragmentActivity implements GridGalleryAdapter.OnCheckedListener {
    public static final String CHECKED_TOTAL = "checked_total";
    private GridGalleryAdapter adapter;
    /**
     * Maximum number of photos that may be checked, from CHECKED_TOTAL with a default of 1.
     */
    private int total;
    private List<PhotoInfo> notifyPhoto = new ArrayList<>();
    private ArrayList<String> checkedPath = new ArrayList<>();
    private TitleFragment titleFragment;
    private List<PhotoInfo> photoeInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        readGallery();
        total = getIntent().getIntExtra(CHECKED_TOTAL, 1);
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.toolbar);
        GridView gridView = (GridView) findViewById(R.id.griview);
        adapter = new GridGalleryAdapter(this, photoeInfos, total, this);
        gridView.setAdapter(adapter);
    }

    /**
     * Only folders whose name contains "/DCIM" or "/QDFolder" are loaded; the folder list callback
     * is ignored.
     */
    private void readGallery() {
        PhotoManager.getInstance().onLoaderPhoto(this, new PhotoManager.GalleryFolderNotify() {
            @Override
            public void onLoading() {
            }

            @Override
            public void Folder(List<FolderInfo> folders) {

            }

            @Override
            public void Photoes(List<PhotoInfo> photofolder) {
                photoeInfos.addAll(photofolder);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {

            }
        }, new PhotoLoader.FolderFilter() {
            @Override
            public boolean onFilter(String folderName) {
                if (folderName.contains("/DCIM") || folderName.contains("/QDFolder")) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void notifyChecked(List<PhotoInfo> photoInfos) {
        // Keeps a reference to the adapter's live checked list, not a copy, so onFinishForResult
        // sees later changes.
        this.notifyPhoto = photoInfos;
        if (photoInfos.size() > 0) {
            // With total 1, the first checked photo is returned at once. Otherwise the counter
            // reads, for example, "(2/9)" after the prefix when two of nine are checked.
            if (total == 1 && photoInfos.size() == total) {
                checkedPath.add(photoInfos.get(0).getPath());
                Intent intent = new Intent();
                intent.putStringArrayListExtra("photos", checkedPath);
                setResult(RESULT_OK, intent);
                finish();

            } else {
                titleFragment.getCheckedView().setVisibility(View.VISIBLE);
                titleFragment.getCheckedView().setText("已选" + "(" + photoInfos.size() + "/" + total + ")");
            }
        } else {
            titleFragment.getCheckedView().setVisibility(View.GONE);
        }
    }

    /**
     * Ends with RESULT_CANCELED and no data.
     */
    public void onFinishForNocheck() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Appends the paths of the current checked list in the order they were checked, then returns
     * them.
     */
    public void onFinishForResult() {
        for (PhotoInfo info : notifyPhoto) {
            checkedPath.add(info.getPath());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("photos", checkedPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhotoManager.getInstance().onDestroy();
        notifyPhoto.clear();
        checkedPath.clear();
        photoeInfos.clear();
    }
}
