/*
 * A FrameLayout that holds the sticker's view, shifted half a control size down and to the right,
 * and a square red "X" at the top left that overlaps its corner. Subclasses supply the view and
 * say which editor slot freeSlot clears. A drag moves the whole sticker by setting its X and Y. A
 * touch also shows the delete control, and setControlsVisibility can hide it again.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker on the editor's canvas that holds one view. A drag moves it; its delete control, at
 * the top left corner, removes it from the canvas and frees its slot in the editor.
 */
public abstract class StickerView<V extends View> extends FrameLayout {

    protected final V content;
    protected final int slot;
    private final TextView mDelete;
    private float mOffsetX, mOffsetY;

    protected StickerView(Context context, int slot, V content) {
        super(context);
        this.content = content;
        this.slot = slot;
        // 24 dp in pixels, the side of the delete control; at density 2 that is 48 px, so the
        // content starts 24 px in from the left and top.
        int control = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(control / 2, control / 2, 0, 0);
        // The content is added first so that the delete control, added second, draws over it and
        // is child 1.
        addView(content, params);

        mDelete = new TextView(context);
        mDelete.setText("X");
        mDelete.setGravity(Gravity.CENTER);
        mDelete.setTextColor(Color.WHITE);
        mDelete.setBackgroundColor(Color.RED);
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
                freeSlot();
            }
        });
        addView(mDelete, new LayoutParams(control, control));
    }

    /** Empties this sticker's slot in the editor, so that a new sticker can take it. */
    protected abstract void freeSlot();

    public void setControlsVisibility(boolean visible) {
        mDelete.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates, for the sticker moves under the finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setControlsVisibility(true);
                // The offset between the sticker's position and the finger on the screen stays
                // fixed during a drag. For example, a sticker at (0, 0) touched at (10, 10) has
                // offset (-10, -10), so a move to (60, 40) puts it at (50, 30).
                mOffsetX = getX() - event.getRawX();
                mOffsetY = getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() + mOffsetX);
                setY(event.getRawY() + mOffsetY);
                break;
        }
        // Every event is consumed, even ones not handled, so the moves that follow a down keep
        // coming to this view.
        return true;
    }
}
