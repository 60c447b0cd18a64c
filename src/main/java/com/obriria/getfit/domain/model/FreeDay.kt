/*
 * Mutable record of a program id, a long time value and a position.
 */
package com.obriria.getfit.domain.model

class FreeDay(var programId: String,var time: Long, var position: Int) {

}
