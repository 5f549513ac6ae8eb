/*
 * Runtime class annotation that SwipeBackHelper reads through reflection. Because it is
 * @Inherited, a subclass of an annotated fragment gets its settings.
 */
package com.dorvatro.klmvideo.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SwipeBack {

    // When false, the helper passes false to setEnable for that fragment.
    boolean enable() default true;

    int shadowStartColor() default 0x00000000;

    int shadowEndColor() default 0x50000000;

    int minVelocity() default 2000;
}
