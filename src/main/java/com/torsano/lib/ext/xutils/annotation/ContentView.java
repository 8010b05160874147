/*
 * Class-level annotation carrying one int value, kept at runtime so reflection can read it.
 */
package com.torsano.lib.ext.xutils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.TYPE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {

    int value();
}
