/*
 * Groups the contracts between the gallery screen and its presenter. The presenter loads folders
 * and photos through a ContentResolver and pushes them to the view with setFolders and setPhotos,
 * and toggles loadingState around the work. PhotoPathFilter names path fragments for filtering
 * folders.
 */
package com.taldabex.image.gallery.contacts;

import android.content.ContentResolver;

import com.taldabex.image.gallery.bean.PhotoFolder;
import com.taldabex.image.gallery.bean.PhotoInfo;

import java.util.List;

/**
 * @Description 相册中所有契约接口都在这里封装
 */
public interface GalleryContacts {

    interface GalleryView {
        void setFolders(List<PhotoFolder> folders);

        void setPhotos(List<PhotoInfo> photos);

        void loadingState(boolean active);
    }


    interface Presenter {
        void selectFolder(PhotoFolder photoFolder);

        void loadFolders(ContentResolver resolver, PhotoPathFilter photoPathFilter);

        void loadPhotos(ContentResolver resolver);
    }


    /**
     * Each constant carries a path fragment that getPath returns; DCIM maps to "/DCIM".
     */
    enum PhotoPathFilter {
        DCIM("/DCIM");//数字照相机DCIM

        private PhotoPathFilter(String type) {
            this.path = type;
        }

        private String path;

        public String getPath() {
            return path;
        }
    }
}
