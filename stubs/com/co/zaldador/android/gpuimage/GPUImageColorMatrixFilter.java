/*
 * Stand-in for the GPU image filter library's colour-matrix filter: a 4x4 colour matrix blended
 * with the identity by intensity (0 keeps the colours, 1 applies the matrix fully).
 */
package com.co.zaldador.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private float intensity;
    private final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public ColorMatrix getColorMatrix() {
        float[] values = new float[20];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                float identity = row == column ? 1f : 0f;
                values[row * 5 + column] = identity + (colorMatrix[row * 4 + column] - identity) * intensity;
            }
        }
        return new ColorMatrix(values);
    }
}
