/*
 * Wraps a TextView in a StickerView, sets its text size to 30 sp, and ties it to one index of the
 * editor's tv_sticker array. The setters pass straight through to that TextView, and freeSlot
 * clears the array entry when the sticker is deleted.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/** A text sticker in the slot tv_sticker[slot] of the editor. */
public class StickerTextView extends StickerView<TextView> {

    public StickerTextView(Context context, int slot) {
        super(context, slot, new TextView(context));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
    }

    @Override
    protected void freeSlot() {
        FrameView.frameview.tv_sticker[slot] = null;
    }

    public void setText(CharSequence text) {
        content.setText(text);
    }

    public void setTextColor(int color) {
        content.setTextColor(color);
    }

    /** A null face keeps the default one. */
    public void Typeface(Typeface face) {
        content.setTypeface(face);
    }
}
