/*
 * Holds one item of the answer's questions array as GetQuestion parses it: the question text, its
 * options in array order, and the answer string. The fields are final, but the options list is the
 * same one passed in.
 */
package com.ixnetia.domain.model.qna;

import java.util.List;

/**
 * One question with its choices; the answer is the text of the right choice.
 */
public class QuestionModel {
    private final String mQuestion;
    private final List<String> mOptions;
    private final String mAnswer;

    public QuestionModel(String question, List<String> options, String answer) {
        mQuestion = question;
        mOptions = options;
        mAnswer = answer;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public String getAnswer() {
        return mAnswer;
    }
}
