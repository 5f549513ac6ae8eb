/*
 * Marks methods invoked from native code, with an optional string value; CLASS retention keeps it
 * in class files, not visible to runtime reflection.
 */
package com.dorvatro.kiplayer.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    String value() default "";
}
