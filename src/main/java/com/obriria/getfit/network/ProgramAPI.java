package com.obriria.getfit.network;

import java.util.List;

/**
 * The programs part of a response: each kind lists its programs (or their ids) through getAll.
 */
public interface ProgramAPI {
    List<?> getAll();
}
