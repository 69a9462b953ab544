// Stand-in for LitePal (org.litepal, an Android ORM that no registry serves): the members the smart-lock SDK calls, keeping rows in memory per model class. Conditions are "column = ?" terms joined by "and".
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean unique() default false;

    boolean nullable() default true;

    boolean ignore() default false;
}
