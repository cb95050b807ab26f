// Stand-in for the FlycoTabLayout library (com.flyco.tablayout), written for this project.
package com.flyco.tablayout.listener;

/** Told when the user taps a tab. */
public interface OnTabSelectListener {
    /** Another tab became the current one. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
