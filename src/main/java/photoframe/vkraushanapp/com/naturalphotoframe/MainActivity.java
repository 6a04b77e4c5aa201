/*
 * Starts the gallery picker or the camera for a result. On a successful result it starts FrameView
 * with the first frame's id in "catDataRes", and the photo either as a file path in "imagePath" or
 * as a bitmap in "picture". The request code sent with each start tells onActivityResult which of
 * those two extras to fill. showInterstitial is a separate static helper that any activity can
 * call.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The home screen: a photo from the gallery or the camera opens the editor with it under the first
 * frame.
 */
public class MainActivity extends Activity {

    /**
     * These request codes come back in onActivityResult; they must differ so that the two sources
     * can be told apart.
     */
    private static final int PICK_IMAGE = 1;
    private static final int TAKE_PICTURE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void onClickGallery(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    public void onClickCamera(View v) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture, or a result with no data, starts nothing, and the home
        // screen stays as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent editor = new Intent(this, FrameView.class);
        // The frame's drawable id is sent as a plain int.
        editor.putExtra("catDataRes", CategoryDataActivity.frames[0].intValue());
        if (requestCode == PICK_IMAGE) {
            // The file path of the picked image, read from the MediaStore DATA column as the editor
            // does.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filePath, null, null, null);
            // No row, or no DATA column: there is no photo to open.
            if (!cursor.moveToFirst() || cursor.getColumnIndex(filePath[0]) == -1) {
                cursor.close();
                return;
            }
            // The column index is looked up again here; the check above has already made sure it
            // is not -1.
            editor.putExtra("imagePath", cursor.getString(cursor.getColumnIndex(filePath[0])));
            cursor.close();
        } else if (requestCode == TAKE_PICTURE) {
            // The camera returns its picture as the "data" extra of the result; that bitmap goes
            // to the editor as it is, and no file is read.
            editor.putExtra("picture", (Bitmap) data.getParcelableExtra("data"));
        }
        startActivity(editor);
    }

    /** Asks for an interstitial ad for the activity and shows it once it has loaded. */
    public static void showInterstitial(Activity activity) {
        // The variable is final so that the listener can reach the ad and show it from onAdLoaded;
        // if loading fails, nothing is shown.
        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
