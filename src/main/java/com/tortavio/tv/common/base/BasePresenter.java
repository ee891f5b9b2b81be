package com.tortavio.tv.common.base;

/** Presenter of an MVP contract: its view calls start() once it is ready to show data. */
public interface BasePresenter {

    /** Begins loading what the view shows. */
    void start();
}
