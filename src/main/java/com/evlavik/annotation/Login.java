/*
 * Type-level annotation, kept at runtime, carrying one boolean element.
 */
package com.evlavik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记类是否需要登录，默认需要登录
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Login {
    boolean needLogin() default true;
}
