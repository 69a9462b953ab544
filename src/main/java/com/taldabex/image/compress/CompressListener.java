/*
 * Callbacks for one compression run: its start, then the files or an error.
 */
package com.taldabex.image.compress;

import java.io.File;
import java.util.List;

public interface CompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
