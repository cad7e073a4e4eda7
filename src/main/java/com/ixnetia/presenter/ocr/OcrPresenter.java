/*
 * Connects the OCR view to the UploadScanText use case. The constructor rejects null dependencies
 * and registers itself with the view. uploadScanText packs the text and path into a request value
 * and runs it through the UseCaseHandler. The callback passes either the unwrapped response or the
 * error code to the view. start does nothing.
 */
package com.ixnetia.presenter.ocr;

import android.support.annotation.NonNull;
import android.support.v4.util.Preconditions;

import com.ixnetia.domain.usecase.UploadScanText;
import com.ixnetia.mvpcore.UseCase;
import com.ixnetia.mvpcore.UseCaseHandler;

/**
 * Presenter for the OCR screen
 */
public class OcrPresenter implements OcrContract.Presenter {
    @NonNull private final UseCaseHandler mUseCaseHandler;
    @NonNull private final OcrContract.View mView;
    @NonNull private final UploadScanText mUploadScanText;

    public OcrPresenter(@NonNull OcrContract.View view,
                        @NonNull UseCaseHandler useCaseHandler,
                        @NonNull UploadScanText uploadScanText) {
        mView = Preconditions.checkNotNull(view);
        mUseCaseHandler = Preconditions.checkNotNull(useCaseHandler);
        mUploadScanText = Preconditions.checkNotNull(uploadScanText);
        // Called last so the view only receives a presenter whose fields are all set.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void uploadScanText(String scanText, String scanPath) {
        // The parameters are not checked here; they go into the request value as given.
        mUseCaseHandler.execute(mUploadScanText, new UploadScanText.RequestValue(scanText, scanPath),
                new UseCase.UseCaseCallback<UploadScanText.ResponseValue>() {
                    @Override
                    public void onSuccess(UploadScanText.ResponseValue response) {
                        mView.showUploadScanTextSuccess(response.getResponse());
                    }

                    @Override
                    public void onError(int errorCode) {
                        mView.showUploadScanTextFail(errorCode);
                    }
                });
    }
}
