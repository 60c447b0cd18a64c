/*
 * Keeps the caller's mutable list by reference; later changes show through.
 */
package com.obriria.getfit.event

class FinishActiveProgramEvent(val programIds : MutableList<String>)
