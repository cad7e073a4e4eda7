package com.ixnetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetia.TestSupport;
import com.kevin.summaryscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PickGalleryActivityTest {

    @Test
    public void addedPagesTakeThePickedImageAsTheirThumbnail() throws Exception {
        PickGalleryActivity activity = Robolectric.buildActivity(PickGalleryActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_gallery);
        TestSupport.waitUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.imgAdd).performClick();
        TestSupport.waitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.imgAdd).performClick();
        TestSupport.waitUntil(() -> grid.getChildCount() == 3);
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.page_number)).getText().toString());
        assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.page_number)).getText().toString());
        assertEquals("3", ((CustomGallery) grid.getAdapter().getItem(2)).id);

        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        grid.getChildAt(1).findViewById(R.id.imgAdd).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        assertEquals(image.getPath(), ((CustomGallery) grid.getAdapter().getItem(1)).sdcardPath);
        TestSupport.waitUntil(() -> grid.getChildAt(1).findViewById(R.id.page_number).getVisibility() == View.INVISIBLE
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.imgQueue)).getDrawable() != null);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.page_number).getVisibility());
    }
}
