// Replacement for the Firebase Realtime Database annotation: marks a class whose stored data may
// hold properties the class does not declare. The in-memory database keeps the objects
// themselves, so it only records the mark.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
