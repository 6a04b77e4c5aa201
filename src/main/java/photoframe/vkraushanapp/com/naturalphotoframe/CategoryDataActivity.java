/*
 * Builds a row of the drawables in frames, one equal-width image each, and gives each a tap
 * listener. A tap hands the whole array to the editor reached through FrameView.frameview, asks it
 * to apply the tapped index, and finishes this screen so that the one beneath comes back.
 * MainActivity also reads frames, and its first entry is the frame that every new editor starts
 * with.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The frames: a tap on one puts it on the open editor and goes back to it. */
public class CategoryDataActivity extends Activity {

    /** The first is the frame that the editor opens with. */
    public static final Integer[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_data);

        LinearLayout frameList = (LinearLayout) findViewById(R.id.frameList);
        for (int i = 0; i < frames.length; i++) {
            // The anonymous listener needs a final copy of the loop index; pos is the index into
            // frames that ClickOnFrame receives.
            final int pos = i;
            ImageView frame = new ImageView(this);
            frame.setImageResource(frames[i]);
            frame.setAdjustViewBounds(true);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameView.frameview.frameData = frames;
                    FrameView.frameview.ClickOnFrame(pos);
                    finish();
                }
            });
            // Width 0 with weight 1 gives each frame an equal share of the row's width.
            frameList.addView(frame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
