/*
 * Height units CM and IN, plus NONE as a third value.
 */
package com.obriria.getfit.domain.model;

public enum HeightUnit {
	CM,
	IN,
	NONE
}
