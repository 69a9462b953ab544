/*
 * Shows the device's photos in a grid, with a folder list to switch between, and lets the user
 * check photos up to a limit. onCreate reads the limit and the preselected paths from the intent,
 * wires both adapters, shows the loading view and asks the presenter to load photos. The presenter
 * calls back setFolders and setPhotos, and setPhotos hides the loading view. The checked list is
 * the shared state: PhotoAdapter's listener rebuilds it on each change, the title's done button
 * shows its size, and onFinishForResult returns a copy of it.
 */
package com.taldabex.image.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.image.R;
import com.taldabex.image.gallery.adapter.FolderAdapter;
import com.taldabex.image.gallery.adapter.PhotoAdapter;
import com.taldabex.image.gallery.bean.PhotoFolder;
import com.taldabex.image.gallery.bean.PhotoInfo;
import com.taldabex.image.gallery.contacts.GalleryContacts;
import com.taldabex.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.fragment.TitleFragment;
import com.taldabex.image.gallery.presenter.ContactsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's photos, by folder, where the user checks up to IMAGE_TOTAL of them (the
 * paths under IMAGE_CHECKED start checked). "Done" in the title returns the checked paths under
 * {@link #RESULT_PHOTOS}; back returns nothing.
 */
public class GalleryActivity extends FragmentActivity implements GalleryContacts.GalleryView {

    public static final String RESULT_PHOTOS = "photos";

    private PhotoAdapter photoAdapter;
    private FolderAdapter folderAdapter;
    private ListView folderList;
    private TextView folderSwitch;
    private View loading;
    private TitleFragment titleFragment;
    private GalleryContacts.Presenter presenter;
    /**
     * Paths of the checked photos, in the order PhotoAdapter reports them; it starts as the
     * preselected paths and is rebuilt in full on each notifyChecked.
     */
    private final ArrayList<String> checked = new ArrayList<>();
    /**
     * Most photos that may be checked; it is 1 when the intent has no IMAGE_TOTAL, and it is
     * passed to PhotoAdapter and shown as the denominator of the done button's count.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photos);
        // If the layout has no fragment under this id this stays null, and showCheckedCount then
        // shows no count.
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.gallery_title);
        total = getIntent().getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), 1);
        ArrayList<String> preselected = getIntent().getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue());
        if (preselected != null) {
            checked.addAll(preselected);
        }

        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        // The adapter gets its own copy of the starting paths, so its changes reach checked only
        // through notifyChecked.
        photoAdapter = new PhotoAdapter(this, total, new ArrayList<>(checked), new PhotoAdapter.CheckedListener() {
            @Override
            public void notifyChecked(List<PhotoInfo> checkedPhotos) {
                // Clears and refills rather than appending, so the list mirrors the adapter's
                // whole current selection: unchecking one of three photos leaves two paths, not
                // four.
                checked.clear();
                for (PhotoInfo photo : checkedPhotos) {
                    checked.add(photo.getPath());
                }
                showCheckedCount();
            }
        });
        grid.setAdapter(photoAdapter);

        folderList = (ListView) findViewById(R.id.gallery_folders);
        folderAdapter = new FolderAdapter(this);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoFolder folder = (PhotoFolder) folderAdapter.getItem(position);
                // The presenter decides which photos the folder shows; the label change and the
                // hiding of the list happen here.
                presenter.selectFolder(folder);
                folderSwitch.setText(folder.getBucketName());
                folderList.setVisibility(View.GONE);
            }
        });
        // The folder list's listener above uses folderSwitch, which is only assigned here; no item
        // can be clicked before onCreate returns, so the field is set by then.
        folderSwitch = (TextView) findViewById(R.id.gallery_folder_switch);
        folderSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list: a visible list is hidden, and an invisible or gone one is
                // shown.
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        loading = findViewById(R.id.gallery_loading);

        // Shows the starting count: 2 preselected paths with total 9 give the checked text
        // followed by (2/9).
        showCheckedCount();
        presenter = new ContactsPresenter(this);
        // The loading view goes up before the request so it covers the wait; setPhotos takes it
        // down.
        loadingState(true);
        presenter.loadPhotos(getContentResolver());
    }

    private void showCheckedCount() {
        TextView done = titleFragment == null ? null : titleFragment.getCheckedButton();
        if (done != null) {
            done.setText(getString(R.string.gallery_checked_text) + "(" + checked.size() + "/" + total + ")");
        }
    }

    @Override
    public void setFolders(List<PhotoFolder> folders) {
        folderAdapter.setFolders(folders);
    }

    @Override
    public void setPhotos(List<PhotoInfo> photos) {
        loadingState(false);
        photoAdapter.setPhotos(photos);
    }

    @Override
    public void loadingState(boolean active) {
        loading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    public void onFinishForResult() {
        Intent data = new Intent();
        // Hands out a copy, so later changes to checked do not alter the result Intent.
        data.putStringArrayListExtra(RESULT_PHOTOS, new ArrayList<>(checked));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void onFinishForNocheck() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
