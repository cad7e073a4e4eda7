package com.ixnetia.presenter.common;

/**
 * Generic MVP interface for views.
 *
 * @param <T>   a {@link BasePresenter} to inject to this {@link BaseView}
 */
public interface BaseView<T extends BasePresenter> {

    /**
     * Presenters call this from their constructors to register themselves with the view.
     */
    void setPresenter(T presenter);

}
