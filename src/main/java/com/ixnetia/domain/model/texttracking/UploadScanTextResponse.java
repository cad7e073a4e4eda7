/*
 * Holds the two integers that UploadScanText reads from the answer's id and length keys; both are
 * final and set once in the constructor.
 */
package com.ixnetia.domain.model.texttracking;

/**
 * What the back end answers to an upload: the id it stored the text under and the text's length.
 */
public class UploadScanTextResponse {
    private final int mId;
    private final int mLength;

    public UploadScanTextResponse(int id, int length) {
        mId = id;
        mLength = length;
    }

    public int getId() {
        return mId;
    }

    public int getLength() {
        return mLength;
    }
}
