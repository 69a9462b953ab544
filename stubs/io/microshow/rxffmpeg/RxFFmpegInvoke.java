// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, served by no registry), the ffmpeg engine. There is no ffmpeg
// here: a command "-i input ... output" copies the input file to the output unchanged (so a
// compression leaves the size as it was), on a background thread; exit() cancels a running copy.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CancellationException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile boolean exited;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        exited = false;
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            String input = null;
            for (int i = 0; i < command.length - 1; i++) {
                if ("-i".equals(command[i])) {
                    input = command[i + 1];
                }
            }
            if (input == null || command.length == 0) {
                emitter.onError(new IOException("no input"));
                return;
            }
            File output = new File(command[command.length - 1]);
            File parent = output.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(new File(input).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (exited) {
                output.delete();
                emitter.onError(new CancellationException("exit"));
                return;
            }
            emitter.onNext(new RxFFmpegProgress(100, 0));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    public void exit() {
        exited = true;
    }
}
