/*
 * Kept at runtime so reflection can read the parameter name given for each marked field.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网络请求参数：标注请求类的字段，value 为提交时的参数名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestColumn {
    String value();
}
