/*
 * Wires an OcrPresenter, which must hand itself back through setPresenter before uploadScanText is
 * called on mPresenter. Both extras default to null when absent. A null text shows as an empty
 * view and is left out of the upload body.
 */
package com.ixnetia.presenter.ocr;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Preconditions;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetia.domain.model.texttracking.UploadScanTextResponse;
import com.ixnetia.mvpcore.Injection;
import com.ixnetia.presenter.common.BaseActivity;
import com.kevin.summaryscanner.R;

/**
 * Shows a scan's recognised text and uploads it, with the path of its image, when it opens.
 */
public class OcrActivity extends BaseActivity implements OcrContract.View {
    private OcrContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
        String scanText = null;
        String scanPath = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            scanText = getIntent().getExtras().getString("bundle_key_document_text");
            scanPath = getIntent().getExtras().getString("bundle_key_scan_path");
        }
        ((TextView) findViewById(R.id.text_scan_text)).setText(scanText);

        // The new presenter is not kept; only setPresenter stores it.
        new OcrPresenter(this, Injection.provideUseCaseHandler(),
                Injection.provideUploadScanText(getApplicationContext()));
        // Runs on every onCreate, so a re-created screen, for example after rotation, uploads
        // again.
        mPresenter.uploadScanText(scanText, scanPath);
    }

    @Override
    public void showUploadScanTextSuccess(@NonNull UploadScanTextResponse response) {
        // ocr_upload_success receives as format arguments the stored id and the text length the
        // back end counted.
        Toast.makeText(this, getString(R.string.ocr_upload_success, response.getId(),
                response.getLength()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUploadScanTextFail(int statusCodeError) {
        // statusCodeError is an HTTP status, or -1 when the back end could not be reached or its
        // answer read.
        Toast.makeText(this, getString(R.string.ocr_upload_failed, statusCodeError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(OcrContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
