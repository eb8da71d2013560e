/*
 * Lets the user start from a camera shot or a gallery image and hands the result to MainActivity.
 * Each tap on the two image views passes a permission check before the system camera or picker is
 * launched with startActivityForResult. onActivityResult then matches the request code to read the
 * image. The camera result travels as a Bitmap and the gallery result as a file path string, both
 * under the same "bitmap" extra. A banner ad loads on create, and an interstitial is shown as soon
 * as it finishes loading.
 */
package com.evdelia.funnyfaceeditor.funnycameraphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class FirstActivity extends Activity implements View.OnClickListener {
    /**
     * onActivityResult compares against these request codes to tell the two launches apart, so
     * they must stay distinct: 1 marks the gallery pick and 2 the camera capture.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int REQUEST_CAMERA = 2;
    Bitmap bp;
    ImageView cameramain, gallerymain;
    Intent img_intent;
    MarshMallowPermission marshMallowPermission;
    PublisherInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        InitAdmobInterstitial();

        cameramain = (ImageView) findViewById(R.id.cameramain);
        gallerymain = (ImageView) findViewById(R.id.gallerymain);

        cameramain.setOnClickListener(this);
        gallerymain.setOnClickListener(this);
    }
    private void InitAdmobInterstitial() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        // The ad is shown from the load callback, so it appears over this screen with no user
        // action as soon as it arrives.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cameramain:
                // A new helper is built on each tap. When the check fails, only the permission
                // request is made and nothing is launched, so the user has to tap again after
                // granting.
                marshMallowPermission = new MarshMallowPermission(this);
                if (!marshMallowPermission.checkPermissionForCamera()) {
                    marshMallowPermission.requestPermissionForCamera();
                } else {
                    cameraTakePicture();
                }
                break;
            case R.id.gallerymain:
                marshMallowPermission = new MarshMallowPermission(this);
                // Same flow as the camera branch, but gated on external storage, which the picker
                // path lookup below depends on.
                if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                    marshMallowPermission.requestPermissionForExternalStorage();
                } else {
                    galleryTakePicture();
                }
                break;
        }
    }

    /**
     * START CAMERA
     */
    private void cameraTakePicture() {
        // With no output URI given, the capture app returns a small thumbnail in the "data" extra,
        // which is the only image onActivityResult reads from this request.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera, REQUEST_CAMERA);
    }

    /**
     * START GALLERY
     */
    private void galleryTakePicture(){
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, RESULT_LOAD_IMAGE);
    }

    /**
     * FETCH CAMERA AND GALLERY IMAGES
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * CAMERA
         */
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && null != data && data.hasExtra("data")) {
            // The thumbnail Bitmap is forwarded as a Parcelable extra without being saved
            // anywhere.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            img_intent = new Intent(FirstActivity.this, MainActivity.class);
            img_intent.putExtra("bitmap",bitmap);
            startActivity(img_intent);
        }

        /**
         * GALLERY
         */
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // The DATA column holds the file system path of the picked image. A single-item URI
            // yields one row, so the first row is read. Without a cursor, a row or a path the editor
            // is not opened.
            String[] path_column = {MediaStore.Images.Media.DATA};
            Cursor img_cursor = getContentResolver().query(selectedImage, path_column, null, null, null);
            String image_path = null;
            if (img_cursor != null) {
                try {
                    int columnIndex = img_cursor.getColumnIndex(path_column[0]);
                    if (img_cursor.moveToFirst() && columnIndex >= 0)
                        image_path = img_cursor.getString(columnIndex);
                } finally {
                    img_cursor.close();
                }
            }
            if (image_path == null)
                return;
            Log.d("gallery", image_path);

            img_intent = new Intent(FirstActivity.this, MainActivity.class);
            // The path string goes under "bitmap", the same key the camera branch fills with a
            // Bitmap, so the receiver has to accept either type under that key.
            img_intent.putExtra("bitmap",image_path);
            startActivity(img_intent);
        }
    }
}
