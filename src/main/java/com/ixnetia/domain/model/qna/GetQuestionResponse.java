/*
 * Holds the list that GetQuestion parses from the back end's answer, in answer order, as given and
 * without copying.
 */
package com.ixnetia.domain.model.qna;

import java.util.List;

/**
 * The questions that the back end made from a text.
 */
public class GetQuestionResponse {
    private final List<QuestionModel> mQuestions;

    public GetQuestionResponse(List<QuestionModel> questions) {
        mQuestions = questions;
    }

    public List<QuestionModel> getGetQuestionResponse() {
        return mQuestions;
    }
}
