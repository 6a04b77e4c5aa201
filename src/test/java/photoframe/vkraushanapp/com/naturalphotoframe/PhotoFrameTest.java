/*
 * Runs the app's screens under Robolectric and drives them as a user would, with clicks found by
 * visible text or id, touches built from raw pointer coordinates, and activity results fed back
 * through ShadowActivity. Native graphics mode makes bitmaps hold real pixels, so decoded files
 * and drawables can be checked by size and colour. The helpers at the top open the editor, read
 * bitmaps and matrices, and write PNG files. Gallery serves as the gallery's content provider, and
 * its static path is state shared between the provider and the tests, set by pickedImage.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does, each from where a user starts it, as the app joins its parts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {

    /**
     * This must name the same folder as the app_folder string that SharePhotoActivity reads, since
     * the save and share tests read and write files here.
     */
    private final File appFolder = new File(Environment.getExternalStorageDirectory(), "PhotoFrame");

    private static FrameView open() {
        // frame1 is the frame the home screen also starts with.
        return open(new Intent().putExtra("catDataRes", R.drawable.frame1));
    }

    private static FrameView open(Intent intent) {
        // setClass makes any intent target FrameView, including one captured from MainActivity;
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(FrameView.class,
                intent.setClass(RuntimeEnvironment.getApplication(), FrameView.class)).setup().get();
    }

    private static Bitmap bitmap(ImageView view) {
        // Throws ClassCastException if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void layout() {
        // Runs the tasks queued on the paused main looper, such as posted layout passes and
        // visibility changes, before the test checks them.
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks an item of the editor's bottom bar, found by the id of its word. */
    private static void tab(FrameView editor, int wordId) {
        ((View) editor.findViewById(wordId).getParent()).performClick();
    }

    /**
     * Searches the view tree depth-first and returns the first TextView, in child order, whose
     * text equals the given string, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Activity activity, String text) {
        // Fails with a NullPointerException if no view shows that text.
        withText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** A touch with a finger at each (x, y) pair, the first pointer index 0. */
    private static void touch(View view, int action, float... xy) {
        // An odd trailing value is dropped, and each pointer's id equals its index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and
        // precision is 1. The event goes straight to the view, so coordinates are in the view's
        // own frame. For a pointer-index action, the caller shifts the index in, as with 1 <<
        // ACTION_POINTER_INDEX_SHIFT.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers 300 px apart about (250, 130), their line at the given angle. */
    private static void twist(View view, double degrees) {
        // Each finger sits half of the 300 px span from the centre. At 45 degrees dx = dy ≈
        // 106.07, which puts the fingers at about (143.9, 23.9) and (356.1, 236.1). The focus
        // stays at (250, 130), so a twist adds no drag.
        float dx = (float) (150 * Math.cos(Math.toRadians(degrees)));
        float dy = (float) (150 * Math.sin(Math.toRadians(degrees)));
        touch(view, MotionEvent.ACTION_MOVE, 250 - dx, 130 - dy, 250 + dx, 130 + dy);
    }

    private static float[] matrix(ImageView view) {
        // The nine values come out in row order and are read with the Matrix index constants.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    private static void writePng(File file, int width, int height) throws IOException {
        // Creates any missing folders; the bitmap is blank, and only its size matters.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The gallery: each picked image's DATA column names the file that the test wrote; with none, it has no row. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test share it; null
         * means the cursor has no row.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever the caller asks for; the home screen asks only for DATA, so
            // path fills that one column. The uri, selection and order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 20 x 10 picture in the gallery. */
    private static Uri pickedImage() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePng(file, 20, 10);
        Gallery.path = file.getPath();
        // Registers the provider under the authority "gallery", which the returned URI names;
        // query reads nothing else from the URI.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        return Uri.parse("content://gallery/images/1");
    }

    @Test
    public void editorOpensWithTheDefaultPhotoUnderTheFrame() {
        FrameView editor = open();
        // The expected frame width is one pixel less than the screen width. On a 320 px screen
        // that gives width 319 and height (int) (500 * 319 / 400f) = (int) 398.75 = 398.
        int width = editor.getResources().getDisplayMetrics().widthPixels - 1;
        // frame1 is 400 x 500.
        int height = (int) (500 * ((float) width / 400));

        Bitmap frame = bitmap((ImageView) editor.findViewById(R.id.image));
        assertEquals(width, frame.getWidth());
        assertEquals(height, frame.getHeight());
        ViewGroup.LayoutParams size = editor.findViewById(R.id.finalImage).getLayoutParams();
        assertEquals(width, size.width);
        assertEquals(height, size.height);
        // The photo shown before any is picked; only its top-left pixel is checked.
        assertEquals(Color.rgb(70, 130, 180), bitmap((ImageView) editor.findViewById(R.id.mainImage)).getPixel(0, 0));
    }

    @Test
    public void homeOpensTheEditorWithAPickedOrTakenPhoto() throws IOException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        click(home, "Gallery");
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult calls the home screen's onActivityResult with the pick's request code,
        // here with OK and the provider's URI.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pickedImage()));
        Intent started = shadow.getNextStartedActivity();
        // The path comes from the DATA column of Gallery's cursor.
        assertEquals(Gallery.path, started.getStringExtra("imagePath"));
        assertEquals(R.drawable.frame1, started.getIntExtra("catDataRes", 0));
        // The editor built from the started intent shows the 20 x 10 file.
        assertEquals(20, bitmap((ImageView) open(started).findViewById(R.id.mainImage)).getWidth());

        click(home, "Camera");
        ShadowActivity.IntentForResult take = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // The capture result carries a 30 x 15 bitmap in "data", which is where the home screen
        // reads it.
        shadow.receiveResult(take.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 15, Bitmap.Config.ARGB_8888)));
        started = shadow.getNextStartedActivity();
        assertEquals(R.drawable.frame1, started.getIntExtra("catDataRes", 0));
        assertEquals(30, bitmap((ImageView) open(started).findViewById(R.id.mainImage)).getWidth());

        click(home, "Gallery");
        // RESULT_CANCELED fails the first check in onActivityResult.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        // The last activity started is still the gallery.
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());

        // Nor does an image that the gallery no longer holds open the editor.
        Uri gone = pickedImage();
        // With no path, Gallery returns an empty cursor, so moveToFirst fails and the home screen
        // returns early.
        Gallery.path = null;
        click(home, "Gallery");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gone));
        // Again the last started activity is the picker, so no editor was started.
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void dragPinchAndTwistPlaceThePhoto() {
        FrameView editor = open();
        ImageView photo = editor.findViewById(R.id.mainImage);

        // One finger goes from (100, 100) to (150, 130), a focus move of (50, 30), which must
        // shift the translation by exactly that.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        float[] before = matrix(photo);
        touch(photo, MotionEvent.ACTION_MOVE, 150, 130);
        float[] dragged = matrix(photo);
        assertEquals(50, dragged[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01);
        assertEquals(30, dragged[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01);

        // A second finger going down does not move the photo.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150, 130, 350, 130);
        // The focus jumps from (150, 130) to (250, 130) on that event, but a pointer-down event
        // reports no move.
        assertEquals(dragged[Matrix.MTRANS_X], matrix(photo)[Matrix.MTRANS_X], 0.01);

        // Pinch out far, then in far: the scale stays within 0.1 to 2.0.
        touch(photo, MotionEvent.ACTION_MOVE, 50, 130, 450, 130);
        // The spans go 200, 400, then 8000 px, ratios of 2 and 20, while the focus stays at x 250
        // for each pair, so only the scale changes.
        touch(photo, MotionEvent.ACTION_MOVE, -3750, 130, 4250, 130);
        assertEquals(2.0, matrix(photo)[Matrix.MSCALE_X], 0.001);
        // A span going from 8000 to 300 is a ratio of 0.0375; applied to 2.0 that is 0.075, under
        // the 0.1 the test expects.
        touch(photo, MotionEvent.ACTION_MOVE, 100, 130, 400, 130);
        assertEquals(0.1, matrix(photo)[Matrix.MSCALE_X], 0.001);

        // Fingers turning clockwise by a quarter turn turn the photo with them.
        twist(photo, 45);
        // The previous pair, (100, 130) and (400, 130), is 300 px apart at 0 degrees. The twists
        // to 45 and then 90 keep that span and focus and change only the angle, by 45 degrees each
        // time.
        twist(photo, 90);
        float[] turned = matrix(photo);
        // The rotation is read as atan2 of the matrix's skew-y and scale-x entries, and their
        // hypotenuse is the scale, which the turn leaves at 0.1.
        assertEquals(90, Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X])), 0.1);
        assertEquals(0.1, Math.hypot(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X]), 0.001);

        // A finger going up does not move the photo; the other one drags it on.
        touch(photo, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 250, -20, 250, 280);
        // After twist(90) the fingers are at (250, -20) and (250, 280). Lifting index 1 leaves the
        // focus at (250, -20), so moving to (260, -20) is a drag of (10, 0).
        touch(photo, MotionEvent.ACTION_MOVE, 260, -20);
        assertEquals(10, matrix(photo)[Matrix.MTRANS_X] - turned[Matrix.MTRANS_X], 0.01);
        assertEquals(0, matrix(photo)[Matrix.MTRANS_Y] - turned[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void photoButtonChangesThePhotoFromTheGallery() throws IOException {
        FrameView editor = open();
        // The word "Photo" in the editor starts the gallery picker for a result.
        click(editor, "Photo");
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picked = pickedImage();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked 20 x 10 file is now the photo.
        assertEquals(10, bitmap((ImageView) editor.findViewById(R.id.mainImage)).getHeight());

        // An image that the gallery no longer holds leaves the photo as it is.
        Gallery.path = null;
        click(editor, "Photo");
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        assertEquals(10, bitmap((ImageView) editor.findViewById(R.id.mainImage)).getHeight());
    }

    @Test
    public void frameScreenChangesTheFrame() {
        FrameView editor = open();
        // Starts CategoryDataActivity; the test builds it from the captured intent, since nothing
        // else runs it here.
        tab(editor, R.id.frame_txt);
        Intent started = shadowOf(editor).getNextStartedActivity();
        CategoryDataActivity frames = Robolectric.buildActivity(CategoryDataActivity.class, started).setup().get();

        ((ViewGroup) frames.findViewById(R.id.frameList)).getChildAt(1).performClick();
        // The second frame is square.
        ViewGroup.LayoutParams size = editor.findViewById(R.id.finalImage).getLayoutParams();
        assertEquals(size.width, size.height);
        assertEquals(size.height, bitmap((ImageView) editor.findViewById(R.id.image)).getHeight());
        // Tapping a frame also finishes the frame screen.
        assertTrue(frames.isFinishing());
    }

    @Test
    public void textStickerTakesTheTextFontAndColour() {
        FrameView editor = open();
        View panel = editor.findViewById(R.id.rl_text);
        tab(editor, R.id.text_txt);
        // The panel's visibility change shows only after the main looper has run.
        layout();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Color.parseColor("#a00037"), ((TextView) editor.findViewById(R.id.text_txt)).getCurrentTextColor());

        // Picks a font, checked later as a typeface other than the default.
        editor.findViewById(R.id.Chewy).performClick();
        // The palette bar is the first child of this container.
        View bar = ((ViewGroup) editor.findViewById(R.id.Selficolorpicker)).getChildAt(0);
        // A third of the way along the hues is green.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 3f, 5);
        EditText field = editor.findViewById(R.id.edit_text);
        View enter = editor.findViewById(R.id.textEnter);

        // Blank text adds no sticker and keeps the panel open.
        field.setText("   ");
        enter.performClick();
        assertNull(editor.tv_sticker[0]);
        assertEquals(View.VISIBLE, panel.getVisibility());

        field.setText("Hello");
        enter.performClick();
        StickerTextView sticker = editor.tv_sticker[0];
        assertSame(editor.canvas, sticker.getParent());
        assertEquals("Hello", sticker.content.getText().toString());
        // Hue 120 at full saturation and value is exactly Color.GREEN.
        assertEquals(Color.GREEN, sticker.content.getCurrentTextColor());
        // A new TextView has the default typeface, and the sticker's must be a different object.
        assertNotSame(new TextView(editor).getTypeface(), sticker.content.getTypeface());
        assertEquals(View.GONE, panel.getVisibility());

        // Five at the most.
        for (int i = 0; i < 5; i++) {
            field.setText("more");
            enter.performClick();
        }
        // There are six entries in all, "Hello" and five more. Only five stickers join the canvas,
        // and its child count also includes one other child.
        assertEquals(1 + 5, editor.canvas.getChildCount());
    }

    @Test
    public void emojiStripPutsTheTappedEmojiOnTheCanvas() {
        FrameView editor = open();
        tab(editor, R.id.emoji_txt);
        // The strip binds its holders only once the looper has run the layout.
        layout();
        RecyclerView strip = editor.findViewById(R.id.horizontal_recycler_view_emoji);
        // Position 1 is emoji2; findViewHolderForAdapterPosition needs the strip laid out.
        View second = strip.findViewHolderForAdapterPosition(1).itemView;

        second.performClick();
        StickerImageView sticker = editor.iv_sticker[0];
        assertSame(editor.canvas, sticker.getParent());
        // emoji2 is a crimson disc.
        assertEquals(Color.rgb(220, 20, 60), bitmap(sticker.content).getPixel(48, 48));
        // A tap also closes the emoji panel.
        assertEquals(View.GONE, editor.findViewById(R.id.rl_emoji).getVisibility());

        for (int i = 0; i < 5; i++) {
            second.performClick();
        }
        // As with text, six taps leave five stickers beside the canvas's one other child.
        assertEquals(1 + 5, editor.canvas.getChildCount());
    }

    @Test
    public void stickerMovesAndItsDeleteControlFreesItsSlot() {
        FrameView editor = open();
        // ClickOnEmoji is called directly, without the strip; index 0 is emoji1.
        editor.ClickOnEmoji(0);
        StickerImageView emoji = editor.iv_sticker[0];
        View delete = emoji.getChildAt(1);
        // Child 1 is the delete control, hidden until the sticker is touched.
        assertEquals(View.INVISIBLE, delete.getVisibility());

        touch(emoji, MotionEvent.ACTION_DOWN, 10, 10);
        touch(emoji, MotionEvent.ACTION_MOVE, 60, 40);
        // The sticker starts at (0, 0), so the touch at (10, 10) gives an offset of (-10, -10),
        // and the move to (60, 40) puts it at (50, 30).
        assertEquals(50, emoji.getX(), 0.01);
        assertEquals(30, emoji.getY(), 0.01);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        assertNull(emoji.getParent());
        assertNull(editor.iv_sticker[0]);
        // The freed slot 0 is used again before slot 1.
        editor.ClickOnEmoji(2);
        assertNotNull(editor.iv_sticker[0]);
        assertNull(editor.iv_sticker[1]);

        ((EditText) editor.findViewById(R.id.edit_text)).setText("Hi");
        // Entering text makes a sticker even though the text panel was never opened.
        editor.findViewById(R.id.textEnter).performClick();
        StickerTextView text = editor.tv_sticker[0];
        // Child 1 of a text sticker is its delete control too, and it clears tv_sticker.
        text.getChildAt(1).performClick();
        assertNull(text.getParent());
        assertNull(editor.tv_sticker[0]);
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws IOException {
        // AsyncTasks run at once on the calling thread, so the save finishes within the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File temp = new File(appFolder, ".Temp");
        // A stale file in .Temp, which must be gone after the save.
        writePng(new File(temp, "old.png"), 1, 1);
        FrameView editor = open();
        editor.ClickOnEmoji(0);
        // The touch shows the sticker's delete control, so the save has one to hide.
        touch(editor.iv_sticker[0], MotionEvent.ACTION_DOWN, 10, 10);

        tab(editor, R.id.save_txt);
        layout();
        assertEquals(View.INVISIBLE, editor.iv_sticker[0].getChildAt(1).getVisibility());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("home", share.getStringExtra("redirectPage"));
        String fileName = share.getStringExtra("fileName");
        // The name is digits followed by .png.
        assertTrue(fileName.matches("\\d+\\.png"));
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(new File(appFolder, fileName).getPath());
        // The saved picture is exactly the size of the canvas.
        assertEquals(editor.canvas.getWidth(), saved.getWidth());
        assertEquals(editor.canvas.getHeight(), saved.getHeight());
        assertEquals(0, temp.list().length);

        // A plain file where the folder should be: nothing is saved.
        new File(appFolder, fileName).delete();
        temp.delete();
        appFolder.delete();
        // A plain file takes the folder's name, so the folder cannot be made.
        appFolder.createNewFile();
        tab(editor, R.id.save_txt);
        layout();
        assertEquals("Check your storage!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity pops the intent it returns, so the first save's intent is already
        // gone, and null means the second save started nothing.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareScreenShowsSharesAndGoesHome() throws IOException {
        // Written where SharePhotoActivity looks for "1.png".
        File file = new File(appFolder, "1.png");
        writePng(file, 20, 10);
        SharePhotoActivity screen = Robolectric.buildActivity(SharePhotoActivity.class, new Intent()
                .putExtra("fileName", "1.png").putExtra("redirectPage", "home")).setup().get();
        assertEquals(20, bitmap((ImageView) screen.findViewById(R.id.sharedImage)).getWidth());

        click(screen, "Share");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share tap starts a chooser that wraps the ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream is the file: URI of the same file that is shown.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With redirectPage set to "home", back starts MainActivity with CLEAR_TOP and finishes.
        screen.onBackPressed();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backLeavesTheEditorOnlyAfterYes() {
        FrameView editor = open();
        // Back opens a dialog instead of leaving.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button dismisses the dialog, and the looper must run for the dismissal to
        // take effect.
        layout();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void bannersShowOnceTheirAdHasLoaded() {
        // Only create() runs, so the banners are read before the main looper has run anything
        // queued.
        FrameView editor = Robolectric.buildActivity(FrameView.class, new Intent(RuntimeEnvironment.getApplication(), FrameView.class)
                .putExtra("catDataRes", R.drawable.frame1)).create().get();
        View banner = editor.findViewById(R.id.adView);
        View banner2 = editor.findViewById(R.id.adView2);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, banner2.getVisibility());

        layout();
        // Once the looper has run the queued work, both banners are shown.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner2.getVisibility());
    }

    @Test
    public void publicHelpersWorkAsWritten() {
        FrameView editor = open();
        Bitmap source = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // A 90 degree turn swaps width and height.
        Bitmap turned = FrameView.RotateBitmap(source, 90);
        assertEquals(20, turned.getWidth());
        assertEquals(30, turned.getHeight());

        // Opaque but for columns 15 to 19: their centre (17, 4.5) maps into a 40 x 20 view.
        source.eraseColor(Color.BLACK);
        for (int x = 15; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                source.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        // Transparent columns 15 to 19 over rows 0 to 19 have their middle at (17, 9.5). The
        // expected (34, 19) is that point doubled, since 60 x 40 is twice 30 x 20.
        PointF centre = FrameView.getTransparentCenter(source, new Point(60, 40));
        assertEquals(34, centre.x, 0.001);
        assertEquals(19, centre.y, 0.001);

        float density = editor.getResources().getDisplayMetrics().densityDpi / 160f;
        // density is densityDpi / 160, so 100 * density px is 100 dp.
        assertEquals(100, FrameView.convertPixelsToDp(100 * density, editor), 0.001);
        int id = editor.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The result must equal the platform's status_bar_height dimension in pixels.
        assertEquals(editor.getResources().getDimensionPixelSize(id), editor.getStatusBarHeight());
    }
}
