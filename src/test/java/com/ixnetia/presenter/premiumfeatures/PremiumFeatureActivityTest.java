package com.ixnetia.presenter.premiumfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.ixnetia.TestSupport;
import com.kevin.summaryscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PremiumFeatureActivityTest {

    private static PremiumFeatureActivity openWhenBillingIsReady() throws Exception {
        PremiumFeatureActivity activity = Robolectric.buildActivity(PremiumFeatureActivity.class).setup().get();
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("PremiumFeatureActivity").stream()
                .anyMatch(log -> log.msg.equals("onBillingInitialized")));
        return activity;
    }

    private static Button button(PremiumFeatureActivity activity, int row) {
        return activity.findViewById(row).findViewById(R.id.btn_purchase);
    }

    @Test
    public void withoutPlayBillingAllThreeFeaturesStayForSale() throws Exception {
        PremiumFeatureActivity activity = openWhenBillingIsReady();
        assertEquals("Premium features", activity.getSupportActionBar().getTitle());
        int[] rows = {R.id.layout_multi_page_scan, R.id.layout_qna, R.id.layout_speed_reading};
        String[] titles = {"Multi-page scanning", "Q&A", "Speed reading"};
        for (int i = 0; i < rows.length; i++) {
            View row = activity.findViewById(rows[i]);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.text_feature_title)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.image_feature_icon)).getDrawable());
            assertTrue(button(activity, rows[i]).isEnabled());
            assertEquals("Buy", button(activity, rows[i]).getText().toString());
        }
    }

    @Test
    public void ownedAndJustBoughtProductsAreMarkedPurchased() throws Exception {
        final List<String> bought = new ArrayList<>();
        final Binder binder = new Binder();
        IInAppBillingService billing = (IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    Bundle answer = new Bundle();
                    if (method.getName().equals("getPurchases") && "inapp".equals(args[2])) {
                        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(
                                "{\"productId\":\"summary.scanner.iab.qna\",\"purchaseState\":0}")));
                        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList("")));
                    } else if (method.getName().startsWith("getBuyIntent")) {
                        bought.add((String) args[2]);
                    }
                    return method.getName().equals("asBinder") ? binder
                            : method.getReturnType() == int.class ? Integer.valueOf(0) : answer;
                });
        binder.attachInterface(billing, IInAppBillingService.class.getName());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), binder);

        PremiumFeatureActivity activity = openWhenBillingIsReady();
        assertFalse(button(activity, R.id.layout_qna).isEnabled());
        assertEquals("Purchased", button(activity, R.id.layout_qna).getText().toString());
        assertTrue(button(activity, R.id.layout_multi_page_scan).isEnabled());

        button(activity, R.id.layout_multi_page_scan).performClick();
        button(activity, R.id.layout_speed_reading).performClick();
        assertEquals(Arrays.asList("summary.scanner.iab.multipagescanning", "in.app.purchase.1"), bought);

        activity.onProductPurchased("in.app.purchase.1", null);
        assertFalse(button(activity, R.id.layout_speed_reading).isEnabled());
        assertEquals("Purchased", button(activity, R.id.layout_speed_reading).getText().toString());
        assertTrue(button(activity, R.id.layout_multi_page_scan).isEnabled());
    }
}
