package com.calsalia.app.maia.base.common.http;

/**
 * How far a download is: bytes had of total, and the percent.
 */
public class ProgressEvent {
    public final int has;
    public final int total;
    public final int progress;

    public ProgressEvent(int has, int total) {
        this.has = has;
        this.total = total;
        this.progress = total <= 0 ? 0 : (int) (has * 100L / total);
    }
}
