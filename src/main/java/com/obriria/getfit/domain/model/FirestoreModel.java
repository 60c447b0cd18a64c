/*
 * Base for Firestore-mapped models. The document id sits in an excluded field, unknown properties
 * are ignored, and withId sets the id and returns this typed as the subtype.
 */
package com.obriria.getfit.domain.model;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class FirestoreModel {
	@Exclude public String id;

	public <T extends FirestoreModel> T withId(final String id) {
		this.id = id;
		return (T) this;
	}
}
