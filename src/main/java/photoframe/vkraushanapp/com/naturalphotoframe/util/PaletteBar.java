/*
 * Paints its whole area with a horizontal gradient through seven evenly spaced hues. A touch's x
 * position, as a fraction of the width, is mapped back to the hue at that point. The gradient is
 * rebuilt whenever the size changes. colorAt serves both the gradient stops and the touch lookup,
 * so the colour picked matches the colour painted.
 */
package photoframe.vkraushanapp.com.naturalphotoframe.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of the hues from left to right; a touch passes the colour under the finger to the
 * listener.
 */
public class PaletteBar extends View {

    public interface PaletteBarListener {
        void onColorSelected(int color);
    }

    private final Paint mPaint = new Paint();
    private PaletteBarListener mListener;

    public PaletteBar(Context context) {
        super(context);
    }

    public void setListener(PaletteBarListener listener) {
        mListener = listener;
    }

    private static int colorAt(float fraction) {
        // Saturation and value are full; a fraction of 1/3 gives hue 120, which is pure green.
        return Color.HSVToColor(new float[]{360f * fraction, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers, in any measure mode; the height is always 40
        // dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (40 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            // Fractions 0, 1/6, ..., 1 give hues 0, 60, ..., 360. With null positions the stops
            // are spread evenly, and 360 repeats the red at 0, so both ends match.
            colors[i] = colorAt(i / 6f);
        }
        mPaint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, whether down, move or up, reports a colour; the width check avoids
        // dividing by zero before layout.
        if (mListener != null && getWidth() > 0) {
            // The fraction is clamped to 0..1, so a finger dragged past either end reports the
            // colour at that end.
            mListener.onColorSelected(colorAt(Math.max(0f, Math.min(event.getX() / getWidth(), 1f))));
        }
        return true;
    }
}
