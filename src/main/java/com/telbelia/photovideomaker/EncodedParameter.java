/*
 * A parameter annotation kept at run time, with a required value string and an encoded flag that
 * defaults to false.
 */
package com.telbelia.photovideomaker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodedParameter {
  boolean encoded() default false;

  String value();
}
