/*
 * Connects the document grid view to two trial count use cases. The constructor rejects null
 * dependencies and then registers itself with the view. Each request method wraps email and SKU in
 * the use case's request value and runs it through the UseCaseHandler. The callback unwraps the
 * response for the view's success method or passes the error code to the view's failure method.
 */
package com.ixnetia.presenter.documentgrid;

import android.support.annotation.NonNull;
import android.support.v4.util.Preconditions;

import com.ixnetia.domain.usecase.trialtracking.GetTrialCount;
import com.ixnetia.domain.usecase.trialtracking.SetTrialCount;
import com.ixnetia.mvpcore.UseCase;
import com.ixnetia.mvpcore.UseCaseHandler;

/**
 * Presenter for the document grid screen
 */
public class DocumentGridPresenter implements DocumentGridContract.Presenter {
    @NonNull private final UseCaseHandler mUseCaseHandler;
    @NonNull private final DocumentGridContract.View mView;
    @NonNull private final SetTrialCount mSetTrialCount;
    @NonNull private final GetTrialCount mGetTrialCount;

    public DocumentGridPresenter(@NonNull DocumentGridContract.View view,
                                 @NonNull UseCaseHandler useCaseHandler,
                                 @NonNull SetTrialCount setTrialCount,
                                 @NonNull GetTrialCount getTrialCount) {
        // Preconditions.checkNotNull throws a NullPointerException on null and otherwise returns
        // its argument, so every field is non-null once construction succeeds.
        mView = Preconditions.checkNotNull(view);
        mUseCaseHandler = Preconditions.checkNotNull(useCaseHandler);
        mSetTrialCount = Preconditions.checkNotNull(setTrialCount);
        mGetTrialCount = Preconditions.checkNotNull(getTrialCount);
        // Runs after all fields are assigned, so a view that calls back into the presenter from
        // setPresenter sees a fully built object.
        mView.setPresenter(this);
    }

    /**
     * Does nothing; no data is loaded until one of the request methods is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void setTrialCount(@NonNull String email, @NonNull String sku) {
        // No loading state is set here, unlike getTrialCount.
        mUseCaseHandler.execute(mSetTrialCount, new SetTrialCount.RequestValue(email, sku),
                new UseCase.UseCaseCallback<SetTrialCount.ResponseValue>() {
                    @Override
                    public void onSuccess(SetTrialCount.ResponseValue response) {
                        // getResponse unwraps the domain SetTrialCountResponse that the view
                        // contract expects.
                        mView.showSetTrialCountSuccess(response.getResponse());
                    }

                    @Override
                    public void onError(int errorCode) {
                        mView.showSetTrialCountFail(errorCode);
                    }
                });
    }

    @Override
    public void getTrialCount(@NonNull String email, @NonNull String sku) {
        // Turns the view's loading state on before the request is dispatched; neither callback
        // below changes it.
        mView.setLoading(true);
        mUseCaseHandler.execute(mGetTrialCount, new GetTrialCount.RequestValue(email, sku),
                new UseCase.UseCaseCallback<GetTrialCount.ResponseValue>() {
                    @Override
                    public void onSuccess(GetTrialCount.ResponseValue response) {
                        mView.showGetTrialCountSuccess(response.getResponse());
                    }

                    @Override
                    public void onError(int errorCode) {
                        mView.showGetTrialCountFail(errorCode);
                    }
                });
    }
}
