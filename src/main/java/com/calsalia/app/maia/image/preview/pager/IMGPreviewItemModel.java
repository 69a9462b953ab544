package com.calsalia.app.maia.image.preview.pager;

/**
 * One preview page: the image (local path or url), its thumbnail, the watermark text and colour
 * drawn over it, and whether network images may come from the cache.
 */
public class IMGPreviewItemModel {
    private final String path;
    private final String thumb;
    private final String waterMark;
    private final int waterMarkColor;
    private final boolean useCache;
    private final String downHide;

    public IMGPreviewItemModel(String path, String thumb, String waterMark, int waterMarkColor, boolean useCache,
                               String downHide) {
        this.path = path;
        this.thumb = thumb;
        this.waterMark = waterMark;
        this.waterMarkColor = waterMarkColor;
        this.useCache = useCache;
        this.downHide = downHide;
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }

    public String getWaterMark() {
        return waterMark;
    }

    public int getWaterMarkColor() {
        return waterMarkColor;
    }

    public boolean isUseCache() {
        return useCache;
    }
}
