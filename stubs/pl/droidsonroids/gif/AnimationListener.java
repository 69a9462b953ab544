// Stand-in for android-gif-drawable (pl.droidsonroids.gif), a GIF renderer whose native decoder
// does not run here: told when a loop of the animation ends.
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** A loop has ended; loopNumber counts the loops from 0. */
    void onAnimationCompleted(int loopNumber);
}
