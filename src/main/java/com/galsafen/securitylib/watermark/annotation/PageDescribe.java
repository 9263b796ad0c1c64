/*
 * Attaches a description string to types, readable by reflection at run time; a default text
 * applies when desc is omitted.
 */
package com.galsafen.securitylib.watermark.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能 页面用途描述注解类
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface PageDescribe {

  String desc() default "没有注明界面用途";
}
