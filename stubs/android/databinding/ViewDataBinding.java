// Stand-in for the Android data-binding runtime (android.databinding, library AAR), written for this project.
package android.databinding;

import android.util.SparseArray;
import android.view.View;

/**
 * A binding for one inflated view tree. No classes are generated here, so every binding is this
 * generic one: it holds the root view and the values given to {@link #setVariable}.
 */
public class ViewDataBinding {
    private final View mRoot;
    private final SparseArray<Object> mVariables = new SparseArray<>();

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Stores the value for a variable id (a BR id); a later call with the same id replaces it.
     *
     * @return always true, since a generic binding accepts every variable
     */
    public boolean setVariable(int variableId, Object value) {
        mVariables.put(variableId, value);
        return true;
    }

    /**
     * Applies pending bindings now. A generic binding has no layout expressions; its variables
     * take effect in setVariable, so nothing is left pending.
     */
    public void executePendingBindings() {
    }
}
