/*
 * Callback for reporting a received ETag per field, or unchanged content.
 */
package com.obriria.getfit;

public interface ETagCallback {

    void eTagReceived(String field, String eTag);

    void contentNotChanged(String field);
}
