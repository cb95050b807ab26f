package com.valranex.dmd.entity.other;

/**
 * Result of an upload: the stored file's id (an integer as a string) and its URL.
 */
public class Entity_LoadPic {
    private String id;
    private String path;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
