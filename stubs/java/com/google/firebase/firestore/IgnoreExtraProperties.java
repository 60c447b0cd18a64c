// Stand-in for com.google.firebase.firestore.IgnoreExtraProperties (Firestore, not served): document fields without a
// matching property are ignored by the object mapper (which ignores them for every class).
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
