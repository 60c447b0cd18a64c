package com.obriria.getfit.network;

/**
 * Declares no endpoints; the interface has no members.
 */
public interface ProgramAPI {
}
