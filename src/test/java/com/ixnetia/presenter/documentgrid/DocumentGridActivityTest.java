package com.ixnetia.presenter.documentgrid;

import android.content.Intent;
import android.widget.TextView;

import com.ixnetia.TestSupport;
import com.kevin.summaryscanner.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentGridActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    private static DocumentGridActivity open(String email, String sku) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentGridActivity.class)
                .putExtra("email", email).putExtra("sku", sku);
        return Robolectric.buildActivity(DocumentGridActivity.class, intent).setup().get();
    }

    private static void waitForCount(DocumentGridActivity activity, String count) throws Exception {
        final TextView shown = activity.findViewById(R.id.text_trial_count);
        TestSupport.waitUntil(() -> count.contentEquals(shown.getText()));
    }

    @Test
    public void trialUsesRaiseTheCountThatTheBackEndKeeps() throws Exception {
        String email = "reader" + System.nanoTime() + "@example.com";
        DocumentGridActivity activity = open(email, "summary.scanner.iab.qna");
        waitForCount(activity, "0");
        activity.findViewById(R.id.btn_use_trial).performClick();
        waitForCount(activity, "1");
        activity.findViewById(R.id.btn_use_trial).performClick();
        waitForCount(activity, "2");

        waitForCount(open(email, "summary.scanner.iab.qna"), "2");
        waitForCount(open(email, "in.app.purchase.1"), "0");
    }

    @Test
    public void aRefusedRequestShowsItsStatusCode() throws Exception {
        open(null, "summary.scanner.iab.qna");
        TestSupport.waitUntil(() -> "Trial count failed: 400".equals(ShadowToast.getTextOfLatestToast()));
    }
}
