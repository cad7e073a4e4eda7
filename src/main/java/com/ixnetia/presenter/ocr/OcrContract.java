/*
 * Declares the calls between the OCR screen and its presenter for uploading scanned text with its
 * path.
 */
package com.ixnetia.presenter.ocr;

import android.support.annotation.NonNull;

import com.ixnetia.domain.model.texttracking.UploadScanTextResponse;
import com.ixnetia.presenter.common.BasePresenter;
import com.ixnetia.presenter.common.BaseView;

/**
 * MVP contract for the OCR screen (scan text upload)
 */
public interface OcrContract {
    interface View extends BaseView<Presenter> {
        void showUploadScanTextSuccess(@NonNull UploadScanTextResponse response);
        /**
         * Receives the use case error code that the presenter forwards from onError.
         */
        void showUploadScanTextFail(int statusCodeError);
    }

    interface Presenter extends BasePresenter {
        void uploadScanText(String scanText, String scanPath);
    }
}
