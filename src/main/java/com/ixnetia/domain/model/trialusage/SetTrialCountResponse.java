/*
 * Holds the integer that SetTrialCount reads from the answer's count key after a use; it is final
 * and set once.
 */
package com.ixnetia.domain.model.trialusage;

/**
 * The trial count that the back end holds for an email and a sku.
 */
public class SetTrialCountResponse {
    private final int mCount;

    public SetTrialCountResponse(int count) {
        mCount = count;
    }

    public int getCount() {
        return mCount;
    }
}
