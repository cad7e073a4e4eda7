/*
 * Shared POST plumbing for the back-end use cases. executeUseCase asks the subclass for name/value
 * pairs, form-encodes them into the request body, sends them to the one URL fixed at construction,
 * and hands a 200 answer's JSON to the subclass's parseResponse. An IOException or JSONException
 * anywhere, including one from a failed parse, ends in onError with ERROR_NO_CONNECTION.
 */
package com.ixnetia.domain.usecase;

import com.ixnetia.mvpcore.UseCase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * A use case that the back end answers: its request goes out as form fields, its answer comes
 * back as JSON. An answer other than 200 reaches onError with its HTTP status.
 */
public abstract class BackendUseCase<Q, P> extends UseCase<Q, P> {
    /**
     * Passed to onError when the back end can't be reached or its answer can't be read.
     */
    public static final int ERROR_NO_CONNECTION = -1;

    /**
     * The full endpoint, which is the base URL plus the subclass's path, fixed for each instance.
     */
    private final String mUrl;

    protected BackendUseCase(String url) {
        mUrl = url;
    }

    /**
     * Names and values in turn; a null value is left out of the request.
     */
    protected abstract String[] getFields(Q requestValue);

    protected abstract P parseResponse(JSONObject answer) throws JSONException;

    @Override
    protected void executeUseCase(Q requestValue, UseCaseCallback<P> callback) {
        try {
            StringBuilder form = new StringBuilder();
            String[] fields = getFields(requestValue);
            // Steps by two, so getFields must return an even-length array with each name at i and
            // its value at i + 1. Example: {"text", "x y", "sku", null} gives "text=x+y&", because
            // the null sku is skipped.
            for (int i = 0; i < fields.length; i += 2) {
                if (fields[i + 1] != null) {
                    // Only the value is URL-encoded; names are written raw, so they must already
                    // be form-safe. Each pair ends with '&', which leaves a trailing '&', and a
                    // request with every value null sends an empty body.
                    form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // Setting doOutput makes HttpURLConnection send the body as a POST.
            connection.setDoOutput(true);
            // try-with-resources closes the stream, which ends the body before the response code
            // is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Blocks until the server answers; a refused connection has already thrown IOException
            // at getOutputStream.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onError(status);
                return;
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as one token.
                callback.onSuccess(parseResponse(new JSONObject(in.useDelimiter("\\A").next())));
            }
        } catch (IOException | JSONException e) {
            // Both failure kinds share one code, so to the caller a malformed answer looks the
            // same as no network.
            callback.onError(ERROR_NO_CONNECTION);
        }
    }
}
