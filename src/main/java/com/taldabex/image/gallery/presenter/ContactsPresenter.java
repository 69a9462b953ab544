/*
 * Loads the device's photos through PhotoLoadTask and hands the resulting folders and photo list
 * to the gallery view. When the user picks a folder, it swaps the grid to that folder's photos.
 */
package com.taldabex.image.gallery.presenter;

import android.content.ContentResolver;

import com.taldabex.image.gallery.bean.PhotoFolder;
import com.taldabex.image.gallery.bean.PhotoInfo;
import com.taldabex.image.gallery.contacts.GalleryContacts;
import com.taldabex.image.gallery.model.PhotoLoadTask;

import java.util.List;

public class ContactsPresenter implements GalleryContacts.Presenter {

    private GalleryContacts.GalleryView view;

    public ContactsPresenter(GalleryContacts.GalleryView view) {
        this.view = view;
    }

    @Override
    public void loadPhotos(ContentResolver contentResolver) {
        // The task gets the content resolver as its argument and reports folders and photos
        // through this callback. Each result is forwarded to the view unchanged.
        new PhotoLoadTask(new PhotoLoadTask.LoadCallback() {
            @Override
            public void onFoldersLoaded(List<PhotoFolder> folders) {
                view.setFolders(folders);
            }

            @Override
            public void onPhotosLoaded(List<PhotoInfo> photos) {
                view.setPhotos(photos);
            }
        }).execute(contentResolver);
    }

    @Override
    public void loadFolders(ContentResolver contentResolver, GalleryContacts.PhotoPathFilter pathChecker) {

    }

    @Override
    public void selectFolder(PhotoFolder folder) {
        // A missing view, folder or photo list is ignored rather than clearing the grid.
        if (view == null || folder == null || folder.getPhotos() == null) {
            return;
        }

        view.setPhotos(folder.getPhotos());
    }
}
