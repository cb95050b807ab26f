package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件绑定：AnnotationUtil.ViewInject 给 value（资源 id）与 strIds（id 名）对应的每个 View 设置点击监听，
 * 点击时调用该方法，参数为被点击的 View（方法也可以没有参数）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickEvent {
    int[] value() default {};

    String[] strIds() default {};
}
