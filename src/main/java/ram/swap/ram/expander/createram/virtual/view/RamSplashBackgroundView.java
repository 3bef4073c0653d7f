package ram.swap.ram.expander.createram.virtual.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the animated background for the splash screen:
 * breathing bubbles, dashed paths, pulsing dots and floating dots.
 *
 * All coordinates are defined in a 280x560 reference space and scaled
 * to the View's actual pixel dimensions at draw time.
 */
public class RamSplashBackgroundView extends View {

    /**
     * These constants define the reference space. Every coordinate and size below is given in
     * these units.
     */
    private static final float VB_W = 280f;
    private static final float VB_H = 560f;

    // Bubbles
    // Each entry: {cx, cy, baseR, breathAmp, breathPeriod_s}
    public static final float[][] BUBBLES = {
            {240f,  80f, 100f, 12f, 7.5f},
            {40f,   140f, 60f, 10f, 6.0f},
            {230f,  480f, 75f, 12f, 8.0f},
            {50f,   460f, 70f, 10f, 6.5f},
    };
    public static final int[] BUBBLE_COLORS = {
            Color.parseColor("#EFE9FB"),
            Color.parseColor("#E4F7EE"),
            Color.parseColor("#FDF1DD"),
            Color.parseColor("#EFE9FB"),
    };

    // Dashed connection paths
    // Each entry: array of [x,y] waypoints
    public static final float[][][] DASHED_PATHS = {
            {{30f,100f},{90f,100f},{90f,180f},{160f,180f}},
            {{180f,60f},{180f,120f},{240f,120f}},
            {{40f,320f},{120f,320f},{120f,400f},{80f,400f}},
            {{200f,260f},{200f,340f},{250f,340f}},
            {{110f,440f},{170f,440f},{170f,500f},{220f,500f}},
            {{30f,200f},{70f,200f},{70f,260f}},
    };

    /** Cycle duration for each dashed path in seconds */
    public static final float[] DASH_PERIODS = {3f, 2.5f, 3.5f, 2.8f, 3.2f, 2.6f};

    // Pulsing dots  {cx, cy, period_s}
    public static final float[][] PULSING_DOTS = {
            {90f, 100f, 2.2f},
            {90f, 180f, 2.5f},
            {180f, 120f, 2.0f},
            {120f, 320f, 2.4f},
            {200f, 340f, 2.1f},
            {170f, 440f, 2.3f},
    };

    // Floating dots  {cx, cy, period_s}
    public static final float[][] FLOATING_DOTS = {
            {60f,  60f,  4.2f},
            {220f, 200f, 5.1f},
            {30f,  400f, 4.8f},
            {250f, 420f, 5.5f},
            {140f, 280f, 4.0f},
            {150f,  80f, 5.2f},
            {100f, 520f, 4.5f},
    };

    // Paints
    public final Paint backgroundPaint;
    public final Paint bubblePaint;
    public final Paint pathPaint;
    public final Paint pulsePaint;
    public final Paint floatPaint;

    /**
     * Animation time is measured from view construction, so all cycles start at phase 0.
     */
    public final long startTime = SystemClock.elapsedRealtime();

    public RamSplashBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#FAF8FF"));

        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setStyle(Paint.Style.FILL);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.parseColor("#DDD4F5"));

        pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pulsePaint.setStyle(Paint.Style.FILL);
        pulsePaint.setColor(Color.parseColor("#C9BAF0"));

        floatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        floatPaint.setStyle(Paint.Style.FILL);
        floatPaint.setColor(Color.parseColor("#E2DCF5"));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth();
        final int h = getHeight();
        // Skips drawing before layout, when the size is still 0. This also avoids divide-by-zero
        // scale factors.
        if (w == 0 || h == 0) return;

        // Scale from reference space to actual pixels
        final float sx = w / VB_W;
        final float sy = h / VB_H;
        // For example, a 1080x1920 view gives sx ≈ 3.857 and sy ≈ 3.429, so s ≈ 3.643.
        final float s  = (sx + sy) / 2f; // uniform scale for stroke widths / radii

        final double t = (SystemClock.elapsedRealtime() - startTime) / 1000.0; // seconds

        // Background
        canvas.drawRect(0, 0, w, h, backgroundPaint);

        // Breathing bubbles
        for (int i = 0; i < BUBBLES.length; i++) {
            float[] b = BUBBLES[i];
            float cx    = b[0] * sx;
            float cy    = b[1] * sy;
            float baseR = b[2] * s;
            float amp   = b[3] * s;
            float period = b[4];

            // The radius swings by baseR ± amp. The first bubble ranges from 88 to 112 units over
            // 7.5 s.
            float r = (float) Math.sin(2 * Math.PI * t / period) * amp + baseR;

            // BUBBLE_COLORS is indexed in step with BUBBLES, so it needs at least as many entries.
            bubblePaint.setColor(BUBBLE_COLORS[i]);
            canvas.drawCircle(cx, cy, r, bubblePaint);
        }

        // Dashed paths
        pathPaint.setStrokeWidth(1.5f * s);
        float dashOn  = 6f * s;
        float dashOff = 4f * s;

        for (int i = 0; i < DASHED_PATHS.length; i++) {
            float[][] pts = DASHED_PATHS[i];
            // DASH_PERIODS is indexed in step with DASHED_PATHS, so it needs at least as many
            // entries.
            float period  = DASH_PERIODS[i];

            // Shifts the dash phase over time
            float phase = (float)(-(t % period) / period * (dashOn + dashOff));
            // A DashPathEffect's phase is fixed when it is built, so a new one is needed every
            // frame.
            pathPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, phase));

            Path p = new Path();
            // Each path needs at least one waypoint, because moveTo reads pts[0].
            p.moveTo(pts[0][0] * sx, pts[0][1] * sy);
            for (int j = 1; j < pts.length; j++) {
                p.lineTo(pts[j][0] * sx, pts[j][1] * sy);
            }
            canvas.drawPath(p, pathPaint);
        }

        // Pulsing dots  (opacity oscillates 0.5 to 1.0, radius 3)
        float pulseR = 3f * s;
        for (float[] d : PULSING_DOTS) {
            float cx     = d[0] * sx;
            float cy     = d[1] * sy;
            float period = d[2];

            // Value oscillates between 0 and 1
            float value = (float)(0.5 + 0.5 * Math.sin(2 * Math.PI * t / period));
            // Opacity between 0.5 and 1.0 mapped to paint alpha
            float opacity = 0.5f + 0.5f * value;
            // Alpha ranges from 127 to 255.
            pulsePaint.setAlpha((int)(opacity * 255));
            canvas.drawCircle(cx, cy, pulseR, pulsePaint);
        }

        // Floating dots
        float floatR = 2f * s;
        for (float[] d : FLOATING_DOTS) {
            float cx     = d[0] * sx;
            float baseCy = d[1] * sy;
            float period = d[2];
            // The amplitude uses sy rather than s, so vertical travel follows the view height
            // only.
            float amp    = 10f * sy; // 10 units of oscillation in reference space, scaled to screen

            float floatY = (float) Math.sin(2 * Math.PI * t / period) * amp + baseCy;
            canvas.drawCircle(cx, floatY, floatR, floatPaint);
        }

        // Keep animating
        postInvalidateOnAnimation();
    }
}
