/*
 * Pairs the question screen's view and presenter: the presenter takes source text in getQuestion,
 * and the view shows a loading state, then either the response or an integer error code.
 */
package com.ixnetia.presenter.qna;

import android.support.annotation.NonNull;

import com.ixnetia.domain.model.qna.GetQuestionResponse;
import com.ixnetia.presenter.common.BasePresenter;
import com.ixnetia.presenter.common.BaseView;

public interface GetQuestionContract {
    interface View extends BaseView<Presenter> {

        void setLoading(boolean isActive);

        void showGetQuestionSuccess(GetQuestionResponse response);

        void showGetQuestionFail(int errorCode);
    }

    interface Presenter extends BasePresenter {
        void getQuestion(@NonNull String text);
    }
}
