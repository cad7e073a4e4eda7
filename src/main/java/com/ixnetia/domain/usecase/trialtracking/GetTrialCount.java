/*
 * Posts an email and a sku to the trial-counts/get endpoint and reads back the answer's integer
 * count. It has the same fields and answer shape as SetTrialCount and differs only in its path.
 */
package com.ixnetia.domain.usecase.trialtracking;

import com.ixnetia.domain.model.trialusage.GetTrialCountResponse;
import com.ixnetia.domain.usecase.BackendUseCase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the trial count that the back end holds for an email and a product sku.
 */
public class GetTrialCount extends BackendUseCase<GetTrialCount.RequestValue, GetTrialCount.ResponseValue> {

    public GetTrialCount(String backendUrl) {
        // The path is appended with no separator, so the base URL must end with '/'.
        super(backendUrl + "trial-counts/get");
    }

    @Override
    protected String[] getFields(RequestValue requestValue) {
        // DocumentGridActivity passes its intent extras here, and they are null when absent; a
        // null email or sku is left out of the body rather than sent empty.
        return new String[]{"email", requestValue.mEmail, "sku", requestValue.mSku};
    }

    @Override
    protected ResponseValue parseResponse(JSONObject answer) throws JSONException {
        // The count is taken as the back end reports it; nothing here changes it.
        return new ResponseValue(new GetTrialCountResponse(answer.getInt("count")));
    }

    public static final class RequestValue {
        private final String mEmail;
        private final String mSku;

        public RequestValue(String email, String sku) {
            mEmail = email;
            mSku = sku;
        }
    }

    public static final class ResponseValue {
        private final GetTrialCountResponse mResponse;

        public ResponseValue(GetTrialCountResponse response) {
            mResponse = response;
        }

        public GetTrialCountResponse getResponse() {
            return mResponse;
        }
    }
}
