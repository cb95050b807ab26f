package com.valranex.dmd.entity.doctor;

import java.io.Serializable;

/**
 * What a share shows: title, text, thumbnail URL and the page URL. Serializable because a post
 * (Entity_Post.share_box) carries one.
 */
public class Entity_Share implements Serializable {
    private String share_title;
    private String share_content;
    private String share_image_url;
    private String share_url;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_image_url() {
        return share_image_url;
    }

    public String getShare_url() {
        return share_url;
    }
}
