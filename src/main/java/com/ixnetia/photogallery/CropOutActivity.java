/*
 * Lets the user blank out a chosen rectangle of an image with white, or turn the image in
 * 90-degree steps. The "is_single_scan" intent extra picks the image source: the static
 * CropImageActivity.sBitmapImage, or the entry at CropActivity.sCurrentImageIndex in
 * CropActivity.croppedImage. Both CropOutTask and RotateTask work on the shared cropped_out_bitmap
 * field off the UI thread. Each task writes the result back into the same static store it came
 * from, then reloads it into the view. The white-out in multi-page mode also saves a JPEG to
 * MediaStore and points the current gallery entry at that file.
 */
package com.ixnetia.photogallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.CustomActionbar;
import com.kevin.summaryscanner.R;
import com.ixnetia.ocr.cropimage.CropImageActivity;
import com.ixnetia.util.FileUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;

public class CropOutActivity extends ActionBarActivity {
    /**
     * Created in CropOutTask.onPreExecute and dismissed in its onPostExecute; RotateTask shows no
     * dialog.
     */
    private ProgressDialog mPdLoading;
    CropImageView cropImageView;
    /**
     * Working image, replaced by every white-out or rotation and mirrored into the shared store.
     */
    Bitmap cropped_out_bitmap;
    /**
     * Quarter turns applied so far, kept in 0..3.
     */
    private int mRotation = 0;
    /**
     * Must be set from the intent before initView runs, since it decides which shared store is
     * read and written.
     */
    private boolean mIsSinglePageScan = false;


    private void initView() {
          CustomActionbar.customActionbar(this, getString(R.string.crop_out_images));

        CustomActionbar.setStatusBarColor(this);
        cropImageView = (CropImageView) findViewById(R.id.imge_preview);
        if (mIsSinglePageScan) {
            cropped_out_bitmap = CropImageActivity.sBitmapImage;
        } else {
            // Multi-page mode rescales the current page to its own width and height before
            // editing.
            Bitmap instance = CropActivity.croppedImage.get(CropActivity.sCurrentImageIndex);
            cropped_out_bitmap = Bitmap.createScaledBitmap(instance, instance.getWidth(), instance.getHeight(), false);
        }

        cropImageView.setBackgroundColor(Color.BLACK);

        // Keeps the view from zooming in as the crop window is moved or resized.
        cropImageView.setAutoZoomEnabled(false);
        loadImage(cropped_out_bitmap);
        findViewById(R.id.btn_save_Crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rectangle is in the bitmap's pixel coordinates, the same space CropOutTask
                // passes to getPixels and setPixels.
                Rect rect = cropImageView.getCropRect();
                ChangeColor(rect);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop_out);
        if (getIntent() != null) {
            mIsSinglePageScan = getIntent().getBooleanExtra("is_single_scan", false);
        }
        initView();
    }

    void loadImage(Bitmap bitmap) {
        cropImageView.setImageBitmap(bitmap);
        cropImageView.invalidate();
    }

