/*
 * Reflection-based binder. ViewInject picks a ViewFinder that resolves ids against the target's
 * dialog, activity or root view. inject then walks the class hierarchy, setting each @ViewInject
 * field and, when asked, attaching one shared click listener per @ClickEvent method. Views that
 * cannot be found are logged and skipped; only a field-access failure throws. Fragments, popups
 * and holders must already have their view, because getRootView reads it at call time.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.other.ViewInjectHelp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解注入：把 @ViewInject 字段赋为布局中对应的 View，并把 @ClickEvent 方法设为对应 View 的点击事件。
 * 目标可以是 Activity、Fragment（使用 getView() 的根布局）、BaseDialog、Dialog、View（自定义控件）、
 * ViewHolder、PopupWindow、ViewInjectHelp。目标类及其父类（到 android / java 的类为止）中声明的注解都会处理。
 * id 名（strId / strIds）通过 getIdentifier 在应用包中查找。
 */
public class AnnotationUtil {
    /**
     * Log tag for lookups that find no view and for unsupported target types.
     */
    protected static final String TAG = "AnnotationUtil";

    /**
     * 按目标的类型找到根布局后注入
     *
     * @param target      要注入的对象
     * @param isBindEvent 是否同时绑定 @ClickEvent 点击事件
     */
    public static void ViewInject(final Object target, boolean isBindEvent) {
        // A null target is ignored without logging.
        if (target == null)
            return;
        // Each branch captures the target in an anonymous ViewFinder, so find resolves ids through
        // that object's own findViewById and names through its context.
        ViewFinder finder;
        // BaseDialog is checked first, so it uses its own getContext and findViewById ahead of the
        // general Dialog branch.
        if (target instanceof BaseDialog) {
            final BaseDialog dialog = (BaseDialog) target;
            finder = new ViewFinder(dialog.getContext()) {
                @Override
                View find(int id) {
                    return dialog.findViewById(id);
                }
            };
        } else if (target instanceof Activity) {
            final Activity activity = (Activity) target;
            finder = new ViewFinder(activity) {
                @Override
                View find(int id) {
                    return activity.findViewById(id);
                }
            };
        } else if (target instanceof Dialog) {
            final Dialog dialog = (Dialog) target;
            finder = new ViewFinder(dialog.getContext()) {
                @Override
                View find(int id) {
                    return dialog.findViewById(id);
                }
            };
        } else {
            // Every other type goes through getRootView. An unsupported type gives a null root, so
            // each lookup returns null and each annotated member is logged as missing.
            finder = rootFinder(getRootView(target));
        }
        inject(target, finder, isBindEvent);
    }

    /**
     * 在给定的根布局中注入
     */
    public static void ViewInject(Object target, View root, boolean isBindEvent) {
        // For callers that already hold the root view, such as a layout inflated by hand; the
        // target's own type is not examined.
        if (target != null)
            inject(target, rootFinder(root), isBindEvent);
    }

    protected static View getRootView(Object target) {
        View root = null;
        // Fragment.getView() stays null until the fragment's view is created, so injecting earlier
        // finds nothing.
        if (target instanceof View)
            root = (View) target;
        else if (target instanceof Fragment)
            root = ((Fragment) target).getView();
        else if (target instanceof RecyclerView.ViewHolder)
            root = ((RecyclerView.ViewHolder) target).itemView;
        else if (target instanceof PopupWindow)
            root = ((PopupWindow) target).getContentView();
        else if (target instanceof ViewInjectHelp)
            root = ((ViewInjectHelp) target).getView();
        else
            Log.e(TAG, "不支持注入的类型:" + target.getClass().getName());
        return root;
    }

    protected static ViewFinder rootFinder(final View root) {
        // With no root the finder falls back to the application context, so findByName can still
        // resolve id names.
        return new ViewFinder(root != null ? root.getContext() : null) {
            @Override
            View find(int id) {
                return root != null ? root.findViewById(id) : null;
            }
        };
    }

