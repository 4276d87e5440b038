// Stand-in for the screenshot library (outside code): draws a view, or a ScrollView's content, into a bitmap.
package screenshots;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ScrollView;

public final class Screenshots {

    public static final class Capture {

        public final View view;
        public final CaptureOptions options;

        public Capture(final View view, final CaptureOptions options) {
            this.view = view;
            this.options = options;
        }

        /**
         * Draws the view scaled down by options.step; for a ScrollView its single child, i.e. the
         * whole content.
         */
        public Bitmap capture() {
            final View target = view instanceof ScrollView ? ((ScrollView) view).getChildAt(0) : view;
            final Bitmap bitmap = Bitmap.createBitmap(target.getWidth() / options.step, target.getHeight() / options.step, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / options.step, 1f / options.step);
            target.draw(canvas);
            return bitmap;
        }
    }
}
