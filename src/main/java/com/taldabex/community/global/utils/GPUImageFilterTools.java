/*
 * Maps each FilterType to a filter object. Six types get a GPUImageColorMatrixFilter with a fixed
 * 4x4 matrix at intensity 1, and the other four fall through to a plain GPUImageFilter.
 * FilterAdjuster then scales the intensity of a colour-matrix filter from a 0..100 value.
 * FilterList keeps three parallel lists that together describe the filter choices.
 */
package com.taldabex.community.global.utils;

import android.content.Context;

import com.co.zaldador.android.gpuimage.GPUImageColorMatrixFilter;
import com.co.zaldador.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo filters of a new photo post: their names, types and which one is picked, and the
 * library filter of each type. Types that are a colour transform (sepia, grey, monochrome,
 * contrast, exposure, the warm lookup) get their colour matrix; the others keep the photo's
 * colours.
 */
public class GPUImageFilterTools {

    /**
     * PIXELATION, SHARPEN, DILATION and VIGNETTE have no case below and get the plain filter.
     */
    public enum FilterType {
        PIXELATION, SEPIA, CONTRAST, GRAYSCALE, LOOKUP_AMATORKA, MONOCHROME, SHARPEN, EXPOSURE, DILATION, VIGNETTE
    }

    /**
     * A null type throws NullPointerException at the switch.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case SEPIA:
                // The first argument is the starting intensity; FilterAdjuster maps 100 to this
                // same 1.
                return new GPUImageColorMatrixFilter(1f, new float[]{
                        0.3588f, 0.7044f, 0.1368f, 0f,
                        0.2990f, 0.5870f, 0.1140f, 0f,
                        0.2392f, 0.4696f, 0.0912f, 0f,
                        0f, 0f, 0f, 1f});
            case GRAYSCALE:
                return new GPUImageColorMatrixFilter(1f, new float[]{
                        0.299f, 0.587f, 0.114f, 0f,
                        0.299f, 0.587f, 0.114f, 0f,
                        0.299f, 0.587f, 0.114f, 0f,
                        0f, 0f, 0f, 1f});
            case MONOCHROME:
                // Each of the first three rows is the GRAYSCALE row scaled by 0.6, 0.45 and 0.3,
                // so all three outputs share one weighted sum at different strengths.
                return new GPUImageColorMatrixFilter(1f, new float[]{
                        0.6f * 0.299f, 0.6f * 0.587f, 0.6f * 0.114f, 0f,
                        0.45f * 0.299f, 0.45f * 0.587f, 0.45f * 0.114f, 0f,
                        0.3f * 0.299f, 0.3f * 0.587f, 0.3f * 0.114f, 0f,
                        0f, 0f, 0f, 1f});
            case CONTRAST:
                // The 1.5 on the diagonal multiplies each of the first three channels, for example
                // 0.4 becomes 0.6; alpha is kept.
                return new GPUImageColorMatrixFilter(1f, new float[]{
                        1.5f, 0f, 0f, 0f,
                        0f, 1.5f, 0f, 0f,
                        0f, 0f, 1.5f, 0f,
                        0f, 0f, 0f, 1f});
            case EXPOSURE:
                // The same shape as CONTRAST with 1.3, for example 0.5 becomes 0.65.
                return new GPUImageColorMatrixFilter(1f, new float[]{
                        1.3f, 0f, 0f, 0f,
                        0f, 1.3f, 0f, 0f,
                        0f, 0f, 1.3f, 0f,
                        0f, 0f, 0f, 1f});
            case LOOKUP_AMATORKA:
                // Scales the three channels by 1.1, 1.0 and 0.85, leaving the middle one as it is.
                return new GPUImageColorMatrixFilter(1f, new float[]{
                        1.1f, 0f, 0f, 0f,
                        0f, 1.0f, 0f, 0f,
                        0f, 0f, 0.85f, 0f,
                        0f, 0f, 0f, 1f});
            default:
                // Any other type gets a filter with no colour matrix.
                return new GPUImageFilter();
        }
    }

    /** Moves the strength of an adjustable filter with a 0..100 seek bar. */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * 50 gives intensity 0.5, and values outside 0..100 are not clamped, so 150 gives 1.5; for
         * any filter that is not a colour-matrix filter the call does nothing.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageColorMatrixFilter) {
                ((GPUImageColorMatrixFilter) filter).setIntensity(percentage / 100f);
            }
        }
    }

    /**
     * Index i of names, filters and selects describes one entry. Because the lists are public,
     * addFilter is the only method here that keeps them at the same length.
     */
    public static class FilterList {
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();
        public List<Boolean> selects = new ArrayList<>();

        public void addFilter(String name, FilterType filter, boolean select) {
            names.add(name);
            filters.add(filter);
            selects.add(select);
        }
    }
}
