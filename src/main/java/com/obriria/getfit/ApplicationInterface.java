/*
 * Callback for notifying the UI, passing a single name string.
 */
package com.obriria.getfit;

public interface ApplicationInterface {

    void notifyUI(String name);
}
