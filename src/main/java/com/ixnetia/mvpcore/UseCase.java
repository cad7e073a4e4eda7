/*
 * The contract between UseCaseHandler and each task: the handler calls executeUseCase on a pool
 * thread and re-posts to the main thread whatever the callback receives.
 */
package com.ixnetia.mvpcore;

/**
 * One piece of work that a presenter hands to the UseCaseHandler. Q is its request value, P its
 * response value.
 */
public abstract class UseCase<Q, P> {

    /**
     * Runs on a worker thread; it ends by calling either onSuccess or onError of the callback.
     */
    protected abstract void executeUseCase(Q requestValue, UseCaseCallback<P> callback);

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        /**
         * For the back-end use cases this is an HTTP status or BackendUseCase.ERROR_NO_CONNECTION.
         */
        void onError(int errorCode);
    }
}
