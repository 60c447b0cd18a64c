/*
 * Holds one read-only program id string, fixed at construction.
 */
package com.obriria.getfit.event

class ContinueProgram(val programId : String)
