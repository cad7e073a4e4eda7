/*
 * Declares the calls between the document grid screen and its presenter for reading and writing a
 * trial count keyed by email and SKU. Each request method has a matching success callback, which
 * receives the domain response, and a failure callback, which receives an error code.
 */
package com.ixnetia.presenter.documentgrid;

import android.support.annotation.NonNull;

import com.ixnetia.domain.model.trialusage.GetTrialCountResponse;
import com.ixnetia.domain.model.trialusage.SetTrialCountResponse;
import com.ixnetia.presenter.common.BasePresenter;
import com.ixnetia.presenter.common.BaseView;

/**
 * MVP contract for the document grid screen (trial count tracking)
 */
public interface DocumentGridContract {
    /**
     * Success callbacks receive non-null responses; failures receive the use case error code
     * unchanged.
     */
    interface View extends BaseView<Presenter> {
        void setLoading(boolean active);
        void showSetTrialCountSuccess(@NonNull SetTrialCountResponse response);
        void showSetTrialCountFail(int errorCode);
        void showGetTrialCountSuccess(@NonNull GetTrialCountResponse response);
        void showGetTrialCountFail(int errorCode);
    }

    interface Presenter extends BasePresenter {
        void setTrialCount(@NonNull String email, @NonNull String sku);
        void getTrialCount(@NonNull String email, @NonNull String sku);
    }

}
