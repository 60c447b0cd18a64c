/*
 * Lifecycle and error hooks shared by every presenter that extends this interface.
 */
package com.obriria.getfit.presentation.presenters;

public interface BasePresenter {

    void start();

    void pause();

    void stop();

    void destroy();

    void onError(String message);
}
