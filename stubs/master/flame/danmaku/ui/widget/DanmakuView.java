// Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku.ui.widget), which no registry serves.
// A real view: each comment added scrolls across from right to left once the view's clock reaches its time.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuView extends View {
    /** How long a comment takes to cross the view, in ms. */
    private static final long DURATION = 3800L;

    private final List<BaseDanmaku> items = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private long clockBase = SystemClock.uptimeMillis();

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getCurrentTime() {
        return SystemClock.uptimeMillis() - clockBase;
    }

    public void seekTo(Long ms) {
        clockBase = SystemClock.uptimeMillis() - ms;
        invalidate();
    }

    /**
     * Added comments are kept and drawn at once, on a clock that runs from when the view was
     * built. No prepare or start call is needed. The library's view ignores added comments until
     * it has been prepared.
     */
    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (items) {
            items.add(danmaku);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        boolean pending = false;
        int row = 0;
        synchronized (items) {
            for (BaseDanmaku item : items) {
                long shown = now - item.getTime();
                if (shown > DURATION) {
                    continue;
                }
                pending = true;
                if (shown < 0 || item.text == null) {
                    continue;
                }
                paint.setColor(item.textColor);
                paint.setTextSize(item.textSize > 0 ? item.textSize : 36f);
                int width = (int) Math.ceil(Layout.getDesiredWidth(item.text, paint)) + 2 * item.padding;
                StaticLayout layout = StaticLayout.Builder.obtain(item.text, 0, item.text.length(), paint, Math.max(width, 1)).build();
                float x = getWidth() - (getWidth() + width) * (shown / (float) DURATION);
                float y = row * (layout.getHeight() + item.padding);
                row = (row + 1) % Math.max(1, getHeight() / Math.max(1, layout.getHeight()));
                canvas.save();
                canvas.translate(x + item.padding, y);
                layout.draw(canvas);
                canvas.restore();
            }
        }
        if (pending) {
            postInvalidateOnAnimation();
        }
    }
}
