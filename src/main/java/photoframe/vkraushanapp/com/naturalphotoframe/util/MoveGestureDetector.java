/*
 * mFocus keeps the focus from the last event of any kind. Only ACTION_MOVE reports to the
 * listener, with mFocusDelta set to the change since then. For example, when a second finger goes
 * down at (350, 130) beside one at (150, 130), the focus becomes (250, 130) without a report, and
 * the next move is measured from there.
 */
package photoframe.vkraushanapp.com.naturalphotoframe.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus of a gesture, the mean of the fingers that are down. A finger going down or up
 * moves the focus without reporting a move, so the focus never jumps.
 */
public class MoveGestureDetector {

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener mListener;
    private final PointF mFocus = new PointF();
    private final PointF mFocusDelta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The finger going up no longer counts.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_MOVE) {
            // For example, one finger going from (100, 100) to (150, 130) gives a delta of (50,
            // 30).
            mFocusDelta.set(x - mFocus.x, y - mFocus.y);
            mListener.onMove(this);
        }
        // The focus is stored after the report, so the next delta starts from here.
        mFocus.set(x, y);
        return true;
    }

    /** How far the focus moved since the previous event, in pixels. */
    public PointF getFocusDelta() {
        // The same PointF is returned every time and is overwritten on the next move, so a caller
        // that keeps it must copy it.
        return mFocusDelta;
    }
}
