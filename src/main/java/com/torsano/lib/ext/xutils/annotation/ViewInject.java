/*
 * Field annotation kept at runtime that holds an int value and an optional parentId, which
 * defaults to 0.
 */
package com.torsano.lib.ext.xutils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.FIELD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    int value();

    int parentId() default 0;
}
