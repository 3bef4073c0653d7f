// Stand-in for Anton Kozyriatskyi's CircularProgressIndicator widget (not served by the registry): a
// View that draws a ring, the arc of progress / max on it from the top, clockwise, and the
// percentage in its middle.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double progress;
    private double maxProgress = 100.0;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    /**
     * Only View sees attrs; the library's own XML attributes (colors, stroke width) are not read,
     * so the look is fixed.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(double current, double max) {
        this.progress = current;
        this.maxProgress = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        float inset = ringPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + (width - size) / 2 + inset;
        float top = getPaddingTop() + (height - size) / 2 + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        double fraction = progress / maxProgress;
        canvas.drawOval(bounds, ringPaint);
        canvas.drawArc(bounds, -90f, (float) (360 * fraction), false, arcPaint);
        textPaint.setTextSize(size / 5);
        float baseline = bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(Math.round(fraction * 100) + "%", bounds.centerX(), baseline, textPaint);
    }
}
