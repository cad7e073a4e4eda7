/*
 * Posts the recognised text and its image path as scanText and scanPath to the scan-texts
 * endpoint. Reads the answer's integer id and length into an UploadScanTextResponse.
 */
package com.ixnetia.domain.usecase;

import com.ixnetia.domain.model.texttracking.UploadScanTextResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a scan's recognised text and the path of its image to the back end.
 */
public class UploadScanText extends BackendUseCase<UploadScanText.RequestValue, UploadScanText.ResponseValue> {

    public UploadScanText(String backendUrl) {
        super(backendUrl + "scan-texts");
    }

    @Override
    protected String[] getFields(RequestValue requestValue) {
        // Either value may be null, since OcrActivity passes whatever its extras held;
        // BackendUseCase then leaves that field out of the body.
        return new String[]{"scanText", requestValue.mScanText, "scanPath", requestValue.mScanPath};
    }

    @Override
    protected ResponseValue parseResponse(JSONObject answer) throws JSONException {
        // getInt throws when a key is missing or can't be read as an int, and the caller then sees
        // ERROR_NO_CONNECTION.
        return new ResponseValue(new UploadScanTextResponse(answer.getInt("id"), answer.getInt("length")));
    }

    public static final class RequestValue {
        private final String mScanText;
        private final String mScanPath;

        public RequestValue(String scanText, String scanPath) {
            mScanText = scanText;
            mScanPath = scanPath;
        }
    }

    public static final class ResponseValue {
        private final UploadScanTextResponse mResponse;

        public ResponseValue(UploadScanTextResponse response) {
            mResponse = response;
        }

        public UploadScanTextResponse getResponse() {
            return mResponse;
        }
    }
}
