package com.obriria.getfit.utils;

/**
 * Told when downloaded content has been written to the database.
 */
public interface DbListener {

    void onDbUpdate();
}
