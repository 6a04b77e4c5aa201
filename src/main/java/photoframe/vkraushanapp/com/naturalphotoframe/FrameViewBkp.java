/*
 * Runs a photo-framing editor screen: the user's photo sits in a view that can be panned,
 * pinch-scaled and twisted, under a frame bitmap scaled to the screen width, and up to five image
 * stickers and five text stickers can be placed on a shared canvas. onCreate loads the incoming
 * photo and frame resource, sizes the frame container, and wires the gesture detectors, emoji
 * list, colour palette, font buttons and ads. The three gesture listeners only update shared
 * scale, rotation and focus fields, and onTouch rebuilds the photo's matrix from those fields
 * after every event. Saving captures the canvas on the UI thread, writes a PNG off that thread,
 * then opens the share screen. The static frameview field holds the live instance, and the click
 * and sticker handlers work through it.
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
import android.util.Log;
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
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import photoframe.vkraushanapp.com.naturalphotoframe.util.MoveGestureDetector;
import photoframe.vkraushanapp.com.naturalphotoframe.util.PaletteBar;
import photoframe.vkraushanapp.com.naturalphotoframe.util.RotateGestureDetector;

/**
 * Acts as its own touch listener so that onTouch can apply the gesture matrix to the photo view
 * registered in onCreate.
 */
public class FrameViewBkp extends Activity implements View.OnTouchListener {

	RecyclerView horizontal_recycler_view_emoji,
	horizontal_recycler_view_frame;
	public FrameLayout canvas;
	/**
	 * Set to this in onCreate; the text-enter and emoji handlers reach the canvas, panels and
	 * sticker arrays through this static reference rather than through this.
	 */
	public static FrameViewBkp frameview;
	public RelativeLayout rl_frame, rl_emoji, rl_text;
	/**
	 * Five fixed slots each for image and text stickers; a null entry is a free slot, and the add
	 * handlers fill the lowest free index and pass that index to the sticker's constructor.
	 */
	public StickerImageView[] iv_sticker;
	public StickerTextView[] tv_sticker;
	RelativeLayout finalImageRL;

	private ImageView image, imageView;
	private EditText textTitleEd;
	private Button button;
	private int screenWidth;
	private MoveGestureDetector mMoveDetector;
	private RotateGestureDetector mRotateDetector;
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Gesture state shared by the three listeners and onTouch: scale starts at half size and is
	 * kept within 0.1 to 2.0, rotation accumulates in degrees, and focus is the view point where
	 * the scaled image's centre is placed.
	 */
	private float mScaleFactor = .5f;
	private float mRotationDegree = 0.f;
	private float mFocusX = 0.f;
	private float mFocusY = 0.f;
	/**
	 * Size of the rotated placeholder bitmap loaded in onCreate; onTouch multiplies it by the
	 * scale to find the image centre for rotation and placement.
	 */
	private int mImageWidth;
	private int mImageHeight;
	private int mScreenWidth;
	private int mScreenHeight;
	private Matrix matrix = new Matrix();
	private ImageView img_scale;
	private HorizontalEmojiAdapter horizontalAdapter;

