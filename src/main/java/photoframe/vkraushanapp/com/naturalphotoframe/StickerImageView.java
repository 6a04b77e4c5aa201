/*
 * Wraps an ImageView in a StickerView and ties it to one index of the editor's iv_sticker array;
 * freeSlot clears that entry when the delete control removes the sticker.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.content.Context;
import android.widget.ImageView;

/** An emoji sticker in the slot iv_sticker[slot] of the editor. */
public class StickerImageView extends StickerView<ImageView> {

    public StickerImageView(Context context, int slot) {
        super(context, slot, new ImageView(context));
    }

    @Override
    protected void freeSlot() {
        FrameView.frameview.iv_sticker[slot] = null;
    }

    public void setImageResource(int resId) {
        content.setImageResource(resId);
    }

    /** Clears the image that the sticker shows. */
    public void removeEmoji() {
        // A null drawable leaves the view empty, but the sticker stays on the canvas and keeps its
        // slot.
        content.setImageDrawable(null);
    }
}
