/*
 * Singleton that, for TV configurations only, opens up permissions on the downloaded apk and on
 * its directory chain by running chmod in tasks submitted to ExecutorUtils. withConfig must be
 * called first: it stores the config and captures its path and file name, which the chmod methods
 * read when they run. Calling a chmod method before withConfig fails on the null config.
 */
package com.calsalia.app.appupdater;

import android.text.TextUtils;

import com.calsalia.app.maia.base.util.ExecutorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateFileManager {
    private AppUpdateConfig config;
    private List<String> parentPaths;

    private String rootPath;
    private String fileName;

    public static UpdateFileManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 为下载的文件添加可读权限
     */
    public void chmodDownloadedFile() {
        // For a non-TV config it returns at once and no task is submitted.
        if (!config.isTV()) {
            return;
        }

        ExecutorUtils.submit(new Runnable() {
            @Override
            public void run() {

                File chFile = new File(rootPath, fileName);
                try {
                    // Mode 644 makes the apk readable by others. Any failure of the command is
                    // swallowed.
                    execAndWait("chmod 644 " + chFile.getAbsolutePath());
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 为 parent 目录添加可读权限，避免找不到文件
     */
    public void chmodParentDirs() {
        if (!config.isTV()) {
            return;
        }

        ExecutorUtils.submit(new Runnable() {
            @Override
            public void run() {
                // Collects rootPath and each of its ancestors; for example, "/a/b" gives "/a/b",
                // "/a" and "/".
                collectParentPaths();
                try {
                    // Iterates backwards so the top-level directory is changed first and the
                    // deepest one last. The first failure ends the loop, and the exception is
                    // swallowed.
                    for (int i = parentPaths.size() - 1; i >= 0; --i) {
                        final String parent = parentPaths.get(i);
                        execAndWait("chmod 755 " + parent);
                    }
                } catch (Exception e) {
                }

                // Creates the target directory after the chmod pass if it does not yet exist.
                File dir = new File(rootPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        });
    }

    private void collectParentPaths() {
        if (null == parentPaths) {
            parentPaths = new ArrayList<>();
        } else {
            parentPaths.clear();
        }

        // getParent returns null at the filesystem root, which ends the walk.
        String current = rootPath;
        while (!TextUtils.isEmpty(current)) {
            if (null != parentPaths) {
                parentPaths.add(current);
            }
            final File parentFile = new File(current);
            current = parentFile.getParent();
        }
    }

    private static void execAndWait(String command) throws Exception {
        Process process = Runtime.getRuntime().exec(command);
        try {
            // Blocks until the command exits, and the finally block destroys the process even if
            // the wait is interrupted.
            process.waitFor();
        } finally {
            process.destroy();
        }
    }

    public UpdateFileManager withConfig(AppUpdateConfig config) {
        this.config = config;
        this.rootPath = this.config.getPath();
        this.fileName = this.config.getFilename();
        return this;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final UpdateFileManager INSTANCE = new UpdateFileManager();
    }
}
