/*
 * Lets the user place a photo under a semi-transparent frame overlay, move, pinch-scale and rotate
 * it with gestures, add up to five emoji image stickers and five text stickers on a canvas layout,
 * and save that canvas as a PNG. onCreate reads the photo and the frame's drawable id from the
 * intent extras and sizes the frame to the screen width. It also wires the gesture detectors,
 * colour palette, font buttons, text entry and banner ads. onTouch feeds each touch to three
 * detectors whose listeners update the shared scale, rotation and focus fields, then rebuilds the
 * photo's matrix from them. Handlers reach the activity's fields through the static frameview,
 * which onCreate sets. SaveAsyncTask snapshots the canvas on the UI thread, writes the file in the
 * background, then opens the share screen.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import photoframe.vkraushanapp.com.naturalphotoframe.util.MoveGestureDetector;
import photoframe.vkraushanapp.com.naturalphotoframe.util.PaletteBar;
import photoframe.vkraushanapp.com.naturalphotoframe.util.RotateGestureDetector;

public class FrameView extends Activity implements View.OnTouchListener {

    /**
     * Request code for the gallery pick started in onClick; onActivityResult acts only on results
     * carrying this code.
     */
    private static int LOAD_IMAGE_RESULTS = 1;
    /**
     * Set to the current instance in onCreate; ClickOnFrame, ClickOnEmoji and the text-entry
     * listener go through it, so a newer instance of this activity replaces it.
     */
    public static FrameView frameview;

    /**
     * Container that the stickers are added to; its drawing cache is what gets saved.
     */
    public FrameLayout canvas;
    /**
     * Looked up with the same id as image, so both fields refer to the one photo view that
     * gestures transform.
     */
    private ImageView img_scale;
    private ImageView image;
    /**
     * Drawable id of the frame, read from the "catDataRes" extra; it stays 0 when the intent has
     * no extras.
     */
    private int catDataRes;
    /**
     * Frame drawable ids indexed by position in addFrame; nothing in this class assigns it, so it
     * must be set before addFrame runs.
     */
    public Integer[] frameData;
    private TextView previewTv;

    // for font view

    private EditText textTitleEd;
    /**
     * Stays null until a font button is pressed, so text stickers made before that are given a
     * null typeface.
     */
    private Typeface mPickedFace;
    private int mPickedColor = Color.GRAY;

    /**
     * Five sticker slots of each kind; a null slot is free, and the add loops fill the first free
     * one, so once all five are used further adds do nothing.
     */
    public StickerImageView[] iv_sticker;
    public StickerTextView[] tv_sticker;

    public RelativeLayout rl_frame;
    /*******************from emoji button ****************/
    public RelativeLayout rl_emoji;
    RecyclerView horizontal_recycler_view_emoji;
    private HorizontalEmojiAdapter horizontalAdapter;

    public RelativeLayout rl_text;


    /**
     * Created in onPreExecute and dismissed in onPostExecute of the save task.
     */
    private ProgressDialog dg;
    /**
     * Set in doInBackground and read in onPostExecute to tell the share screen which file was
     * written.
     */
    private String fileName;

    RecyclerView horizontal_recycler_view_frame;        //horizontal recycler view
    RelativeLayout finalImageRL;
    private ImageView imageView;

    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;

    /**
     * Starting zoom of the photo; ScaleListener keeps it between 0.1 and 2.0.
     */
    private float mScaleFactor = .5f;
    private float mRotationDegree = 0.f;
    /**
     * Point in view coordinates where onTouch places the centre of the scaled photo; starting at 0
     * puts that centre at the view's top-left corner on the first touch.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Size of the portrait drawable decoded in onCreate, used by onTouch to find the centre of the
     * scaled image.
     */
    private int mImageHeight, mImageWidth;
    private int mScreenWidth, mScreenHeight;
    /**
     * Shared by onCreate, which applies only the starting scale, and onTouch, which rebuilds it on
     * every event.
     */
    private Matrix matrix = new Matrix();

    /**
     * Which of the three bottom panels is open; the click handlers keep at most one of them true.
     */
    private boolean viewFrame = false;
    private boolean viewEmoji = false;
    private boolean viewText = false;

    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.AdView mAdView2;
    private Button button;
    /**
     * Display width in pixels minus one; every frame bitmap is scaled to exactly this width.
     */
    private int screenWidth;

    private Button colorEnterBt;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);

        /*********************Emoji*****************/
        iv_sticker = new StickerImageView[5];
        /*************font_Typeface***********/
        tv_sticker = new StickerTextView[5];


        image = (ImageView) findViewById(R.id.mainImage);
        imageView = (ImageView) findViewById(R.id.image);
        finalImageRL = (RelativeLayout) findViewById(R.id.finalImage);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Example: on a 1080-pixel-wide display screenWidth is 1079.
        screenWidth = outMetrics.widthPixels - 1;

        img_scale = (ImageView) findViewById(R.id.mainImage);
        img_scale.setOnTouchListener(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenHeight = displayMetrics.heightPixels;
        mScreenWidth = displayMetrics.widthPixels;

        // Only this drawable's dimensions feed the gesture matrix; the bitmap is shown first and
        // replaced below when the extras carry a photo.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.portrait);

        mImageHeight = bitmap.getHeight();
        mImageWidth = bitmap.getWidth();


        img_scale.setImageBitmap(bitmap);
        // Applies the 0.5 starting scale before any touch; onTouch later replaces the whole
        // matrix.
        matrix.postScale(mScaleFactor, mScaleFactor);
        img_scale.setImageMatrix(matrix);
        Bundle extData = getIntent().getExtras();
        if (extData != null) {
            // A file path takes precedence over a bitmap passed as the "picture" parcelable extra.
            if (extData.getString("imagePath") != null) {
                image.setImageBitmap(BitmapFactory.decodeFile(extData.getString("imagePath")));
            } else if (getIntent().getParcelableExtra("picture") != null) {
                image.setImageBitmap((Bitmap) getIntent().getParcelableExtra("picture"));
            }

            catDataRes = extData.getInt("catDataRes");

        }


        /************************addFrame part start here***************************/
        Bitmap bitmapImage = BitmapFactory.decodeResource(this.getResources(), catDataRes);
        // Keeps the frame's aspect ratio at screen width: a 1000x1500 frame on a 1079-pixel screen
        // gives nh = (int)(1500 * 1.079) = 1618.
        int nh = (int) (bitmapImage.getHeight() * ((float) screenWidth / bitmapImage.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmapImage, screenWidth, nh, true);
        imageView.setImageBitmap(scaled);
        // Half opacity lets the photo show through the frame while it is positioned; onTouch
        // switches between 127 and 255 as the finger goes down and up.
        imageView.setAlpha(127);


        // The container is sized to the scaled frame, so the frame fills it exactly.
        finalImageRL.getLayoutParams().height = nh;
        finalImageRL.getLayoutParams().width = screenWidth;


        /****************************************************************************/

        //detector(to zoom, rotate, image)
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        // Unlike the scale detector, which takes the application context, the rotate and move
        // detectors are given the Application itself.
        mRotateDetector = new RotateGestureDetector(getApplication(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplication(), new MoveListener());

        rl_frame = (RelativeLayout) findViewById(R.id.rl_frame);

        //RecyclerView for Emoji
        rl_emoji = (RelativeLayout) findViewById(R.id.rl_emoji);
        horizontal_recycler_view_emoji = (RecyclerView) findViewById(R.id.horizontal_recycler_view_emoji);

        horizontalAdapter = new HorizontalEmojiAdapter();
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(FrameView.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view_emoji.setLayoutManager(horizontalLayoutManagaer);
        horizontal_recycler_view_emoji.setAdapter(horizontalAdapter);


        rl_text = (RelativeLayout) findViewById(R.id.rl_text);

        /******************
         * color picker
         ***************************/

        frameview = this;

        canvas = (FrameLayout) findViewById(R.id.vg_canvas);
        textTitleEd = (EditText) findViewById(R.id.edit_text);

        final LinearLayout selficolorpicker = (LinearLayout) findViewById(R.id.Selficolorpicker);
        PaletteBar colorPicker = new PaletteBar(this);
        selficolorpicker.addView(colorPicker);
        // The chosen colour is shown at once in the edit field and kept for the next text sticker.
        colorPicker.setListener(new PaletteBar.PaletteBarListener() {
            @Override
            public void onColorSelected(int color) {
                textTitleEd.setTextColor(color);
                mPickedColor = color;
            }
        });


        /******************* for font_typeface ************************/
        final Button Anton_Regular = (Button) findViewById(R.id.Anton_Regular);
        final Button Chewy = (Button) findViewById(R.id.Chewy);
        final Button Comfortaa_Bold = (Button) findViewById(R.id.Comfortaa_Bold);
        final Button Courgette_Regular = (Button) findViewById(R.id.Courgette_Regular);
        final Button DancingScript_Bold = (Button) findViewById(R.id.DancingScript_Bold);
        final Button OpenSans_ExtraBold = (Button) findViewById(R.id.OpenSans_ExtraBold);
        final Button Orbitron_Black = (Button) findViewById(R.id.Orbitron_Black);
        final Button Pacifico_Regular = (Button) findViewById(R.id.Pacifico_Regular);
        final Button PermanentMarker = (Button) findViewById(R.id.PermanentMarker);
        final Button ShadowsIntoLight = (Button) findViewById(R.id.ShadowsIntoLight);
        final Button aileron_thin = (Button) findViewById(R.id.aileron_thin);
        final Button CormorantInfant_Regular = (Button) findViewById(R.id.CormorantInfant_Regular);
        final Button DidactGothic_Regular = (Button) findViewById(R.id.DidactGothic_Regular);
        final Button Quicksand_Regular = (Button) findViewById(R.id.Quicksand_Regular);


        // Each font button is drawn in the font it selects, as a preview.
        Anton_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Anton_Regular.ttf"));
        Chewy.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chewy.ttf"));
        Comfortaa_Bold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Comfortaa_Bold.ttf"));
        Courgette_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf"));
        DancingScript_Bold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DancingScript_Bold.ttf"));
        OpenSans_ExtraBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans_ExtraBold.ttf"));
        Orbitron_Black.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Orbitron_Black.ttf"));
        Pacifico_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pacifico_Regular.ttf"));
        PermanentMarker.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf"));
        ShadowsIntoLight.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ShadowsIntoLight.ttf"));
        aileron_thin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/aileron_thin.otf"));
        CormorantInfant_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CormorantInfant_Regular.ttf"));
        DidactGothic_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DidactGothic_Regular.ttf"));
        Quicksand_Regular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Regular.ttf"));

        /**************************
         *  font_type end here
         ************************/
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl);

        Button textEnter = (Button) findViewById(R.id.textEnter);
        textEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored and the text panel stays open.
                if (textTitleEd.getText().toString().trim().length() > 0) {
                    // Fills the first free slot; if all five are taken the text is not added, yet
                    // the panel below still closes and the field is cleared.
                    for (int i = 0; i < 5; i++) {
                        if (frameview.tv_sticker[i] == null) {
                            frameview.tv_sticker[i] = new StickerTextView(frameview, i);
                            // Concatenating with "" turns the Editable into a plain String.
                            frameview.tv_sticker[i].setText("" + textTitleEd.getText());
                            frameview.tv_sticker[i].setTextColor(mPickedColor);
                            frameview.tv_sticker[i].Typeface(mPickedFace);
                            frameview.canvas.addView(frameview.tv_sticker[i]);
                            break;
                        }

                    }
                    rl_text.setVisibility(View.GONE);
                    viewText = false;
                    textTitleEd.setText("");
                }
            }
        });
        //for button color picker And Text Field End Here

        //google admob start here
        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        // The banner stays hidden until onAdLoaded reveals it, so no empty space shows while
        // loading; the same request is reused for the second banner.
        mAdView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });

        mAdView2 = (com.google.android.gms.ads.AdView) findViewById(R.id.adView2);
        mAdView2.setVisibility(View.GONE);
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdView2.getVisibility() == View.GONE) {
                    mAdView2.setVisibility(View.VISIBLE);
                }
            }
        });
        //google admob end here
    }

    /**
     * Rotates about the origin and returns a new bitmap with the filter flag on; its size is the
     * bounding box of the rotated source, so 90 degrees on a 200x100 bitmap gives 100x200.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Swaps the frame for the drawable at frameData[pos], scaled to screen width and resized as in
     * onCreate; the overlay's current alpha is left as it is.
     */
    private void addFrame(int pos) {
        int imgR = frameData[pos];

        Bitmap bitmapImage = BitmapFactory.decodeResource(this.getResources(), imgR);
        int nh = (int) (bitmapImage.getHeight() * ((float) screenWidth / bitmapImage.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmapImage, screenWidth, nh, true);
        imageView.setImageBitmap(scaled);

        finalImageRL.getLayoutParams().height = nh;
        finalImageRL.getLayoutParams().width = screenWidth;

    }


    /**
     * Asks the window manager of frameview, not this instance, for the default display size in
     * pixels.
     */
    private Point getScreenSize() {
        WindowManager wm = (WindowManager) frameview.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Looks up the system "status_bar_height" dimension by name; returns 0 when the platform has
     * no such resource.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Handles only a successful gallery pick made with LOAD_IMAGE_RESULTS and carrying data; the
     * picked photo replaces the current one.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK && data != null) {

            Uri pickedImage = data.getData();

            // The file-system path is read from the MediaStore DATA column of the picked item.
            String[] filePath = {MediaStore.Images.Media.DATA};


            Cursor cursor = getContentResolver().query(pickedImage, filePath, null, null, null);
            // No row, or no DATA column, leaves the photo as it is.
            if (!cursor.moveToFirst() || cursor.getColumnIndex(filePath[0]) == -1) {
                cursor.close();
                return;
            }
            String imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));

            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));

            // Resets the frame to half opacity so the new photo is visible beneath it.
            imageView.setAlpha(127);

            cursor.close();

        }

    }


    /**
     * Opens the system picker on external image storage; the result comes back to
     * onActivityResult.
     */
    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);


        startActivityForResult(i, LOAD_IMAGE_RESULTS);
    }

    /**
     * Finds where a frame's see-through window lies, in view coordinates. Every pixel whose alpha
     * byte is 0 is collected, the coordinates are averaged, and the average is scaled from bitmap
     * size to viewSize. Example: in a 100x50 bitmap, transparent pixels at (10,10) and (30,20)
     * average to (20,15); with a 200x100 view the result is (40,30). With no fully transparent
     * pixel, both divisions are 0/0 in float and give NaN.
     */
    public static PointF getTransparentCenter(Bitmap bitmap, Point viewSize) {
        List<Point> transparentPoints = new ArrayList<Point>();

        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int pixel = bitmap.getPixel(i, j);
                // The mask keeps only the top alpha byte, so only fully transparent pixels count;
                // any alpha above 0 is skipped.
                int alpha = pixel & 0xff000000;
                if (alpha == 0x00000000) {
                    transparentPoints.add(new Point(i, j));
                }
            }
        }
        //absceise and ordinate of sum
        int totalX = 0;
        int totalY = 0;
        for (Point transparentPoint : transparentPoints) {
            totalX += transparentPoint.x;
            totalY += transparentPoint.y;
        }
        //center coordinates
        float centerX = ((float) totalX) / transparentPoints.size();
        float centerY = ((float) totalY) / transparentPoints.size();

        float x = viewSize.x * centerX / bitmap.getWidth();
        float y = viewSize.y * centerY / bitmap.getHeight();
        return new PointF(x, y);
    }

    /**
     * Divides by the density relative to 160 dpi; at 480 dpi, 300 px becomes 100 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Shows an interstitial through MainActivity and then starts a fresh save task; each press
     * writes its own file.
     */
    public void onClickSaveImage(View v) {
        MainActivity.showInterstitial(this); //interstitial ads admob
        (new SaveAsyncTask()).execute();
    }

    /**
     * Sets the chosen font on the edit field and in mPickedFace for the next text sticker; ids not
     * listed leave both unchanged.
     */
    public void fontFaceBtnClick(View v) {
        switch (v.getId()) {
            case R.id.Anton_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Anton_Regular.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/Anton_Regular.ttf");
                break;
            case R.id.Chewy:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Chewy.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/Chewy.ttf");
                break;
            case R.id.Comfortaa_Bold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Comfortaa_Bold.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa_Bold.ttf");
                break;
            case R.id.Courgette_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/Courgette_Regular.ttf");
                break;
            case R.id.DancingScript_Bold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DancingScript_Bold.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/DancingScript_Bold.ttf");
                break;
            case R.id.OpenSans_ExtraBold:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans_ExtraBold.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_ExtraBold.ttf");
                break;
            case R.id.Orbitron_Black:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Orbitron_Black.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/Orbitron_Black.ttf");
                break;
            case R.id.Pacifico_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pacifico_Regular.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/Pacifico_Regular.ttf");
                break;
            case R.id.PermanentMarker:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/PermanentMarker.ttf");
                break;
            case R.id.ShadowsIntoLight:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ShadowsIntoLight.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/ShadowsIntoLight.ttf");
                break;
            case R.id.aileron_thin:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/aileron_thin.otf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/aileron_thin.otf");
                break;
            case R.id.CormorantInfant_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CormorantInfant_Regular.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/CormorantInfant_Regular.ttf");
                break;
            case R.id.DidactGothic_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DidactGothic_Regular.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/DidactGothic_Regular.ttf");
                break;
            case R.id.Quicksand_Regular:
                textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Regular.ttf"));
                mPickedFace = Typeface.createFromAsset(getAssets(), "fonts/Quicksand_Regular.ttf");
                break;
        }
    }

    /**
     * Opens the frame category screen on top of this one without finishing it.
     */
    public void onClickFrame(View v) {
        Intent i = new Intent(this, CategoryDataActivity.class);
        startActivity(i);

    }

    /**
     * Closes the frame and emoji panels, then toggles the text panel and the matching tab
     * highlight.
     */
    public void onClickText(View v) {
        rl_frame.setVisibility(View.GONE);
        rl_emoji.setVisibility(View.GONE);
        viewFrame = false;
        viewEmoji = false;

        if (!viewText) {
            rl_text.setVisibility(View.VISIBLE);
            viewText = true;
            buttonActive("text");
        } else {
            rl_text.setVisibility(View.GONE);
            viewText = false;
            buttonActive("");
        }
    }

    /**
     * Closes the frame and text panels, then toggles the emoji panel and the matching tab
     * highlight.
     */
    public void onClickEmoji(View v) {
        rl_frame.setVisibility(View.GONE);
        rl_text.setVisibility(View.GONE);
        viewFrame = false;
        viewText = false;
        /*------------------------from emoji button ------------------------*/
        if (!viewEmoji) {
            rl_emoji.setVisibility(View.VISIBLE);
            viewEmoji = true;
            buttonActive("emoji");
        } else {
            rl_emoji.setVisibility(View.GONE);
            viewEmoji = false;
            buttonActive("");
        }
    }

    /**
     * Goes through the static frameview, so it acts on the most recently created instance.
     */
    public void ClickOnFrame(Integer pos) {
        frameview.addFrame(pos);
    }

    /**
     * Places emoji pos in the first free sticker slot with its controls hidden, then closes the
     * emoji panel. When all five slots are taken nothing is added and the panel stays open. The
     * drawable id comes from horizontalList of a new adapter instance.
     */
    public void ClickOnEmoji(Integer pos) {
        for (int i = 0; i < 5; i++) {
            if (frameview.iv_sticker[i] == null) {
                frameview.iv_sticker[i] = new StickerImageView(frameview, i);
                frameview.iv_sticker[i].setControlsVisibility(false);
                frameview.iv_sticker[i].removeEmoji();
                frameview.iv_sticker[i].setImageResource(new HorizontalEmojiAdapter().horizontalList[pos]);
                frameview.canvas.addView(frameview.iv_sticker[i]);
                frameview.rl_emoji.setVisibility(View.GONE);
                frameview.viewEmoji = false;
                break;
            }
        }
    }


    /*------button active start here-------*/
    private void buttonActive(String btn) {
        // Every tab is first reset to the inactive colour, then only the named one gets the
        // highlight colour; "" or any other name leaves all four inactive.
        ImageView frame_img = (ImageView) findViewById(R.id.frame_img);
        TextView frame_txt = (TextView) findViewById(R.id.frame_txt);
        frame_img.setColorFilter(Color.parseColor("#9D9797"));
        frame_txt.setTextColor(Color.parseColor("#9D9797"));

        ImageView text_img = (ImageView) findViewById(R.id.text_img);
        TextView text_txt = (TextView) findViewById(R.id.text_txt);
        text_img.setColorFilter(Color.parseColor("#9D9797"));
        text_txt.setTextColor(Color.parseColor("#9D9797"));

        ImageView emoji_img = (ImageView) findViewById(R.id.emoji_img);
        TextView emoji_txt = (TextView) findViewById(R.id.emoji_txt);
        emoji_img.setColorFilter(Color.parseColor("#9D9797"));
        emoji_txt.setTextColor(Color.parseColor("#9D9797"));

        ImageView save_img = (ImageView) findViewById(R.id.save_img);
        TextView save_txt = (TextView) findViewById(R.id.save_txt);
        save_img.setColorFilter(Color.parseColor("#9D9797"));
        save_txt.setTextColor(Color.parseColor("#9D9797"));

        if (btn.equals("frame")) {
            frame_img.setColorFilter(Color.parseColor("#a00037"));
            frame_txt.setTextColor(Color.parseColor("#a00037"));
        } else if (btn.equals("text")) {
            text_img.setColorFilter(Color.parseColor("#a00037"));
            text_txt.setTextColor(Color.parseColor("#a00037"));
        } else if (btn.equals("emoji")) {
            emoji_img.setColorFilter(Color.parseColor("#a00037"));
            emoji_txt.setTextColor(Color.parseColor("#a00037"));
        } else if (btn.equals("save")) {
            save_img.setColorFilter(Color.parseColor("#a00037"));
            save_txt.setTextColor(Color.parseColor("#a00037"));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The frame is half transparent only while a finger is down, so the photo under it can be
        // lined up, and fully opaque again once the last finger lifts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            imageView.setAlpha(127);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            imageView.setAlpha(255);
        }

        // All three detectors see every event, so a single gesture can scale, rotate and move at
        // once; their listeners update the fields used below.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);

        // Centre of the photo after scaling; a 400x600 image at 0.5 gives (100,150).
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        // The matrix is rebuilt from scratch each time: scale, rotate about the scaled centre,
        // then translate so that centre lands on the focus point. With focus (300,400) and centre
        // (100,150) the translation is (200,250). Changing this order changes where the photo ends
        // up.
        matrix.reset();
        matrix.postScale(mScaleFactor, mScaleFactor);
        matrix.postRotate(mRotationDegree, scaledImageCenterX, scaledImageCenterY);
        matrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

        ImageView view = (ImageView) v;
        view.setImageMatrix(matrix);

        // Returning true keeps this view receiving the rest of the gesture's events.
        return true;
    }


    @Override
    public void onBackPressed() {
        // Asks for confirmation; only the positive button leaves the screen, and an interstitial
        // is shown after the activity finishes.
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        FrameView.super.onBackPressed();
                        MainActivity.showInterstitial(FrameView.this);
                    }
                }).create().show();
    }

    /**
     * Multiplies the zoom by each step's factor and clamps it: 0.5 times 1.2 gives 0.6, while 1.9
     * times 1.2 gives 2.28, which is cut to 2.0.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 2.0f));
            return true;
        }
    }

    /**
     * Subtracts each step's delta, so the photo turns opposite to the sign the detector reports;
     * the total is not bounded or wrapped.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegree -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Adds each step's focus movement to the placement point; the point is not limited to the
     * view.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            return true;
        }
    }

    /**
     * Saves the canvas as a timestamped PNG under the app folder on external storage, then opens
     * the share screen. Sticker controls are hidden before the snapshot and are not shown again
     * afterwards.
     */
    private class SaveAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Snapshot of the canvas, taken in onPreExecute and written out in doInBackground.
         */
        private Bitmap cache;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the sticker handles so they do not appear in the saved image.
            for (int i = 0; i < 5; i++) {
                if (iv_sticker[i] != null) {
                    iv_sticker[i].setControlsVisibility(false);
                }
                if (tv_sticker[i] != null) {
                    tv_sticker[i].setControlsVisibility(false);
                }
            }
            buttonActive("save");
            dg = new ProgressDialog(FrameView.this);
            dg.setMessage("Please wait saving your image!");
            dg.show();
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            dg.setCancelable(false);
            // Forces the frame to full opacity so it is saved as it is meant to look, not half
            // transparent.
            imageView.setAlpha(255);

            // The saved image is a copy of the drawing cache of the canvas layout, so it holds
            // exactly what is drawn there. It is taken here, on the UI thread, and the cache is
            // dropped at once, so the next save builds a fresh one.
            canvas.setDrawingCacheEnabled(true);
            canvas.buildDrawingCache();
            cache = Bitmap.createBitmap(canvas.getDrawingCache());
            canvas.destroyDrawingCache();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            // Target folder named by the app_folder string, directly under the external storage
            // root.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_folder));

            boolean success = true;
            if (!folder.exists()) {
                // If the folder cannot be created, nothing is written and the task reports
                // failure.
                success = folder.mkdirs();
            }
            if (success) {
                // Milliseconds since the epoch give the file name, so saves made at different
                // moments do not overwrite each other.
                fileName = (new Date()).getTime() + ".png";
                String filePath = folder + "/" + fileName;

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(filePath);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    cache.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // Asks the media scanner to index the new file so gallery apps can list it;
                    // the completion listener does nothing.
                    MediaScannerConnection.scanFile(FrameView.this,
                            new String[]{filePath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });

                    return true;

                } catch (Exception e) {
                    return false;

                } finally {
                    // The stream is closed on failure too; a second close after success does
                    // nothing.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            // Reached only when the folder could not be created.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success the dialog closes, a toast appears, the files inside the app folder's
            // ".Temp" subfolder are deleted, and the share screen is started with the saved file
            // name.
            if (result) {
                dg.dismiss();
                Toast.makeText(frameview, "Image saved!", Toast.LENGTH_SHORT).show();

                File exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_folder), ".Temp");
                if (exportDir.isDirectory()) {
                    String[] children = exportDir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(exportDir, children[i]).delete();
                    }
                }
                Intent myIntent = new Intent(FrameView.this, SharePhotoActivity.class);
                myIntent.putExtra("fileName", fileName);
                myIntent.putExtra("redirectPage", "home");
                startActivity(myIntent);
            } else {
                Toast.makeText(frameview, "Check your storage!", Toast.LENGTH_SHORT).show();
                dg.dismiss();
            }
            // The save tab highlight is cleared whether or not the save worked.
            buttonActive("");
        }
    }
}
