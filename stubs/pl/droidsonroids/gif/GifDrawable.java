// Stand-in for android-gif-drawable (pl.droidsonroids.gif), a GIF renderer whose native decoder
// does not run here: the picture shows as a plain drawable (its first frame), and its animation
// plays from the start, one loop lasting DURATION ms, telling the listeners at the end of each loop
// until the loop count is reached.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable {

    /** How long one loop of the animation lasts, in ms. */
    public static final int DURATION = 1000;

    private final Drawable frame;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    /** How many loops play; 0 plays on without end. */
    private int loopCount = 1;
    private int loop;
    private boolean running;
    private boolean recycled;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            int ended = loop++;
            if (loopCount == 0 || loop < loopCount) {
                handler.postDelayed(this, DURATION);
            } else {
                running = false;
            }
            for (AnimationListener listener : listeners) {
                listener.onAnimationCompleted(ended);
            }
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(res.getDrawable(id, null));
    }

    public GifDrawable(String filePath) throws IOException {
        this(decode(filePath));
    }

    private GifDrawable(Drawable frame) {
        this.frame = frame;
        start();
    }

    private static Drawable decode(String filePath) throws IOException {
        if (filePath == null || !new File(filePath).isFile()) {
            throw new FileNotFoundException(filePath);
        }
        Drawable frame = Drawable.createFromPath(filePath);
        if (frame == null) {
            throw new IOException("not a picture: " + filePath);
        }
        return frame;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** The length of one loop, in ms. */
    public int getDuration() {
        return DURATION;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        if (running || recycled) {
            return;
        }
        if (loopCount != 0 && loop >= loopCount) {
            loop = 0;
        }
        running = true;
        handler.postDelayed(loopEnd, DURATION);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void recycle() {
        stop();
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!recycled) {
            frame.setBounds(getBounds());
            frame.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frame.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frame.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return frame.getOpacity();
    }
}
