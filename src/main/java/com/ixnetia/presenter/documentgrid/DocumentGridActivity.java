/*
 * Reads email and sku from the intent, wires a DocumentGridPresenter, and asks it for the current
 * count at once; the trial button asks it to record another use. Results come back through the
 * View methods on the main thread and are written into text_trial_count. A failure is shown as a
 * toast carrying the error code.
 */
package com.ixnetia.presenter.documentgrid;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Preconditions;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetia.domain.model.trialusage.GetTrialCountResponse;
import com.ixnetia.domain.model.trialusage.SetTrialCountResponse;
import com.ixnetia.mvpcore.Injection;
import com.ixnetia.presenter.common.BaseActivity;
import com.kevin.summaryscanner.R;

/**
 * The trial-count part of the document grid: shows how often an account has tried a product, and
 * records one more try.
 */
public class DocumentGridActivity extends BaseActivity implements DocumentGridContract.View {
    private DocumentGridContract.Presenter mPresenter;
    private TextView mTextTrialCount;
    /**
     * Both stay null when the intent has no extras and are then passed on as they are.
     */
    private String mEmail;
    private String mSku;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_grid);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mEmail = getIntent().getExtras().getString("email");
            mSku = getIntent().getExtras().getString("sku");
        }
        mTextTrialCount = (TextView) findViewById(R.id.text_trial_count);
        findViewById(R.id.btn_use_trial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setTrialCount(mEmail, mSku);
            }
        });

        // The new presenter is not kept, so its constructor must call setPresenter; mPresenter is
        // used on the next line.
        new DocumentGridPresenter(this, Injection.provideUseCaseHandler(),
                Injection.provideSetTrialCount(getApplicationContext()),
                Injection.provideGetTrialCount(getApplicationContext()));
        mPresenter.getTrialCount(mEmail, mSku);
    }

    @Override
    public void setLoading(boolean active) {
        setLoadingDialog(active);
    }

    @Override
    public void showSetTrialCountSuccess(@NonNull SetTrialCountResponse response) {
        mTextTrialCount.setText(String.valueOf(response.getCount()));
    }

    @Override
    public void showSetTrialCountFail(int errorCode) {
        // trial_count_failed takes the code as its format argument: an HTTP status such as 500, or
        // -1 when the back end could not be reached or its answer read.
        Toast.makeText(this, getString(R.string.trial_count_failed, errorCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGetTrialCountSuccess(@NonNull GetTrialCountResponse response) {
        // Hides the dialog before the count or error is shown.
        setLoading(false);
        mTextTrialCount.setText(String.valueOf(response.getCount()));
    }

    @Override
    public void showGetTrialCountFail(int errorCode) {
        setLoading(false);
        Toast.makeText(this, getString(R.string.trial_count_failed, errorCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(DocumentGridContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null and otherwise returns its argument.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
