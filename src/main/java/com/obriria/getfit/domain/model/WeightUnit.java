/*
 * Weight units KG and LB, plus NONE as a third value.
 */
package com.obriria.getfit.domain.model;

public enum WeightUnit {
	KG,
	LB,
	NONE
}
