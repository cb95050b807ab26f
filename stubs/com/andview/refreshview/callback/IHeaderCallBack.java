// Stand-in for the XRefreshView library (com.andview.refreshview), written for this project.
package com.andview.refreshview.callback;

/**
 * What a refresh header view must answer. {@link com.andview.refreshview.XRefreshView} calls these
 * as the pull-down gesture and the refresh go through their states.
 */
public interface IHeaderCallBack {
    /** Back to rest: not pulled far enough, or the header has been put away after a refresh. */
    void onStateNormal();

    /** Pulled past the header height: releasing now starts a refresh. */
    void onStateReady();

    /** The refresh has started and the header stays in view. */
    void onStateRefreshing();

    /** The refresh has ended; the header stays for the pinned time, then goes away. */
    void onStateFinish(boolean success);

    /**
     * The header moved.
     *
     * @param headerMovePercent offset divided by the header height (1.0 = fully shown)
     * @param offsetY           how far the header is pulled down, in pixels
     * @param deltaY            change since the last call, in pixels
     */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    /** Time in milliseconds of the last finished refresh. */
    void setRefreshTime(long lastRefreshTime);

    /** The header has gone fully out of view. */
    void hide();

    /** The header starts to come into view. */
    void show();

    /** Height in pixels the header must be pulled to be ready; 0 or less means its measured height. */
    int getHeaderHeight();
}
