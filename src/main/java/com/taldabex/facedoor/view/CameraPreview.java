/*
 * SurfaceView that starts the given camera's preview once its surface exists. The Camera arrives
 * already made and is never opened or released here, and direction is only stored so that
 * getDirection can return it.
 */
package com.taldabex.facedoor.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows what the camera sees while the user lines up a face.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;
    private final int direction;

    public CameraPreview(Context context, Camera camera, int direction) {
        super(context);
        this.camera = camera;
        this.direction = direction;
        // Registering for holder callbacks is what makes surfaceCreated run; without it the
        // preview never starts.
        getHolder().addCallback(this);
    }

    public int getDirection() {
        return direction;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The display must be set before startPreview. If either call throws, the exception is
        // printed, the preview stays off, and the caller is not told.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
