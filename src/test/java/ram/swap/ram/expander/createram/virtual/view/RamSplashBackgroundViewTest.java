/*
 * Counts the rectangles, circles and paths RamSplashBackgroundView draws by handing it a Canvas
 * whose draw calls only tally. Before layout the view has zero size and the test expects nothing
 * drawn; after a 280 × 560 layout it expects one rect, 17 circles and 6 paths.
 */
package ram.swap.ram.expander.createram.virtual.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RamSplashBackgroundViewTest {
    private int rects, circles, paths;

    /**
     * The overrides replace drawing, so the bitmap stays blank and only the counters change.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(280, 560, Bitmap.Config.ARGB_8888)) {
        @Override
        public void drawRect(float l, float t, float r, float b, Paint p) { rects++; }

        @Override
        public void drawCircle(float x, float y, float radius, Paint p) { circles++; }

        @Override
        public void drawPath(Path path, Paint p) { paths++; }
    };

    @Test
    public void drawsOnlyOnceSized() {
        RamSplashBackgroundView view = new RamSplashBackgroundView(RuntimeEnvironment.getApplication(), null);
        view.onDraw(canvas);
        assertEquals(0, rects + circles + paths);

        view.layout(0, 0, 280, 560);
        view.onDraw(canvas);
        assertEquals(1, rects);
        assertEquals(4 + 6 + 7, circles);
        assertEquals(6, paths);
    }
}
