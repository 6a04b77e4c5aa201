package photoframe.vkraushanapp.com.naturalphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {

    private static FrameView open() {
        return open(new Intent().putExtra("catDataRes", R.drawable.frame1));
    }

    private static FrameView open(Intent intent) {
        return Robolectric.buildActivity(FrameView.class, intent.setClass(RuntimeEnvironment.getApplication(), FrameView.class)).setup().get();
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void editorOpensWithTheDefaultPhotoUnderTheFrame() {
        FrameView editor = open();
        int width = editor.getResources().getDisplayMetrics().widthPixels - 1;
        // frame1 is 400 x 500.
        int height = (int) (500 * ((float) width / 400));

        Bitmap frame = bitmap((ImageView) editor.findViewById(R.id.image));
        assertEquals(width, frame.getWidth());
        assertEquals(height, frame.getHeight());
        ViewGroup.LayoutParams size = editor.findViewById(R.id.finalImage).getLayoutParams();
        assertEquals(width, size.width);
        assertEquals(height, size.height);
        assertEquals(Color.rgb(70, 130, 180), bitmap((ImageView) editor.findViewById(R.id.mainImage)).getPixel(0, 0));
    }
}
