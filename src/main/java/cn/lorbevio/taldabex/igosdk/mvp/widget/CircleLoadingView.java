/*
 * Animates one dot orbiting the view's centre: rotateTask, posted from init, adds 2 degrees to
 * angle, invalidates and reposts itself while running is true, and onDraw places the dot from that
 * angle. Centre, orbit and dot sizes come from onLayout; stop and start only flip the running
 * flag.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.util.ResUtils;

public class CircleLoadingView extends View {
    private Paint paint;
    private Context context;
    private boolean running = true;
    int centerX;
    int centerY;
    int orbitRadius;
    int dotRadius;
    /**
     * Degrees, increased without wrapping; sin and cos repeat every 360, so the dot keeps looping.
     */
    int angle;

    public CircleLoadingView(Context context) {
        this(context, null);
    }
    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ResUtils.getColorById(R.color.igo_bg_gradient_gold_dark));
        paint.setAntiAlias(true);
        this.context = context;
        // rotateTask is a field set before the constructor body, so it is already assigned when
        // init posts it.
        this.post(rotateTask);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
           if (running) {
               angle += 2;
               invalidate();
               // The 1 ms delay is a minimum; each step waits its turn in the main-thread queue,
               // so speed depends on how often that loop runs.
               postDelayed(rotateTask, 1);
           }
        }
    };

    private void drawDot(Canvas canvas) {
        // Angle 0 puts the dot straight above the centre and 90 to its right; screen y grows
        // downward, so rising angle moves clockwise.
        double x = centerX + orbitRadius * Math.sin(Math.toRadians(angle));
        double y = centerY - orbitRadius * Math.cos(Math.toRadians(angle));
        canvas.drawCircle((float) x, (float) y, dotRadius, paint);
    }

    public int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 110 dp at density 2.75 is 302.5 + 0.5, truncated to 303
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // Orbit radius is a fixed 110 dp whatever the view's size, so a view smaller than about
        // 226 dp square clips the dot.
        orbitRadius = dp2px(110);
        dotRadius = dp2px(3);

    }

    public void stop() {
        // rotateTask reads the flag on its next run and stops reposting, ending the chain.
        running = false;
    }

    public void start() {
        running = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDot(canvas);
    }
}
