package com.bradatec.AFiyFrame.utils.net.net_Annotation;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 把对象上标了 @RequestColumn("名") 的字段（含父类的字段）放进请求参数。
 */
public class NetAnnotationUtil {

    /**
     * 父类的字段先放，子类同名参数覆盖父类的。值为 null 的参数不发送（从参数里去掉）；
     * File 和 byte[] 作为文件参数（请求变为 multipart），其他值按文字发送。
     *
     * @param request 接收参数的请求
     * @param obj     带注解字段的对象（通常就是 request 本身）
     */
    public static void IRequestToParmes(IRequest request, Object obj) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            classes.add(0, c);
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                RequestColumn column = field.getAnnotation(RequestColumn.class);
                if (column == null)
                    continue;
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(obj);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot read " + field, e);
                }
                String key = column.value();
                if (value == null)
                    request.getHttpRequestParameter().remove(key);
                else if (value instanceof File)
                    request.putFileParmeter(key, (File) value);
                else if (value instanceof byte[])
                    request.putBytesParmeter(key, (byte[]) value);
                else
                    request.putStringParmeter(key, String.valueOf(value));
            }
        }
    }
}
