/*
 * Class-level annotation with slide-to-close settings that reflection can read at runtime; because
 * it is @Inherited, subclasses of an annotated class report it too.
 */
package com.dorvatro.klmvideo.base.swipeback.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SlideToClose {
    boolean enable() default true;

    int minVelocity() default 2000;

    int shadowStartColor() default 0x00000000;

    int shadowEndColor() default 0x50000000;


}
