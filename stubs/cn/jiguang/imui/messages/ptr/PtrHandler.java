// Stand-in for the Aurora IMUI message-list library (cn.jiguang.imui), which is not served.
package cn.jiguang.imui.messages.ptr;

/**
 * Told when the user has pulled a PullToRefreshLayout far enough and let go. Call
 * PullToRefreshLayout.refreshComplete() when the work is done.
 */
public interface PtrHandler {
    void onRefreshBegin(PullToRefreshLayout layout);
}
