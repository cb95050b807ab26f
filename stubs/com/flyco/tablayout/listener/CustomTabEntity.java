// Stand-in for the FlycoTabLayout library (com.flyco.tablayout), written for this project.
package com.flyco.tablayout.listener;

/** One tab of a {@link com.flyco.tablayout.CommonTabLayout}: its title and optional icons. */
public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown on the selected tab above its title; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown on the other tabs above their title; 0 for none. */
    int getTabUnselectedIcon();
}
