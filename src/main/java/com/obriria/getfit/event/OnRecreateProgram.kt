/*
 * Holds one read-only flag, fixed when the instance is built.
 */
package com.obriria.getfit.event

class OnRecreateProgram(val isRecreate : Boolean)
