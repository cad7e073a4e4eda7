/*
 * Drives CropOutActivity under Robolectric in the two modes chosen by the is_single_scan extra.
 * Single-page edits go through CropImageActivity.sBitmapImage, and multi-page edits through
 * CropActivity's static lists at sCurrentImageIndex. Each test sets that static state, opens the
 * screen, and acts through a touch drag, a button or a menu item. Because the result arrives
 * later, it polls with TestSupport.waitUntil, then reads pixels or sizes to see which region
 * changed.
 */
package com.ixnetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.ixnetia.TestSupport;
import com.ixnetia.ocr.cropimage.CropImageActivity;
import com.kevin.summaryscanner.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NATIVE graphics mode gives bitmaps real pixels, so eraseColor, setPixel and getPixel behave as
 * on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropOutActivityTest {

    /**
     * The host's media store, reduced to what inserting an image and reading its path need.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Files in insertion order; the id of an inserted uri is its index in this list.
         */
        private final List<File> mFiles = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert only records the name, DISPLAY_NAME plus .jpg in the cache dir; no file is
            // created here.
            mFiles.add(new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg"));
            // The first insert gets id 0, the second id 1, and so on.
            return ContentUris.withAppendedId(uri, mFiles.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the caller's mode string into the flags that
            // ParcelFileDescriptor.open needs.
            return ParcelFileDescriptor.open(mFiles.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Ignores the projection and returns one row holding the DATA path, the column that
            // FileUtils.getRealPathFromURI reads.
            cursor.addRow(new Object[]{mFiles.get((int) ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Accepts every update as one changed row without storing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private static Bitmap page() {
        // 200 by 100, so a quarter turn shows as width 100, and the right half covers x 100 to
        // 199.
        Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.RED);
        return page;
    }

    private static CropOutActivity open(boolean singleScan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropOutActivity.class)
                .putExtra("is_single_scan", singleScan);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test touches them.
        return Robolectric.buildActivity(CropOutActivity.class, intent).setup().get();
    }

    /**
     * Drags on the crop view from one point of the bitmap to another, then blanks out the choice.
     */
    private static void blankOut(CropOutActivity activity, float left, float top, float right, float bottom) {
        CropImageView view = activity.findViewById(R.id.imge_preview);
        float[] points = {left, top, right, bottom};
        // mapPoints converts bitmap coordinates into view coordinates through the image matrix, so
        // the drag lands on the intended pixels whatever the scaling.
        view.getImageMatrix().mapPoints(points);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        // The up event comes 10 ms after the down event, making one drag from the first point to
        // the second.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, points[2], points[3], 0));
        activity.findViewById(R.id.btn_save_Crop).performClick();
    }

    @Test
    public void aChosenRectangleOfASinglePageTurnsWhite() throws Exception {
        final Bitmap page = page();
        CropImageActivity.sBitmapImage = page;
        blankOut(open(true), 20, 10, 80, 60);
        // Waits for a new bitmap object in the static field, so the test relies on the edit
        // replacing the page rather than drawing into it.
        TestSupport.waitUntil(() -> CropImageActivity.sBitmapImage != page);
        // (50, 30) lies inside the rectangle from (20, 10) to (80, 60); (150, 30) is to its right
        // and (50, 80) below it, so both stay red.
        assertEquals(Color.WHITE, CropImageActivity.sBitmapImage.getPixel(50, 30));
        assertEquals(Color.RED, CropImageActivity.sBitmapImage.getPixel(150, 30));
        assertEquals(Color.RED, CropImageActivity.sBitmapImage.getPixel(50, 80));
    }

    @Test
    public void aBlankedPageOfAMultiPageScanIsSavedAsAnImage() throws Exception {
        // Registers the provider under the media store authority, so the screen's inserts, opens
        // and queries there reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        final Bitmap page = page();
        // Index 1 holds the page being edited; index 0 is a separate red page that must stay as it
        // was.
        CropActivity.croppedImage = new ArrayList<>(Arrays.asList(page(), page));
        CropActivity.image_url = new ArrayList<>(Arrays.asList(new CustomGallery("1", null), new CustomGallery("2", null)));
        CropActivity.sCurrentImageIndex = 1;
        // Covers the right half, x 100 to 200, over the full height.
        blankOut(open(false), 100, 0, 200, 100);
        // The pixel checks below run once the path is set, so they assume the bitmap edit is
        // visible by then.
        TestSupport.waitUntil(() -> CropActivity.image_url.get(1).sdcardPath != null);
        assertEquals(Color.WHITE, CropActivity.croppedImage.get(1).getPixel(150, 50));
        assertEquals(Color.RED, CropActivity.croppedImage.get(1).getPixel(50, 50));
        // Page 0 staying red at the same point shows that only the page at sCurrentImageIndex
        // changed.
        assertEquals(Color.RED, CropActivity.croppedImage.get(0).getPixel(150, 50));
        String path = CropActivity.image_url.get(1).sdcardPath;
        // The path doubles as the failure message; a positive length shows that bytes were written
        // through openFile.
        assertTrue(path, path.endsWith(".jpg") && new File(path).length() > 0);
    }

    @Test
    public void rotatingTurnsThePageAQuarterEachWay() throws Exception {
        Bitmap page = page();
        // One blue corner pixel shows where the top-left corner ends up.
        page.setPixel(0, 0, Color.BLUE);
        CropImageActivity.sBitmapImage = page;
        CropOutActivity activity = open(true);
        final CropImageView view = activity.findViewById(R.id.imge_preview);

        shadowOf(activity).clickMenuItem(R.id.item_rotate_right);
        // A quarter turn swaps 200 by 100 to 100 by 200, so the preview's width reaching 100 marks
        // the turn as done.
        TestSupport.waitUntil(() -> ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 100);
        Bitmap right = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(200, right.getHeight());
        // Turning clockwise moves (0, 0) to x = old height - 1 - y = 99 and y = old x = 0.
        assertEquals(Color.BLUE, right.getPixel(99, 0));
        // The static page is replaced as well, not only the preview.
        assertEquals(100, CropImageActivity.sBitmapImage.getWidth());

        shadowOf(activity).clickMenuItem(R.id.item_rotate_left);
        TestSupport.waitUntil(() -> ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 200);
        // A left turn undoes the right one and brings the blue pixel back to (0, 0).
        assertEquals(Color.BLUE, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));

        CropActivity.croppedImage = new ArrayList<>(Arrays.asList(page(), page()));
        CropActivity.sCurrentImageIndex = 1;
        // In multi-page mode only the entry at sCurrentImageIndex in croppedImage turns; page 0
        // keeps width 200.
        shadowOf(open(false)).clickMenuItem(R.id.item_rotate_left);
        TestSupport.waitUntil(() -> CropActivity.croppedImage.get(1).getWidth() == 100);
        assertEquals(200, CropActivity.croppedImage.get(0).getWidth());
    }
}
