// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, served by no registry), the ffmpeg engine: the progress of a
// running command.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
