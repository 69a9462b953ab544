/*
 * Shows device photos in a three-column grid, or folders in two columns, and collects up to a
 * caller-given number of picked photo paths. Photos and folders come from PhotoManager's loader,
 * filtered to paths containing /DCIM or /QDFolder. The adapter reports picks through onChecked and
 * unCheck, which update the checked list, the title count and GalleryAdapter's static canChecked
 * flag.
 */
package com.taldabex.image.deprecated.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.image.R;
import com.taldabex.image.deprecated.sdk.manager.PhotoManager;
import com.taldabex.image.deprecated.sdk.photo.FolderInfo;
import com.taldabex.image.deprecated.sdk.photo.PhotoInfo;
import com.taldabex.image.deprecated.sdk.photo.PhotoLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends FragmentActivity implements GalleryAdapter.OncheckedPhotos {

    /**
     * Intent extra holding the maximum number of photos that may be selected; if it is absent, the
     * limit is 1.
     */
    public static final String CHECKED_TOTAL = "checked_total";
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    private List<FolderInfo> folderInfos = new ArrayList<>();
    /**
     * Both lists are shared by reference with the adapter, so the loader callbacks add into them
     * and then notify it.
     */
    private List<PhotoInfo> photoeInfos = new ArrayList<>();

    private TitleFragment titleFragment;

    /**
     * Selected photo paths in pick order; this list is what onFinishForResult returns.
     */
    private ArrayList<String> checkedInfo = new ArrayList<>();
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        readGallery();
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.toolbar);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GalleryAdapter(this,folderInfos,photoeInfos,this);
        adapter.setLayoutType(1);
        recyclerView.setAdapter(adapter);
        total = getIntent().getIntExtra(CHECKED_TOTAL,1);
    }

    private void readGallery() {
        PhotoManager.getInstance().onLoaderPhoto(this, new PhotoManager.GalleryFolderNotify() {
            @Override
            public void onLoading() {

            }

            @Override
            public void Folder(List<FolderInfo> folders) {
                folderInfos.addAll(folders);
            }

            @Override
            public void Photoes(List<PhotoInfo> photoes) {
                photoeInfos.addAll(photoes);
                // Only the photo callback refreshes the adapter; folders added earlier appear with
                // this refresh.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {

            }
        }, new PhotoLoader.FolderFilter() {
            @Override
            public boolean onFilter(String path) {
                return path.contains("/DCIM")||path.contains("/QDFolder");
            }
        });
    }

    /**
     * Switches to the photo grid, clearing the recycled pool so views built for the other layout
     * type are not reused.
     */
    public void setPhotoShow() {
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.getRecycledViewPool().clear();
        adapter.setLayoutType(1);
        adapter.notifyDataSetChanged();
    }
    public void setFolderShow() {
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.getRecycledViewPool().clear();
        adapter.setLayoutType(2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChecked(PhotoInfo photoInfo) {
        // A pick beyond the limit is ignored here. With total 3, the third pick makes the size 3
        // and sets canChecked to false.
        if(checkedInfo.size()<total){
            checkedInfo.add(photoInfo.getPath());
            titleFragment.getCheckedView().setVisibility(View.VISIBLE);
            titleFragment.getCheckedView().setText("已选("+checkedInfo.size()+")");
            if (checkedInfo.size()<total){
                GalleryAdapter.canChecked = true;
            }else {
                GalleryAdapter.canChecked = false;
            }
        }
    }

    @Override
    public void unCheck(PhotoInfo photoInfo) {

        // Removes the first matching path, and the check below re-opens picking once the size
        // drops under total.
        checkedInfo.remove(photoInfo.getPath());
        if (checkedInfo.size()<total){
            GalleryAdapter.canChecked = true;
        }else {
            GalleryAdapter.canChecked = false;
        }
        // With nothing selected, the count label is hidden.
        if(checkedInfo.size()<=0){
            titleFragment.getCheckedView().setVisibility(View.GONE);
        }else {
            titleFragment.getCheckedView().setVisibility(View.VISIBLE);
            titleFragment.getCheckedView().setText("已选("+checkedInfo.size()+")");
        }

    }

    public void onFinishForResult(){
        Intent intent = new Intent();
        // The paths are returned as a string list under the extra key photos.
        intent.putStringArrayListExtra("photos",checkedInfo);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared PhotoManager state and the adapter; the lists are nulled, so no
        // callback may touch them after this.
        PhotoManager.getInstance().onDestroy();
        folderInfos.clear();
        folderInfos = null;
        photoeInfos.clear();
        photoeInfos = null;
        checkedInfo.clear();
        checkedInfo = null;
        adapter.onDestroy();
        adapter = null;
    }
}
