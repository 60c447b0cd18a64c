/*
 * Program states ACTIVE, NEW and CONTINUE, plus NONE as a fourth value.
 */
package com.obriria.getfit.domain.model;

public enum ProgramStatus {
	ACTIVE,
	NEW,
	CONTINUE,
	NONE
}
