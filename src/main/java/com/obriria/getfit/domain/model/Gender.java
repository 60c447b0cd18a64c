/*
 * Each gender has a capitalised identifier from getFabricIdentifier and a lowercase one from
 * getApiIdentifier.
 */
package com.obriria.getfit.domain.model;

public enum Gender {
	MALE,
	FEMALE,
	NONE;

	public String getFabricIdentifier() {
		switch (this) {
			case MALE:
				return "Male";
			case FEMALE:
				return "Female";
			case NONE:
				return "None";
		}
		// Reached only if a constant has no case, and it returns the same text as NONE.
		return "None";
	}

	public String getApiIdentifier() {
		switch (this) {
			case MALE:
				return "male";
			case FEMALE:
				return "female";
			case NONE:
				return "none";
		}
		return "none";
	}
}
