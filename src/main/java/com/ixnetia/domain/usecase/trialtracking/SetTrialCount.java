/*
 * Posts an email and a sku to the trial-counts/use endpoint and reads the answer's count, which
 * DocumentGridActivity shows after its trial button is pressed. Every call is a separate POST, so
 * two presses send two requests.
 */
package com.ixnetia.domain.usecase.trialtracking;

import com.ixnetia.domain.model.trialusage.SetTrialCountResponse;
import com.ixnetia.domain.usecase.BackendUseCase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records one trial use of a product sku for an email; the back end answers with the raised count.
 */
public class SetTrialCount extends BackendUseCase<SetTrialCount.RequestValue, SetTrialCount.ResponseValue> {

    public SetTrialCount(String backendUrl) {
        super(backendUrl + "trial-counts/use");
    }

    @Override
    protected String[] getFields(RequestValue requestValue) {
        // Same pairs as GetTrialCount; a null email or sku is left out of the body.
        return new String[]{"email", requestValue.mEmail, "sku", requestValue.mSku};
    }

    @Override
    protected ResponseValue parseResponse(JSONObject answer) throws JSONException {
        // The count comes only from the answer; no local value is added to it.
        return new ResponseValue(new SetTrialCountResponse(answer.getInt("count")));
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
        private final SetTrialCountResponse mResponse;

        public ResponseValue(SetTrialCountResponse response) {
            mResponse = response;
        }

        public SetTrialCountResponse getResponse() {
            return mResponse;
        }
    }
}
