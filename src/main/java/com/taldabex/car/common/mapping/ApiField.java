/*
 * Runtime field annotation whose value is the parameter name BaseRequest sends the field's value
 * under.
 */
package com.taldabex.car.common.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiField {
    public String value() default "";
}
