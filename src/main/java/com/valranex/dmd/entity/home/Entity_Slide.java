package com.valranex.dmd.entity.home;

/**
 * One slide of the home page banner. target_type "1" opens slide_url in the H5 page titled
 * slide_title; other values do nothing on a tap.
 */
public class Entity_Slide {
    private String pic_url;
    private String target_type;
    private String slide_url;
    private String slide_title;

    public String getPic_url() {
        return pic_url;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getSlide_url() {
        return slide_url;
    }

    public String getSlide_title() {
        return slide_title;
    }
}
