/*
 * Tab model for the tab layout library's CustomTabEntity that carries only a title.
 */
package com.bradatec.AFiyFrame.entity.other;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有标题、没有图标的 Tab
 */
public class TabEntity implements CustomTabEntity {
    protected String title;
    /**
     * Nothing in this class assigns the icon fields, so both icon getters return 0.
     */
    protected int selectedIcon;
    protected int unSelectedIcon;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
