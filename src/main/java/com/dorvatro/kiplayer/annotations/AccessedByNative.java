/*
 * Marks fields that native code reads or writes; CLASS retention keeps the mark in class files but
 * hides it from runtime reflection.
 */
package com.dorvatro.kiplayer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface AccessedByNative {
}
