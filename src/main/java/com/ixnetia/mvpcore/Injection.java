/*
 * Hands out what the screens' presenters need: one shared UseCaseHandler, and a new use case on
 * each call for each back-end endpoint. Activities pass getApplicationContext(), and here the
 * context is used only to read the base URL string.
 */
package com.ixnetia.mvpcore;

import android.content.Context;

import com.ixnetia.domain.usecase.GetQuestion;
import com.ixnetia.domain.usecase.UploadScanText;
import com.ixnetia.domain.usecase.trialtracking.GetTrialCount;
import com.ixnetia.domain.usecase.trialtracking.SetTrialCount;
import com.kevin.summaryscanner.R;

/**
 * Builds the use cases for the screens, each pointed at the back end that R.string.backend_url
 * names.
 */
public class Injection {

    public static UseCaseHandler provideUseCaseHandler() {
        // Returns the same process-wide instance on every call, so all screens share one thread
        // pool and one main-thread Handler.
        return UseCaseHandler.getInstance();
    }

    public static GetQuestion provideGetQuestion(Context context) {
        return new GetQuestion(context.getString(R.string.backend_url));
    }

    public static UploadScanText provideUploadScanText(Context context) {
        return new UploadScanText(context.getString(R.string.backend_url));
    }

    public static SetTrialCount provideSetTrialCount(Context context) {
        return new SetTrialCount(context.getString(R.string.backend_url));
    }

    public static GetTrialCount provideGetTrialCount(Context context) {
        return new GetTrialCount(context.getString(R.string.backend_url));
    }
}
