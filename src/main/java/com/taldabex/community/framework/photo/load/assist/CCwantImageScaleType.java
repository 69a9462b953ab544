package com.taldabex.community.framework.photo.load.assist;

/**
 * 类描述：<br/>
 * 原图片类型 <br/>
 * 功能详细描述: 
 * <ul>
 * <li> NONE: Picture will not change，图片不会改变，不需要采样</li>
 * <li> NONE_SAFE: Picture will not change. In some cases it will prevent from OutOfMemoryError</li>
 * <li> IN_SAMPLE_POWER_OF_2: 以2的倍数采样,也就是即宽和高的长度都是在原始的基础上缩小1/2，4/1，8/1等。</li>
 * <li> IN_SAMPLE_INT: 以整型倍数采样，在宽和高进行缩小，如3,5,等</li>
 * <li> EXACTLY: Picture is downscaled to fit in {@link android.widget.ImageView} dimensions. New picture's both width is EQUAL or SMALLER(at least one) than target {@link android.widget.ImageView} sizes, 图片的宽度和高度必须是ImageView 或者 target 的采样</li>
 * <li> EXACTLY_STRETCHED: Picture is stretched to fit in {@link android.widget.ImageView} dimensions. New picture's both width is EQUAL or ONE of them EQUAL to target {@link android.widget.ImageView} sizes, another one is GREATER</li>
 * </ul>
 * IN_SAMPLE_POWER_OF_2 and IN_SAMPLE_INT: 这两个是先以2的倍数整型采样。<br/>
 * 然后裁剪到target的大小。<br/>
 * 最后应用裁剪 <br/>
 * EXACTLY or EXACTLY_STRETCHED: 压缩采样类型为以ImageView大小进行采样，如果是EXACTLY_STRETCHED，最后这种采样后会进行放大图片到ImageView,然后在进行剪辑，最后应用剪辑。<br/>
 * <pre>{@code
 *      <br/>original    imageView    sampled    scaleType    applied    final
 *      <br/>w     h     w    h       w    h     w        h   w     h     w   h
 *      <br/>512   384   128  128     128  96    *4=512   96  512   96    512 96 NONE
 *      <br/>512   384   128  128     64   48    *8=512   96  512   96    512 96 IN_SAMPLE_POWER_OF_2
 *      <br/>512   384   100  100     128  96    *4=512   96  512   96    512 96 IN_SAMPLE_INT
 *      <br/>512   384   128  128     128  96    kept     -  128   96    128 96 EXACTLY
 *      <br/>512   384   128  128     171  128   kept     -  171   128   128 95 EXACTLY_STRETCHED
 * }</pre>
 */
public enum CCwantImageScaleType {
    /**
     * Only the required part of Picture will be decoded. Result Picture won't be scaled. Decoding is
     * faster then other types. Scroll/Fling is much smoother.
     */
    NONE,

    /**
     * Picture will not change. In some cases it will prevent from
     * {@link OutOfMemoryError}
     */
    NONE_SAFE,

    /**
     * Only 2<sup>n</sup> is used (<i>n</i> is integer, <i>n</i> >= 1). Result Picture size will be
     * EQUAL or SMALLER (at least 1.0 pixel) than target size. <br />
     * All of next three types (<b>IN_SAMPLE_POWER_OF_2</b>, <b>EXACTLY</b>, <b>EXACTLY_STRETCHED</b>) are
     * little bit slower than {@link #NONE} due to Picture rescaling for correct size.
     * Approximate speed order is (... is slower):
     * <p/>
     * <b>NONE</b> - <b>IN_SAMPLE_POWER_OF_2</b> ...
     * <b>EXACTLY</b> ... <b>EXACTLY_STRETCHED</b>
     */
    IN_SAMPLE_POWER_OF_2,

    /**
     * Result Picture size will be EQUAL or SMALLER than target size. <br />
     * Scale factor can be non-integer, e.g. 4.1612...
     */
    IN_SAMPLE_INT,

    /**
     * The maximum possible size fitting within the {@link android.widget.ImageView} bounds while preserving the
     * original aspect ratio (<i>it is the smaller scale between the width-to-width and
     * height-to-height ratios</i>). Result Picture size will be EQUAL or SMALLER (at least 1.0 pixel) than
     * {@link android.widget.ImageView} size.
     */
    EXACTLY,

    /**
     * Picture will be rescaled to fill the {@link android.widget.ImageView} bounds while preserving
     * the aspect ratio (<i>it is the bigger scale between the width-to-width and height-to-height
     * ratios</i>). One dimension of result Picture size will be EQUAL or SMALLER (at least 1.0 pixel) than
     * {@link android.widget.ImageView}, another dimension will be EQUAL or MORE (at least 1.0 pixel) than
     * {@link android.widget.ImageView} size.
     */
    EXACTLY_STRETCHED;
}
