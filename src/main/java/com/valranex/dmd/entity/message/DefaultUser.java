package com.valranex.dmd.entity.message;

import cn.jiguang.imui.commons.models.IUser;

/**
 * The sender of a chat message as the message list shows it: id, display name and avatar (a URL
 * or an "R.mipmap.x"/"R.drawable.x" name, see MyImageLoader).
 */
public class DefaultUser implements IUser {
    private String id;
    private String displayName;
    private String avatar;

    public DefaultUser(String id, String displayName, String avatar) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }
}
