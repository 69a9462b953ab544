/*
 * Builds a 3x3 emboss kernel from one intensity and hands it to the convolution base class. The
 * constructors only store the value; the kernel is first set in onInit and again on each
 * setIntensity call.
 */
package com.co.zaldador.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {
    private float mIntensity;

    public GPUImageEmbossFilter() {
        this(1.0f);
    }

    public GPUImageEmbossFilter(final float intensity) {
        mIntensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        setIntensity(mIntensity);
    }

    public void setIntensity(final float intensity) {
        mIntensity = intensity;

        // With intensity 1 the rows are -2,-1,0 / -1,1,1 / 0,1,2, and the centre weight stays 1
        // whatever the intensity.
        setConvolutionKernel(new float[] {
                -2.0f * intensity, -intensity, 0.0f,
                -intensity, 1.0f, intensity,
                0.0f, intensity, 2.0f * intensity
        });
    }

    public float getIntensity() {
        return mIntensity;
    }
}
