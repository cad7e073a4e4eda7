package com.ixnetia.presenter.common;

/**
 * Generic MVP interface for presenters.
 */
public interface BasePresenter {

    /**
     * Entry point for presenter work; both presenters here leave it empty.
     */
    void start();

}
