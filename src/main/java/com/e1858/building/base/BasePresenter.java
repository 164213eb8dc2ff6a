/*
 * Lifecycle contract: BaseFragment calls start in onResume, stop in onPause.
 */
package com.e1858.building.base;

public interface BasePresenter {

    void start();

    void stop();
}
