package com.ixnetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveViewUtilTest {

    @Test
    public void aSnapshotHasTheViewsSizeOnlyWhenStorageIsMounted() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 120, 40);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap snapshot = SaveViewUtil.saveScreen(view);
        assertEquals(120, snapshot.getWidth());
        assertEquals(40, snapshot.getHeight());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(SaveViewUtil.saveScreen(view));
    }
}
