package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入：AnnotationUtil.ViewInject 把布局中对应 id 的 View 赋给该字段。
 * value 给出资源 id（给出多个时取第一个找得到的）；没有 value 时用 strId，按 id 名在应用包中查找。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int[] value() default {};

    String strId() default "";
}
