/*
 * Turns a request for questions into one GetQuestion use-case run through the injected
 * UseCaseHandler, then forwards the outcome to the view. The constructor registers itself with the
 * view, so the view holds its presenter as soon as construction returns. start does nothing. On
 * success the response object is passed on unchanged; on error only the integer code is forwarded.
 */
package com.ixnetia.presenter.qna;

import android.support.annotation.NonNull;

import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.ixnetia.domain.usecase.GetQuestion;
import com.ixnetia.mvpcore.UseCase;
import com.ixnetia.mvpcore.UseCaseHandler;

public class GetQuestionPresenter implements GetQuestionContract.Presenter{

    private final GetQuestionContract.View mView;
    private final GetQuestion mGetQuestion;

    private final UseCaseHandler mUseCaseHandler;

    public GetQuestionPresenter(
            @NonNull GetQuestionContract.View view,
            @NonNull UseCaseHandler useCaseHandler,
            @NonNull GetQuestion getQuestion) {
        mView = Preconditions.checkNotNull(view);
        mUseCaseHandler = Preconditions.checkNotNull(useCaseHandler);
        mGetQuestion = Preconditions.checkNotNull(getQuestion);
        // Called last, after every field is set, so a view that calls back into the presenter sees
        // it fully built.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getQuestion(@NonNull String sourceData) {
        // Loading is switched on here, but this class never switches it off; the view's success
        // and failure handlers do that themselves.
        mView.setLoading(true);
        mUseCaseHandler.execute(mGetQuestion, new GetQuestion.RequestValue(sourceData),
                new UseCase.UseCaseCallback<GetQuestion.ResponseValue>() {
                    @Override
                    public void onSuccess(GetQuestion.ResponseValue response) {
                        mView.showGetQuestionSuccess(response.getResponse());
                    }

                    @Override
                    public void onError(int errorCode) {
                        mView.showGetQuestionFail(errorCode);
                    }
                });
    }
}
