/*
 * Holds the integer that GetTrialCount reads from the answer's count key; it is final and set
 * once.
 */
package com.ixnetia.domain.model.trialusage;

/**
 * The trial count that the back end holds for an email and a sku.
 */
public class GetTrialCountResponse {
    private final int mCount;

    public GetTrialCountResponse(int count) {
        mCount = count;
    }

    public int getCount() {
        return mCount;
    }
}