    void ChangeColor(Rect rect) {
        try {
            // The catch only covers starting the task; failures inside doInBackground are not
            // reported here.
            new CropOutTask().execute(rect);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The bitmap is stored in MediaStore under a title made unique by the current time, and
        // the returned string is parsed as its content URI.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "cropped_out_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }


    private class CropOutTask extends AsyncTask<Rect, Integer, Bitmap> {


        protected void onPreExecute() {
            super.onPreExecute();
            mPdLoading = new ProgressDialog(CropOutActivity.this, R.style.MyDialog);
            mPdLoading.getWindow().setGravity(Gravity.CENTER);
            mPdLoading.setMessage("loading");
            mPdLoading.show();
            View viewD = getLayoutInflater().inflate(R.layout.custom_progress_dialog, null);
            mPdLoading.setContentView(viewD);
        }

        @Override
        protected Bitmap doInBackground(Rect... rects) {

            // getPixels and setPixels need a mutable ARGB_8888 copy, so the shown bitmap is
            // untouched until the field is swapped.
            Bitmap mutableBitmap = cropped_out_bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Row stride equals the rectangle width, so rows are packed; a 100x50 selection gives
            // 5000 ints, and a rectangle outside the bitmap makes getPixels throw.
            int[] allpixels = new int[rects[0].height() * rects[0].width()];
            mutableBitmap.getPixels(allpixels, 0, rects[0].width(), rects[0].left, rects[0].top, rects[0].width(), rects[0].height());
            for (int i = 0; i < allpixels.length; i++) {
                // fill the selected area with white
                allpixels[i] = Color.WHITE;
            }
            // Writes the all-white block back over the same rectangle.
            mutableBitmap.setPixels(allpixels, 0, rects[0].width(), rects[0].left, rects[0].top, rects[0].width(), rects[0].height());
            Canvas comboImage = new Canvas();
            comboImage.drawBitmap(mutableBitmap, rects[0].left, rects[0].top, null);
            cropped_out_bitmap = mutableBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The write-back happens on the background thread, before onPostExecute reloads the
            // view.
            if (mIsSinglePageScan) {
                CropImageActivity.sBitmapImage = cropped_out_bitmap;
            } else {
                CropActivity.croppedImage.set(CropActivity.sCurrentImageIndex, cropped_out_bitmap);
                CustomGallery gallery = CropActivity.image_url.get(CropActivity.sCurrentImageIndex);
                // Saves the edited page to MediaStore and resolves its file path, so the gallery
                // entry shows the new image instead of the old file.
                gallery.sdcardPath = FileUtils.getRealPathFromURI(CropOutActivity.this, getImageUri(CropOutActivity.this, cropped_out_bitmap));
                CropActivity.image_url.set(CropActivity.sCurrentImageIndex, gallery);
            }

            return cropped_out_bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap finalBitmap) {

            super.onPostExecute(finalBitmap);
            // Runs on the UI thread: closes the dialog, then shows the updated field.
            mPdLoading.dismiss();
            loadImage(cropped_out_bitmap);
        }


    }

    /**
     * direction is 1 for a right turn and -1 for a left turn.
     */
    private void onRotateClicked(int direction) {
        new RotateTask().execute(direction);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop_out, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.item_rotate_right:
                onRotateClicked(1);
                break;
            case R.id.item_rotate_left:
                onRotateClicked(-1);
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    private class RotateTask extends AsyncTask<Integer, Integer, Bitmap> {


        @Override
        protected Bitmap doInBackground(Integer... integers) {
            int direction = integers[0];
            if (direction < 0) {
                // A left turn becomes three right quarter turns: -1 becomes 3, giving a 270-degree
                // rotation, which looks the same as 90 degrees to the left.
                direction = -direction * 3;
            }
            mRotation = mRotation + direction;
            // From 0, a left turn gives (0 + 3) % 4 = 3, and a right turn after that gives (3 + 1)
            // % 4 = 0.
            mRotation = mRotation % 4;

            Matrix matrix = new Matrix();
            // the bitmap is already rotated, so only the new step is applied
            matrix.postRotate(direction * 90);

            Bitmap scaledBm = Bitmap.createScaledBitmap(cropped_out_bitmap, cropped_out_bitmap.getWidth(), cropped_out_bitmap.getHeight(), true);
            // A 90- or 270-degree matrix swaps the width and height of the result.
            cropped_out_bitmap = Bitmap.createBitmap(scaledBm, 0, 0, scaledBm.getWidth(), scaledBm.getHeight(), matrix, true);
            // Rotation updates only the bitmap store; unlike the white-out, it saves no file and
            // changes no gallery path.
            if (mIsSinglePageScan) {
                CropImageActivity.sBitmapImage = cropped_out_bitmap;
            } else {
                CropActivity.croppedImage.set(CropActivity.sCurrentImageIndex, cropped_out_bitmap);
            }
            return cropped_out_bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            loadImage(cropped_out_bitmap);
        }
    }


}
