/*
 * Shows three premium features (multi-page scanning, QnA and speed reading) with prices and
 * purchase buttons backed by the anjlab in-app billing library. onCreate builds the views before
 * starting billing. When billing is ready, the store listings fill in titles, descriptions and
 * prices. Owned products are then loaded, and their buttons are greyed out and disabled. A button
 * click starts a purchase whose result returns through onActivityResult to the billing processor,
 * which reports success via onProductPurchased. The three product ID strings are repeated in the
 * click listeners, the purchase switch and both lookup loops, and must match in all of them.
 */
package com.ixnetia.presenter.premiumfeatures;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.kevin.summaryscanner.R;
import com.ixnetia.presenter.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Display premium features with purchase buttons
 */
public class PremiumFeatureActivity extends BaseActivity implements BillingProcessor.IBillingHandler {
    private final String TAG = PremiumFeatureActivity.class.getSimpleName();
    /**
     * Created in initBilling and used by the purchase flow, the owned-products query and
     * onActivityResult.
     */
    private BillingProcessor mBillingProcessor;
    private TextView mTextMultiScanTitle, mTextMultiScanDesc;
    private TextView mTextQnATitle, mTextQnADesc;
    private TextView mTextSpeedReadingTitle, mTextSpeedReadingDesc;
    private Button mBtnMultiScanPurchase, mBtnQnAPurchase, mBtnSpeedReadingPurchase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_features);
        initActionBar();
        // initViews must run before initBilling so the text and button fields are assigned before
        // any billing callback writes to them.
        initViews();
        initBilling();
    }

    private void initBilling() {
        mBillingProcessor = BillingProcessor.newBillingProcessor(this,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        // Starts the connection to the billing service; once it is ready the library calls
        // onBillingInitialized on this handler.
        mBillingProcessor.initialize();
    }

    private void loadOwnedPurchased() {
        // Refreshes the library's record of owned products from Google Play before
        // listOwnedProducts reads it.
        mBillingProcessor.loadOwnedPurchasesFromGoogle();
        List<String> ownedProducts = mBillingProcessor.listOwnedProducts();
        // A null or empty list leaves every button enabled with its price text.
        if (ownedProducts != null && ownedProducts.size() > 0) {
            for (String product : ownedProducts) {
                Log.i(TAG, "Purchased item: " + product);
                // Any owned product other than these three IDs is only logged.
                if ("summary.scanner.iab.multipagescanning".equals(product)) {
                    Log.i(TAG, "Already purchased Multi scan, should change icon ");
                    updatePurchaseButton(mBtnMultiScanPurchase);
                } else if ("summary.scanner.iab.qna".equals(product)) {
                    Log.i(TAG, "Already purchased QnA, should change icon ");
                    updatePurchaseButton(mBtnQnAPurchase);
                } else if ("in.app.purchase.1".equals(product)) {
                    Log.i(TAG, "Already purchased Speed Reading, should change icon ");
                    updatePurchaseButton(mBtnSpeedReadingPurchase);
                }
            }
        }
    }

    /**
     * For example, an owned QnA product turns its button grey through a MULTIPLY color filter,
     * disables it and replaces the price text with the "already purchased" string.
     */
    private void updatePurchaseButton(@NonNull Button purchaseButton) {
        purchaseButton.getBackground().setColorFilter(ContextCompat
                .getColor(this, R.color.gray), PorterDuff.Mode.MULTIPLY);
        purchaseButton.setEnabled(false);
        purchaseButton.setText(getString(R.string.premium_feature_already_purchased));
    }

    private void initActionBar() {
        // Requires a support action bar from the activity theme, since every call here
        // dereferences getSupportActionBar.
        getSupportActionBar().setTitle(getString(R.string.premium_feature_title));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(this, R.color.progress_color)));
    }

    /**
     * The three feature blocks share the same child view IDs, so each lookup is scoped to its own
     * LinearLayout; an activity-wide findViewById would return only the first match.
     */
    private void initViews() {
        LinearLayout layoutMultiScan = (LinearLayout) findViewById(R.id.layout_multi_page_scan);
        LinearLayout layoutQnA = (LinearLayout) findViewById(R.id.layout_qna);
        LinearLayout layoutSpeedReading = (LinearLayout) findViewById(R.id.layout_speed_reading);
        ((ImageView) layoutMultiScan.findViewById(R.id.image_feature_icon))
                .setImageResource(R.drawable.ic_multiple_page_colored);
        ((ImageView) layoutQnA.findViewById(R.id.image_feature_icon))
                .setImageResource(R.drawable.ic_qna_colored);
        ((ImageView) layoutSpeedReading.findViewById(R.id.image_feature_icon))
                .setImageResource(R.drawable.ic_speed_reading_colored);

        mTextMultiScanTitle = (TextView) layoutMultiScan.findViewById(R.id.text_feature_title);
        mTextMultiScanDesc = (TextView) layoutMultiScan.findViewById(R.id.text_feature_description);
        mTextQnATitle = (TextView) layoutQnA.findViewById(R.id.text_feature_title);
        mTextQnADesc = (TextView) layoutQnA.findViewById(R.id.text_feature_description);
        mTextSpeedReadingTitle = (TextView) layoutSpeedReading.findViewById(R.id.text_feature_title);
        mTextSpeedReadingDesc = (TextView) layoutSpeedReading.findViewById(R.id.text_feature_description);

        mBtnMultiScanPurchase = (Button) layoutMultiScan.findViewById(R.id.btn_purchase);
        mBtnQnAPurchase = (Button) layoutQnA.findViewById(R.id.btn_purchase);
        mBtnSpeedReadingPurchase = (Button) layoutSpeedReading.findViewById(R.id.btn_purchase);

        // Each listener starts a purchase for the product ID of the block it belongs to.
        mBtnMultiScanPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseItem("summary.scanner.iab.multipagescanning");
            }
        });

        mBtnQnAPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseItem("summary.scanner.iab.qna");
            }
        });

        mBtnSpeedReadingPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseItem("in.app.purchase.1");
            }
        });
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Log.i(TAG, "onProductPurchased, productId: " + productId);
        // Product IDs other than these three fall through the switch without a default and change
        // nothing.
        switch (productId) {
            case "summary.scanner.iab.multipagescanning":
                updatePurchaseButton(mBtnMultiScanPurchase);
                break;

            case "summary.scanner.iab.qna":
                updatePurchaseButton(mBtnQnAPurchase);
                break;

            case "in.app.purchase.1":
                updatePurchaseButton(mBtnSpeedReadingPurchase);
                break;
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only logged; button states are refreshed only through loadOwnedPurchased or
        // onProductPurchased.
        Log.i(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Only logged; the buttons stay as they are, so the user can tap again.
        Log.e(TAG, "onBillingError, errorCode: " + errorCode);
    }

    @Override
    public void onBillingInitialized() {
        Log.i(TAG, "onBillingInitialized");
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add("summary.scanner.iab.multipagescanning");
        productIds.add("summary.scanner.iab.qna");
        productIds.add("in.app.purchase.1");
        // Requests store listings for all three product IDs in a single call.
        List<SkuDetails> skuDetails = mBillingProcessor.getPurchaseListingDetails(productIds);
        // With null details, the titles, descriptions and button texts keep their layout defaults.
        if (skuDetails != null) {
            updateProductView(skuDetails);
        }
        // Runs after updateProductView because both set the button text; in this order, "already
        // purchased" overwrites the price on owned items instead of the reverse.
        loadOwnedPurchased();
    }

    private void updateProductView(@NonNull List<SkuDetails> skuDetails) {
        // Listing entries whose product ID matches none of the three are skipped.
        for (SkuDetails skuDetail : skuDetails) {
            if ("summary.scanner.iab.multipagescanning".equals(skuDetail.productId)) {
                mTextMultiScanTitle.setText(skuDetail.title);
                mTextMultiScanDesc.setText(skuDetail.description);
                mBtnMultiScanPurchase.setText(skuDetail.priceText);
            } else if ("summary.scanner.iab.qna".equals(skuDetail.productId)) {
                mTextQnATitle.setText(skuDetail.title);
                mTextQnADesc.setText(skuDetail.description);
                mBtnQnAPurchase.setText(skuDetail.priceText);
            } else if ("in.app.purchase.1".equals(skuDetail.productId)) {
                mTextSpeedReadingTitle.setText(skuDetail.title);
                mTextSpeedReadingDesc.setText(skuDetail.description);
                mBtnSpeedReadingPurchase.setText(skuDetail.priceText);
            }
        }
    }

    private void purchaseItem(@NonNull final String productId) {
        // runOnUiThread runs the block at once when called on the UI thread, as it is from the
        // click listeners; from another thread it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Execute purchase " + productId);
                // Launches the Play purchase screen; its result comes back through
                // onActivityResult.
                mBillingProcessor.purchase(PremiumFeatureActivity.this, productId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor handles its own purchase results, which then reach
        // onProductPurchased or onBillingError; only results it does not handle go to the
        // superclass.
        if (!mBillingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
