/*
 * Holds no state, so instances differ only by their type.
 */
package com.obriria.getfit.event

class OnTakeRest
