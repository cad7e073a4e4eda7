package com.ixnetia.presenter.ocr;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixnetia.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OcrActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    private static void upload(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrActivity.class)
                .putExtra("bundle_key_document_text", text).putExtra("bundle_key_scan_path", "/scans/page.jpg");
        Robolectric.buildActivity(OcrActivity.class, intent).setup();
    }

    @Test
    public void eachUploadIsStoredAndAnswered() throws Exception {
        upload("First page");
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String first = ShadowToast.getTextOfLatestToast();
        upload("The second page");
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        String second = ShadowToast.getTextOfLatestToast();
        assertTrue(first, first.matches("Upload \\d+ stored, 10 characters"));
        assertTrue(second, second.matches("Upload \\d+ stored, 15 characters"));
        assertNotEquals(first.split(" ")[1], second.split(" ")[1]);
    }

    @Test
    public void anEmptyTextIsRefused() throws Exception {
        upload("");
        TestSupport.waitUntil(() -> "Upload failed: 400".equals(ShadowToast.getTextOfLatestToast()));
    }
}
