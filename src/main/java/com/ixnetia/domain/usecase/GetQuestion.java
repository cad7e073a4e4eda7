/*
 * Posts a text as the single form field text to the questions endpoint and turns the answer's
 * questions array into QuestionModel objects. Each item needs a question string, an answer string
 * and an options array of strings. If a key is missing, the org.json getter throws, and
 * BackendUseCase reports that as ERROR_NO_CONNECTION.
 */
package com.ixnetia.domain.usecase;

import com.ixnetia.domain.model.qna.GetQuestionResponse;
import com.ixnetia.domain.model.qna.QuestionModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the back end for quiz questions made from a document's text.
 */
public class GetQuestion extends BackendUseCase<GetQuestion.RequestValue, GetQuestion.ResponseValue> {

    public GetQuestion(String backendUrl) {
        // The path is appended with no separator, so the base URL must end with '/'.
        super(backendUrl + "questions");
    }

    @Override
    protected String[] getFields(RequestValue requestValue) {
        // A null text leaves the request body empty, because BackendUseCase skips null values.
        return new String[]{"text", requestValue.mText};
    }

    @Override
    protected ResponseValue parseResponse(JSONObject answer) throws JSONException {
        List<QuestionModel> questions = new ArrayList<>();
        // An empty questions array gives an empty list, not an error.
        JSONArray items = answer.getJSONArray("questions");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            List<String> options = new ArrayList<>();
            JSONArray optionItems = item.getJSONArray("options");
            for (int j = 0; j < optionItems.length(); j++) {
                options.add(optionItems.getString(j));
            }
            questions.add(new QuestionModel(item.getString("question"), options, item.getString("answer")));
        }
        return new ResponseValue(new GetQuestionResponse(questions));
    }

    public static final class RequestValue {
        private final String mText;

        public RequestValue(String text) {
            mText = text;
        }
    }

    public static final class ResponseValue {
        private final GetQuestionResponse mResponse;

        public ResponseValue(GetQuestionResponse response) {
            mResponse = response;
        }

        public GetQuestionResponse getResponse() {
            return mResponse;
        }
    }
}
