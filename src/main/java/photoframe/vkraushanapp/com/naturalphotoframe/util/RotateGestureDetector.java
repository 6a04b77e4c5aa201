/*
 * Each event picks the first two pointer indices that are not lifting, takes the angle of the line
 * from the first to the second with atan2, and stores it. Only an ACTION_MOVE while already active
 * reports, with the change since the stored angle, so the event that brings the second finger down
 * only sets the baseline. With fewer than two fingers the detector turns inactive and returns
 * false.
 */
package photoframe.vkraushanapp.com.naturalphotoframe.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the angle of the line between the first two fingers down while at least two are down.
 */
public class RotateGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    private boolean mActive;
    private float mAngle;
    private float mDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int first = -1, second = -1;
        // The loop stops as soon as a second pointer is found, so third and later fingers are
        // ignored.
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == lifted) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        if (second < 0) {
            // Dropping to one finger resets the detector, so the next pair of fingers starts with
            // no report and no jump.
            mActive = false;
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(second) - event.getY(first),
                event.getX(second) - event.getX(first)));
        if (action == MotionEvent.ACTION_MOVE && mActive) {
            // Screen y grows downwards, so the angle grows when the fingers turn clockwise.
            mDelta = mAngle - angle;
            // Keeps the delta within -180 to 180 across the atan2 wrap. For example, going from
            // 170 to -170 gives a raw delta of 340, which becomes -20: a 20 degree turn, not 340.
            if (mDelta > 180) {
                mDelta -= 360;
            } else if (mDelta < -180) {
                mDelta += 360;
            }
            mListener.onRotate(this);
        }
        mAngle = angle;
        mActive = true;
        return true;
    }

    /**
     * How far the fingers turned since the previous event, in degrees; negative when they turn
     * clockwise on the screen.
     */
    public float getRotationDegreesDelta() {
        return mDelta;
    }
}
