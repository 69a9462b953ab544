/*
 * Stand-in for the GPU image filter library's base filter (com.co.zaldador.android.gpuimage, the
 * package name the code gives the library). Maven Central serves GPUImage 2.1.0
 * (jp.co.cyberagent.android.gpuimage), but its view needs OpenGL ES 2.0, which Robolectric does not
 * have, so the filter screen cannot open with it here. A filter here is a colour
 * transform that GPUImageView applies when it renders; this base filter leaves colours as they are.
 */
package com.co.zaldador.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

    /** The colour transform of this filter; the identity for the base filter. */
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix();
    }
}
