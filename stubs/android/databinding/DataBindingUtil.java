// Stand-in for the Android data-binding runtime (android.databinding, library AAR), written for this project.
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Creates bindings for plain inflated views. A view keeps one binding: binding it again returns
 * the same object while that binding is still referenced.
 */
public class DataBindingUtil {
    // Weak values: a binding holds its root, so a strong value would keep the key alive.
    private static final Map<View, WeakReference<ViewDataBinding>> sBindings = new WeakHashMap<>();

    private DataBindingUtil() {
    }

    /**
     * Returns the binding of the given root view, making one if it has none. Null gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        if (root == null) {
            return null;
        }
        synchronized (sBindings) {
            WeakReference<ViewDataBinding> ref = sBindings.get(root);
            ViewDataBinding binding = ref == null ? null : ref.get();
            if (binding == null) {
                binding = new ViewDataBinding(root);
                sBindings.put(root, new WeakReference<>(binding));
            }
            return (T) binding;
        }
    }

    /**
     * Sets the layout as the activity's content and binds its root, the last child of the
     * content frame.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        int count = content.getChildCount();
        return count == 0 ? null : DataBindingUtil.<T>bind(content.getChildAt(count - 1));
    }
}
