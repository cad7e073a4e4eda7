/*
 * A lazily created singleton that runs each use case on a cached thread pool. It wraps the
 * caller's callback so that onSuccess and onError are re-posted through a main-looper Handler,
 * which lets callers touch views in their callbacks. Results arrive in the order the workers
 * finish, not necessarily in the order of the execute calls.
 */
package com.ixnetia.mvpcore;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs use cases off the UI thread and delivers their results back on it.
 */
public class UseCaseHandler {
    private static UseCaseHandler INSTANCE;
    /**
     * A cached pool starts a new thread when none is idle, so concurrent requests don't queue
     * behind each other.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized UseCaseHandler getInstance() {
        // The synchronized method keeps two threads from each creating an instance.
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler();
        }
        return INSTANCE;
    }

    public <Q, P> void execute(final UseCase<Q, P> useCase, final Q requestValue,
                               final UseCase.UseCaseCallback<P> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The use case calls this wrapper on the worker thread; the wrapper moves the
                // result onto the main thread.
                useCase.executeUseCase(requestValue, new UseCase.UseCaseCallback<P>() {
                    @Override
                    public void onSuccess(final P response) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response);
                            }
                        });
                    }

                    @Override
                    public void onError(final int errorCode) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(errorCode);
                            }
                        });
                    }
                });
            }
        });
    }
}
