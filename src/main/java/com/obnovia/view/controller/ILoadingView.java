package com.obnovia.view.controller;

/**
 * A view that can show and hide a loading indicator while a request runs.
 */
public interface ILoadingView {

    void showLoading();

    void hideLoading();
}
