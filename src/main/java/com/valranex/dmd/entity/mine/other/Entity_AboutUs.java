/*
 * Read-only holder of four strings; nothing here assigns them, so each stays null until the object
 * is filled from outside.
 */
package com.valranex.dmd.entity.mine.other;

/**
 * The about-us text and the company's contact data.
 */
public class Entity_AboutUs {
    private String description;
    private String company_name;
    private String tel;
    private String email;

    public String getDescription() {
        return description;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }
}
