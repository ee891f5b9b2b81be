package com.tortavio.tv.common.base.view;

/**
 * A view with the loading / content / error states of one data type M, driven by presenter P.
 */
public interface LceView<M, P> {
    void setPresenter(P presenter);

    void showLoading();

    void showContent();

    void showError(String message);

    void setData(M data);
}
