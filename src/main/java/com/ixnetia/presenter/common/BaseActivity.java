/*
 * Gives each screen one loading dialog, created on demand and dropped when hidden, so repeated
 * calls with the same flag do nothing.
 */
package com.ixnetia.presenter.common;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.kevin.summaryscanner.R;

/**
 * The AppCompat base of the screens, with their shared loading dialog.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog mPdLoading;

    public void setLoadingDialog(boolean isActive) {
        if (isActive && mPdLoading == null) {
            mPdLoading = new ProgressDialog(this, R.style.MyDialog);
            mPdLoading.getWindow().setGravity(Gravity.CENTER);
            mPdLoading.show();
            // The custom layout is set after show(), once the dialog has built its own content, so
            // that it replaces that content.
            mPdLoading.setContentView(getLayoutInflater().inflate(R.layout.custom_progress_dialog, null));
        } else if (!isActive && mPdLoading != null) {
            mPdLoading.dismiss();
            // Clearing the field lets the next true call build a fresh dialog.
            mPdLoading = null;
        }
    }
}
