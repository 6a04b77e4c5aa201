/*
 * Opens the PNG named by the "fileName" extra in the app's folder on external storage and shows
 * it. It can also offer the picture to other apps through a chooser of ACTION_SEND targets. The
 * same File serves for both showing and sharing. When the "redirectPage" extra is "home", back
 * returns to MainActivity rather than to the previous screen.
 */
package photoframe.vkraushanapp.com.naturalphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/** Shows a saved picture and shares it; back goes home when the editor asks for it. */
public class SharePhotoActivity extends Activity {

    private File file;
    private String redirectPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);

        // The folder name comes from the app_folder string resource; if the file cannot be
        // decoded, decodeFile gives null and the image view stays empty.
        file = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_folder), getIntent().getStringExtra("fileName"));
        redirectPage = getIntent().getStringExtra("redirectPage");
        ((ImageView) findViewById(R.id.sharedImage)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    public void onClickShare(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(share, "Share image"));
    }

    @Override
    public void onBackPressed() {
        // A missing extra is null, so equals on the literal returns false and back behaves as
        // usual.
        if ("home".equals(redirectPage)) {
            // Home, closing the editor that is above it.
            Intent home = new Intent(this, MainActivity.class);
            // CLEAR_TOP finishes every activity above an existing MainActivity in the task, and
            // that is how the editor goes away.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
