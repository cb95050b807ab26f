/*
 * Callback for a tap on a post's picture; it receives the whole post entity.
 */
package com.valranex.dmd.adapter.home;

import com.valranex.dmd.entity.home.Entity_Post;

/**
 * 业务描述：帖子图片点击事件监听
 */
public interface OnPostPicListener
{
    void onPostPicClick(Entity_Post entity);
}