	/**
	 * Track which bottom panel is open; each panel handler closes the other two panels and clears
	 * their flags before toggling its own.
	 */
	private boolean viewFrame = false;
	private boolean viewEmoji = false;
	private boolean viewText = false;
	/**
	 * Colour and typeface applied to the next text sticker; the colour starts as Color.GRAY and
	 * the typeface stays null until a font button is pressed.
	 */
	private int mPickedColor = Color.GRAY;
	private TextView previewTv;
	private Typeface mPickedFace;
	private String fileName;
	/**
	 * Drawable resource ids indexed by frame position; addFrame reads it by position, so it has to
	 * hold an entry at that index before ClickOnFrame runs.
	 */
	public Integer[] frameData;
	/**
	 * Frame drawable id read from the launching intent's extras; onCreate decodes it as the
	 * initial frame.
	 */
	private int catDataRes;
	/**
	 * Progress dialog shown for the length of a save; created in onPreExecute and dismissed in
	 * onPostExecute on both outcomes.
	 */
	private ProgressDialog dg;
	private AdView mAdView,mAdView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_editor);
		// Both arrays have five slots; the loops in the text handler, ClickOnEmoji and
		// SaveAsyncTask all count to 5 and rely on this length.
		iv_sticker = new StickerImageView[5];
		tv_sticker = new StickerTextView[5];

		// mainImage holds the user's photo and is also the gesture target below; image receives
		// the scaled frame bitmap, and finalImage is resized to match it.
		image = (ImageView) findViewById(R.id.mainImage);
		imageView = (ImageView) findViewById(R.id.image);
		finalImageRL = (RelativeLayout) findViewById(R.id.finalImage);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// One pixel less than the display width; every frame bitmap is scaled to this width, so a
		// 1080 px wide display gives 1079.
		screenWidth = outMetrics.widthPixels - 1;

		// Looks up the same mainImage view as image, so gestures transform whichever bitmap that
		// view currently shows.
		img_scale = (ImageView) findViewById(R.id.mainImage);
		img_scale.setOnTouchListener(this);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		mScreenHeight = displayMetrics.heightPixels;
		mScreenWidth = displayMetrics.widthPixels;

		Bitmap loadTempImg1 = BitmapFactory
				.decodeResource(getResources(), R.drawable.portrait);

		// The placeholder is turned a quarter turn, like the frame and stickers, before its size
		// is recorded for the touch matrix.
		Bitmap loadTempImg = RotateBitmap(loadTempImg1, 90.f);

		mImageHeight = loadTempImg.getHeight();
		mImageWidth = loadTempImg.getWidth();
		img_scale.setImageBitmap(loadTempImg);
		// Shows the placeholder at the starting scale of 0.5 before any touch has occurred.
		matrix.postScale(mScaleFactor, mScaleFactor);
		img_scale.setImageMatrix(matrix);

		Bundle extData = getIntent().getExtras();
		if (extData != null) {

			// A file path extra takes precedence over a parcelled bitmap; if neither is present
			// the placeholder stays in place.
			if (extData.getString("imagePath") != null) {
				image.setImageBitmap(BitmapFactory.decodeFile(extData
						.getString("imagePath")));
			} else if (getIntent().getParcelableExtra("picture") != null) {
				image.setImageBitmap((Bitmap) getIntent().getParcelableExtra(
						"picture"));
			}

			// getInt returns 0 when the extra is absent.
			catDataRes = extData.getInt("catDataRes");

		}

		Bitmap bitmapImage1 = BitmapFactory.decodeResource(getResources(),
				catDataRes);
		Bitmap bitmapImage = RotateBitmap(bitmapImage1, 90.f);
		// Rotating swaps the decoded frame's width and height; the height is then scaled by the
		// width's factor to keep the aspect ratio, so a rotated 800 x 1200 frame on a 1079 px
		// width gives nh = (int)(1200 * 1079 / 800) = 1618.
		int nh = (int) (bitmapImage.getHeight() * ((float) screenWidth / bitmapImage
				.getWidth()));

		Bitmap scaled = Bitmap.createScaledBitmap(bitmapImage, screenWidth, nh,
				true);

		// Computes the mean transparent point of the frame mapped into a 20 x 20 space; the result
		// is only logged.
		PointF transPoint = getTransparentCenter(scaled, new Point(20, 20));
		Log.e("FrameView", transPoint + "");

		imageView.setImageBitmap(scaled);
		// The container takes exactly the scaled frame's size, the same sizing that addFrame
		// repeats when the frame changes.
		finalImageRL.getLayoutParams().height = nh;
		finalImageRL.getLayoutParams().width = screenWidth;

		// Each detector has its own listener, and each listener writes only one of the shared
		// scale, rotation or focus fields; onTouch feeds every event to all three.
		mScaleDetector = new ScaleGestureDetector(getApplicationContext(),
				new ScaleListener());
		mRotateDetector = new RotateGestureDetector(getApplication(),
				new RotateListener());

		mMoveDetector = new MoveGestureDetector(getApplication(),
				new MoveListener());

		// widget

		rl_frame = (RelativeLayout) findViewById(R.id.rl_frame);
		rl_emoji = (RelativeLayout) findViewById(R.id.rl_emoji);
		rl_text = (RelativeLayout) findViewById(R.id.rl_text);

		/* Emoji */

		horizontal_recycler_view_emoji = (RecyclerView) findViewById(R.id.horizontal_recycler_view_emoji);
		horizontalAdapter = new HorizontalEmojiAdapter();
		LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(
				this, LinearLayoutManager.HORIZONTAL, false);
		horizontal_recycler_view_emoji.setLayoutManager(horizontalLayoutManagaer);

		horizontal_recycler_view_emoji.setAdapter(horizontalAdapter);

		frameview = this;
		canvas = (FrameLayout) findViewById(R.id.vg_canvas);

		textTitleEd = (EditText) findViewById(R.id.edit_text);

		LinearLayout selficolorpicker = (LinearLayout) findViewById(R.id.Selficolorpicker);
		// A chosen colour recolours the edit box at once and is stored for the next text sticker
		// created by textEnter.
		PaletteBar colorPicker = new PaletteBar(this);
		selficolorpicker.addView(colorPicker);
		colorPicker.setListener(new PaletteBar.PaletteBarListener() {

			@Override
			public void onColorSelected(int color) {

				textTitleEd.setTextColor(color);
				mPickedColor = color;
			}
		});

		// Each font button previews its own typeface; fontFaceBtnClick maps the same ids to the
		// same asset paths, so a new font needs an entry in both places.
		Button Anton_Regular = (Button) findViewById(R.id.Anton_Regular);
		Button Chewy = (Button) findViewById(R.id.Chewy);
		Button Comfortaa_Bold = (Button) findViewById(R.id.Comfortaa_Bold);
		Button Courgette_Regular = (Button) findViewById(R.id.Courgette_Regular);
		Button DancingScript_Bold = (Button) findViewById(R.id.DancingScript_Bold);
		Button OpenSans_ExtraBold = (Button) findViewById(R.id.OpenSans_ExtraBold);
		Button Orbitron_Black = (Button) findViewById(R.id.Orbitron_Black);
		Button Pacifico_Regular = (Button) findViewById(R.id.Pacifico_Regular);
		Button PermanentMarker = (Button) findViewById(R.id.PermanentMarker);
		Button ShadowsIntoLight = (Button) findViewById(R.id.ShadowsIntoLight);
		Button aileron_thin = (Button) findViewById(R.id.aileron_thin);
		
		Button CormorantInfant_Regular = (Button) findViewById(R.id.CormorantInfant_Regular);
		Button DidactGothic_Regular = (Button) findViewById(R.id.DidactGothic_Regular);
		Button Quicksand_Regular = (Button) findViewById(R.id.Quicksand_Regular);

		Anton_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Anton_Regular.ttf"));
		Chewy.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Chewy.ttf"));
		Comfortaa_Bold
				.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/Comfortaa_Bold.ttf"));
		Courgette_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Courgette_Regular.ttf"));
		DancingScript_Bold.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/DancingScript_Bold.ttf"));
		OpenSans_ExtraBold.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans_ExtraBold.ttf"));
		Orbitron_Black.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Orbitron_Black.ttf"));
		Pacifico_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Pacifico_Regular.ttf"));
		PermanentMarker
				.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/PermanentMarker.ttf"));
		ShadowsIntoLight.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/ShadowsIntoLight.ttf"));
		
		aileron_thin
		.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/aileron_thin.otf"));
		CormorantInfant_Regular
		.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/CormorantInfant_Regular.ttf"));
		DidactGothic_Regular
		.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/DidactGothic_Regular.ttf"));
		Quicksand_Regular
		.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Quicksand_Regular.ttf"));

		// 3.for TextView

		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl);
		Button textEnter = (Button) findViewById(R.id.textEnter);

		textEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is ignored and leaves the text panel open.
				if (textTitleEd.getText().toString().trim().length() > 0) {
					// Fills the lowest free of the five slots; when all five are taken no sticker
					// is added, yet the panel still closes and the input is cleared.
					for (int i = 0; i < 5; i++) {
						if (frameview.tv_sticker[i] == null) {
							frameview.tv_sticker[i] = new StickerTextView(
									frameview, i);
							frameview.tv_sticker[i].setText("" + textTitleEd
									.getText());
							frameview.tv_sticker[i].setTextColor(mPickedColor);
							// Passes the last picked face, which is null until a font button has
							// been pressed.
							frameview.tv_sticker[i].Typeface(mPickedFace);
							// The quarter turn matches the rotated frame; the save step turns the
							// whole capture back by -90 degrees.
							frameview.tv_sticker[i].setRotation(90.f);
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

		 // Each ad view starts hidden and becomes visible only when its own ad finishes loading;
		 // one request object is used for both loads.
		 mAdView = (AdView) findViewById(R.id.adView);
		 mAdView.setVisibility(View.GONE);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 mAdView.loadAd(adRequest);
		 mAdView.setAdListener(new AdListener() {
		 @Override
		 public void onAdLoaded() {

		 if(mAdView.getVisibility()==View.GONE){
		 mAdView.setVisibility(View.VISIBLE);
		
		 }
		 }
		 });
		
		 mAdView2 = (AdView) findViewById(R.id.adView2);
		 mAdView2.setVisibility(View.GONE);
		 mAdView2.loadAd(adRequest);
		 mAdView2.setAdListener(new AdListener() {
		 @Override
		 public void onAdLoaded() {

		 if(mAdView2.getVisibility()==View.GONE){
		 mAdView2.setVisibility(View.VISIBLE);
		
		 }
		 }
		 });
	}

	/**
	 * This method is Rotate Image *
	 * 
	 * @param source
	 * @param angle
	 * @return Bitmap
	 */

	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		// Builds a new bitmap through a rotation matrix, with filtering on; for 90 or -90 degrees
		// the output's width and height are the input's swapped, so 800 x 1200 becomes 1200 x 800.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * This method is addition of Frame in ImageView *
	 * 
	 * @param pos
	 * @return nothing
	 */

	private void addFrame(int pos) {

		// Indexes frameData directly, so pos must lie within its bounds; the frame is used as
		// decoded, with no quarter turn, before the same width-fit scaling as in onCreate.
		int imgR = frameData[pos];

		Bitmap bitmapImage = BitmapFactory.decodeResource(getResources(), imgR);

		int nh = (int) (bitmapImage.getHeight() * ((float) screenWidth / bitmapImage
				.getWidth()));

		Bitmap scaled = Bitmap
				.createScaledBitmap(bitmapImage, screenWidth, nh, true);

		imageView.setImageBitmap(scaled);

		finalImageRL.getLayoutParams().height = nh;
		finalImageRL.getLayoutParams().width = screenWidth;

	}

	private Point getScreenSize() {
		// Reads the display size through the static instance's window service and returns a new
		// Point holding the width and height in pixels.
		WindowManager wm = (WindowManager) frameview
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name; returns 0 when no such
		// resource id is found.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Request code that ties the gallery pick started in onClick to its handling in
	 * onActivityResult.
	 */
	private static int LOAD_IMAGE_RESULTS = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for this request that carries data is handled; a cancelled pick
		// leaves the current photo.
		if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK
				&& data != null) {
			Uri pickedImage = data.getData();
			// Let's read picked image path using content resolver
			String[] filePath = { MediaStore.Images.Media.DATA };
			// Asks the media provider for the file-system path column of the picked content uri.
			Cursor cursor = getContentResolver().query(pickedImage, filePath,
					null, null, null);
			// No row, or no DATA column, leaves the photo as it is.
			if (!cursor.moveToFirst() || cursor.getColumnIndex(filePath[0]) == -1) {
				cursor.close();
				return;
			}
			String imagePath = cursor.getString(cursor
					.getColumnIndex(filePath[0]));

			// Now we need to set the GUI ImageView data with data read from the
			// picked file.
			image.setImageBitmap(BitmapFactory.decodeFile(imagePath));

			cursor.close();
		}
	}

	/**
	 * This method is for Change Image from Gallery *
	 * 
	 * @param View
	 *            v
	 * @return nothing
	 */
	public void onClick(View v) {
		// Opens the system picker for images on external media; the choice comes back to
		// onActivityResult under LOAD_IMAGE_RESULTS.
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, LOAD_IMAGE_RESULTS);

	}

	/**
	 * This method is for Get transparent Center points *
	 * 
	 * @param Bitmap
	 *            bitmap, Point viewSize
	 * @return PointF
	 */

	public static PointF getTransparentCenter(Bitmap bitmap, Point viewSize) {
		// Scans every pixel column by column, so the cost grows with width times height.
		List<Point> transparentPoints = new ArrayList<Point>();
		// store transparent points from Bitmap
		for (int i = 0; i < bitmap.getWidth(); i++) {
			for (int j = 0; j < bitmap.getHeight(); j++) {
				final int pixel = bitmap.getPixel(i, j);
				// if color is transparent
				if ((~0xffffff & pixel) == 0) {
					transparentPoints.add(new Point(i, j));
				}
			}
		}
		// calculate mean of x & y of transparent points
		int totalX = 0;
		// With no transparent pixels both sums stay 0 and each float division below gives NaN.
		int totalY = 0;
		for (Point transparentPoint : transparentPoints) {
			totalX += transparentPoint.x;
			totalY += transparentPoint.y;
		}
		float centerX = (float) totalX / transparentPoints.size();
		float centerY = (float) totalY / transparentPoints.size();
		// convert center points to preview view coordinates
		float x = viewSize.x * centerX / bitmap.getWidth();
		float y = viewSize.y * centerY / bitmap.getHeight();
		return new PointF(x, y);
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Divides by densityDpi / 160, the pixels per dp, so 320 px at 480 dpi gives 320 / 3,
		// about 106.7 dp.
		return px / (metrics.densityDpi / 160f);
	}

	public void onClickSaveImage(View v) {
		 // MainActivity.showInterstitial is called first; the save task then runs its three
		 // stages.
		 MainActivity.showInterstitial(this);
		new SaveAsyncTask().execute();
	}

	/**
	 * This Class is Save Image using AsyncTask *
	 */

	private class SaveAsyncTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Bitmap captured on the UI thread in onPreExecute and written to disk in doInBackground;
		 * this field carries it between the two stages.
		 */
		private Bitmap cache;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Sticker controls are hidden before the capture so they do not appear in the saved
			// image.
			for (int i = 0; i < 5; i++) {
				if (iv_sticker[i] != null)
					iv_sticker[i].setControlsVisibility(false);

				if (tv_sticker[i] != null)
					tv_sticker[i].setControlsVisibility(false);

			}
			buttonActive("save");

			dg = new ProgressDialog(FrameViewBkp.this);
			dg.setMessage("Please wait saving your image!");
			dg.show();
			// The dialog cannot be dismissed by the user; only onPostExecute closes it.
			dg.setCancelable(false);

			// The canvas is captured here, on the UI thread, and its drawing cache released at
			// once. The -90 degree turn undoes the 90 degree rotation applied to the frame, photo
			// and stickers when they were placed.
			canvas.setDrawingCacheEnabled(true);
			canvas.buildDrawingCache();
			cache = RotateBitmap(canvas.getDrawingCache(), -90.f);
			canvas.destroyDrawingCache();
		}

		@Override
		protected Boolean doInBackground(String... urls) {

			// for GETTING FILE STORAGE LOCATION
			File folder = new File(Environment.getExternalStorageDirectory()
					+ File.separator
					+ getResources().getString(R.string.app_folder));
			boolean success = true;
			if (!folder.exists()) {
				// If mkdirs fails the task returns false and onPostExecute shows the storage
				// message.
				success = folder.mkdirs();
			}
			if (success) {
				// The name is the current time in milliseconds plus .png; it is stored in a field
				// that onPostExecute later passes on.
				fileName = new Date().getTime() + ".png";
				String imagePath = folder + "/" + fileName;
				FileOutputStream fileOutputStream = null;
				try {
					fileOutputStream = new FileOutputStream(imagePath);
					// Quality 100 has no effect for PNG, which is lossless.
					cache.compress(Bitmap.CompressFormat.PNG, 100,
							fileOutputStream);
					fileOutputStream.flush();
					fileOutputStream.close();
					// Registers the new file with the media scanner so it is indexed as media; the
					// completion callback does nothing.
					MediaScannerConnection.scanFile(FrameViewBkp.this,
							new String[] { imagePath }, null,
							new MediaScannerConnection.OnScanCompletedListener() {
								@Override
								public void onScanCompleted(String path, Uri uri) {
								}
							});
					return true;
				} catch (Exception e) {
					// Any exception while opening or writing reports failure to onPostExecute.
					return false;
				} finally {
					// The stream is closed whether the write succeeded or threw; a second close
					// does nothing.
					if (fileOutputStream != null)
						try {
							fileOutputStream.close();
						} catch (IOException e) {
						}
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {
				dg.dismiss();
				Toast.makeText(frameview, "Image saved!", Toast.LENGTH_SHORT)
						.show();

				// clear the temporary files folder
				File exportDir = new File(Environment.getExternalStorageDirectory() + File.separator+getResources().getString(R.string.app_folder), ".Temp");
				if (exportDir.isDirectory()) {
					String[] children = exportDir.list();
					for (int i = 0; i < children.length; i++) {
						new File(exportDir, children[i]).delete();
					}
				}

				Intent myIntent = new Intent(FrameViewBkp.this,
						SharePhotoActivity.class);
				// Hands the saved file name to the share screen, with redirectPage set to home.
				myIntent.putExtra("fileName", fileName);
				myIntent.putExtra("redirectPage", "home");
				startActivity(myIntent);

			} else {
				Toast.makeText(frameview, "Check your storage!",
						Toast.LENGTH_SHORT).show();
				dg.dismiss();
			}
			// Clears the bottom-bar highlight on both outcomes.
			buttonActive("");
		}
	}

	/**
	 * This method is add Font To Edittext *
	 * 
	 * @param View
	 *            v
	 * @return nothing
	 */
	public void fontFaceBtnClick(View v) {

		// Each case loads the asset twice, once for the edit box preview and once for mPickedFace;
		// an id with no case changes nothing.
		switch (v.getId()) {
		case R.id.Anton_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Anton_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Anton_Regular.ttf");

			break;

		case R.id.Chewy:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Chewy.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Chewy.ttf");
			break;

		case R.id.Comfortaa_Bold:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Comfortaa_Bold.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Comfortaa_Bold.ttf");
			break;

		case R.id.Courgette_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Courgette_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Courgette_Regular.ttf");
			break;

		case R.id.DancingScript_Bold:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/DancingScript_Bold.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/DancingScript_Bold.ttf");
			break;

		case R.id.OpenSans_ExtraBold:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/OpenSans_ExtraBold.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/OpenSans_ExtraBold.ttf");
			break;

		case R.id.Orbitron_Black:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Orbitron_Black.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Orbitron_Black.ttf");
			break;

		case R.id.Pacifico_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Pacifico_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Pacifico_Regular.ttf");
			break;

		case R.id.PermanentMarker:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/PermanentMarker.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/PermanentMarker.ttf");
			break;

		case R.id.ShadowsIntoLight:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/ShadowsIntoLight.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/ShadowsIntoLight.ttf");
			break;
		case R.id.aileron_thin:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/aileron_thin.otf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/aileron_thin.otf");
			break;
			
		case R.id.CormorantInfant_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/CormorantInfant_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/CormorantInfant_Regular.ttf");
			break;
			
		case R.id.DidactGothic_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/DidactGothic_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/DidactGothic_Regular.ttf");
			break;
		case R.id.Quicksand_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Quicksand_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Quicksand_Regular.ttf");
			break;
		}
	}

	/*
	 * ========================== All Button work Here
	 * =================================
	 */

	/**
	 * This method is for Navigating to the frame category screen *
	 * 
	 * @param View
	 *            v
	 * @return nothing
	 */
	public void onClickFrame(View v) {

		// Opens the category screen without waiting for a result from it.
		Intent i = new Intent(this, CategoryDataActivity.class);
		startActivity(i);
	}

	/**
	 * This method is for Adding Text to Image *
	 * 
	 * @param View
	 *            v
	 * @return nothing
	 */
	public void onClickText(View v) {

		// Closes the frame and emoji panels and clears their flags before toggling the text panel,
		// so at most one panel is open, and the bottom-bar highlight follows the toggle.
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
	 * This method is for showing or hiding the Emoji panel *
	 * 
	 * @param View
	 *            v
	 * @return nothing
	 */
	public void onClickEmoji(View v) {

		// Same toggle pattern as onClickText, closing the frame and text panels first.
		rl_frame.setVisibility(View.GONE);
		rl_text.setVisibility(View.GONE);
		viewFrame = false;
		viewText = false;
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
	 * This method is for Frame Add Frame to ImageView *
	 * 
	 * @param Integer
	 *            pos
	 * @return nothing
	 */
	public void ClickOnFrame(Integer pos) {
		// Goes through the static instance rather than this.
		frameview.addFrame(pos);
	}

	/**
	 * This method is to Add Emoji to ImageView
	 * 
	 * @param Integer
	 *            pos
	 * @return nothing
	 */
	public void ClickOnEmoji(Integer pos) {
		// Takes the lowest free of the five image slots; when all are full nothing is added and
		// the emoji panel stays open.
		for (int i = 0; i < 5; i++) {
			if (frameview.iv_sticker[i] == null) {
				frameview.iv_sticker[i] = new StickerImageView(frameview, i);
				frameview.iv_sticker[i].setControlsVisibility(false);
				frameview.iv_sticker[i].setRotation(90.f);
				frameview.iv_sticker[i].removeEmoji();
				// A fresh adapter is created only to read its resource table at pos.
				frameview.iv_sticker[i]
						.setImageResource(new HorizontalEmojiAdapter().horizontalList[pos]);
				frameview.canvas.addView(frameview.iv_sticker[i]);
				frameview.rl_emoji.setVisibility(View.GONE);
				frameview.viewEmoji = false;
				break;
			}
		}

	}

	/**
	 * Resets the frame, text, emoji and save icons and labels to the inactive colour, then
	 * highlights only the one named by btn; any other name leaves all four inactive.
	 */
	private void buttonActive(String btn) {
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
		// All three detectors see every event, and their listeners update the fields read just
		// below.
		mScaleDetector.onTouchEvent(event);
		mRotateDetector.onTouchEvent(event);
		mMoveDetector.onTouchEvent(event);
		// Centre of the scaled image, so a 1000 x 600 image at scale 0.5 gives (250, 150).
		float scaleImageCenterX = mImageWidth * mScaleFactor / 2;
		float scaleImageCenterY = mImageHeight * mScaleFactor / 2;

		// The matrix is rebuilt from scratch on each event: scale, then rotate about the scaled
		// centre, then translate so that centre lands on the focus point; each post step applies
		// after the one before, so the order matters.
		matrix.reset();
		matrix.postScale(mScaleFactor, mScaleFactor);
		matrix.postRotate(mRotationDegree, scaleImageCenterX,
				scaleImageCenterY);
		matrix.postTranslate(mFocusX - scaleImageCenterX, mFocusY
				- scaleImageCenterY);
		ImageView view = (ImageView) v;
		view.setImageMatrix(matrix);
		// Returning true consumes the event, so this view keeps receiving the rest of the gesture.
		return true;
	}

	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Multiplies in this event's ratio and then clamps, so 0.5 * 5 = 2.5 is held at 2.0.
			mScaleFactor *= detector.getScaleFactor();
			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 2.0f));

			return true;
		}
	}

	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// Subtracts the delta, so the stored rotation turns opposite to the sign the detector
			// reports.
			mRotationDegree -= detector.getRotationDegreesDelta();
			return true;
		}
	}

	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// Adds the focus movement since the last event to the stored focus point.
			PointF d = detector.getFocusDelta();
			mFocusX += d.x;
			mFocusY += d.y;
			return true;
		}
	}

	@Override
	public void onBackPressed() {

		// Asks for confirmation first; only the positive button runs the normal back handling,
		// after which MainActivity.showInterstitial is called with this activity.
		new AlertDialog.Builder(this)
				.setTitle("Really Exit?")
				.setMessage("Are you sure you want to exit?")
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								FrameViewBkp.super.onBackPressed();
								 MainActivity.showInterstitial(FrameViewBkp.this);
							}
						}).create().show();

	}
}
