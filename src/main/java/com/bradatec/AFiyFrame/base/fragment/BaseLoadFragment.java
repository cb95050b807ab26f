/*
 * Delays a one-time load until both onBind and onTopStack have happened, in either order, then
 * calls loadTopStackData on each later arrival at the top.
 */
package com.bradatec.AFiyFrame.base.fragment;

public abstract class BaseLoadFragment extends BaseFragment {
    protected boolean isToTopStack = false;
    protected boolean isToBind = false;
    protected boolean isFirstLoadData = false;
    protected boolean isFirstToTop = true;

    @Override
    public void onBind() {
        super.onBind();
        isToBind = true;
        if (isToTopStack && !isFirstLoadData) {
            loadOnceTopStackData();
        }

    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        isToTopStack = true;
        if (isToBind && !isFirstLoadData) {
            loadOnceTopStackData();
        }
        if (!isFirstToTop) {
            if (isFirstLoadData) {
                loadTopStackData();
            }
        }
        isFirstToTop = false;
    }

    public void loadTopStackData() {

    }

    public void loadOnceTopStackData() {
        // Overrides must call super; otherwise the flag stays false and the one-time load repeats
        // on each onTopStack.
        isFirstLoadData = true;
    }


}