    protected static void inject(Object target, ViewFinder finder, boolean isBindEvent) {
        // Walks from the concrete class upward, so members declared in base classes are handled
        // too, subclass first. The walk stops at the first framework class.
        for (Class<?> cls = target.getClass(); cls != null && !isSystemClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null)
                    injectField(target, field, viewInject, finder);
            }
            if (isBindEvent) {
                for (Method method : cls.getDeclaredMethods()) {
                    ClickEvent clickEvent = method.getAnnotation(ClickEvent.class);
                    if (clickEvent != null)
                        bindClick(target, method, clickEvent, finder);
                }
            }
        }
    }

    /**
     * The prefix check ends the walk at Android and JDK classes, so their members are never
     * scanned.
     */
    protected static boolean isSystemClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }

    protected static void injectField(Object target, Field field, ViewInject viewInject, ViewFinder finder) {
        View view = null;
        // The first id that resolves wins; for value {a, b} with only b in the layout, b is
        // injected.
        for (int id : viewInject.value()) {
            view = finder.find(id);
            if (view != null)
                break;
        }
        // strId is used only when value is empty, so a value list that finds nothing never falls
        // back to the name.
        if (view == null && viewInject.value().length == 0 && viewInject.strId().length() > 0)
            view = finder.findByName(viewInject.strId());
        // A missing view leaves the field at its old value and is only logged.
        if (view == null) {
            Log.e(TAG, "未找到注入的View:" + target.getClass().getName() + "." + field.getName());
            return;
        }
        try {
            // setAccessible lets private fields be written.
            field.setAccessible(true);
            field.set(target, view);
        } catch (IllegalAccessException e) {
            // A field whose type cannot hold the found View makes Field.set throw
            // IllegalArgumentException, which is not caught here.
            throw new IllegalStateException("注入失败:" + field, e);
        }
    }

    protected static void bindClick(final Object target, final Method method, ClickEvent clickEvent, ViewFinder finder) {
        // One listener object is shared by every view this method is bound to; the clicked view
        // arrives as v.
        method.setAccessible(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A method with no parameters is invoked bare; any other method gets the
                    // clicked view as its single argument, so it must take exactly one parameter
                    // that accepts a View.
                    if (method.getParameterTypes().length == 0)
                        method.invoke(target);
                    else
                        method.invoke(target, v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so the handler's own unchecked exception
                    // leaves onClick unchanged; a checked cause is wrapped in RuntimeException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException)
                        throw (RuntimeException) cause;
                    if (cause instanceof Error)
                        throw (Error) cause;
                    throw new RuntimeException(cause);
                }
            }
        };
        // Ids from value and names from strIds are both bound; a view named twice just gets the
        // same listener again.
        for (int id : clickEvent.value())
            setClick(target, method, finder.find(id), listener);
        for (String strId : clickEvent.strIds())
            setClick(target, method, finder.findByName(strId), listener);
    }

    protected static void setClick(Object target, Method method, View view, View.OnClickListener listener) {
        if (view != null)
            view.setOnClickListener(listener);
        else
            Log.e(TAG, "未找到点击事件的View:" + target.getClass().getName() + "." + method.getName());
    }

    /**
     * 按 id 查找 View；id 名在 context 的包中解析
     */
    protected abstract static class ViewFinder {
        protected final Context context;

        ViewFinder(Context context) {
            // A null context falls back to the application-wide context, so findByName has
            // something to resolve names with.
            this.context = context != null ? context : AFiyFrame.$();
        }

        abstract View find(int id);

        /**
         * 按 id 名查找；应用包中没有该 id 时返回 null
         */
        View findByName(String idName) {
            // getIdentifier returns 0 for an unknown name, and that becomes null here instead of
            // being passed to find.
            int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            return id != 0 ? find(id) : null;
        }
    }
}
