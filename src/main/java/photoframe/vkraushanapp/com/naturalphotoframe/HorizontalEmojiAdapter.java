/*
 * Supplies one square image cell per drawable in horizontalList to a RecyclerView.
 * onCreateViewHolder builds the cells and onBindViewHolder fills them. Each filled cell gets a
 * listener that passes its current position to ClickOnEmoji on the editor held in
 * FrameView.frameview.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The emoji strip of the editor: a tap on an emoji puts it on the canvas as a sticker. */
public class HorizontalEmojiAdapter extends RecyclerView.Adapter<HorizontalEmojiAdapter.EmojiHolder> {

    public Integer[] horizontalList = {R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3,
            R.drawable.emoji4, R.drawable.emoji5, R.drawable.emoji6};

    static class EmojiHolder extends RecyclerView.ViewHolder {
        EmojiHolder(ImageView view) {
            super(view);
        }
    }

    @Override
    public EmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // 56 dp in pixels, with an eighth of it as padding on every side; at density 2 that is a
        // 112 px cell with 14 px padding, which leaves 84 px for the emoji.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new EmojiHolder(view);
    }

    @Override
    public void onBindViewHolder(final EmojiHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(horizontalList[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, not captured at bind time, so
                // a reused holder reports the item it now shows.
                FrameView.frameview.ClickOnEmoji(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return horizontalList.length;
    }
}
