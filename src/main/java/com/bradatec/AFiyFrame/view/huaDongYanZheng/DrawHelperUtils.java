/*
 * Appends a half-circle bulge or dent to an android.graphics.Path between two points that share an
 * x or a y coordinate. It is built from two cubic Bézier curves that meet at the point one radius
 * away from the midpoint. The caller owns the Path and must already have its current point at
 * startPoint, since each cubicTo starts from the path's last point.
 */
package com.bradatec.AFiyFrame.view.huaDongYanZheng;

import android.graphics.Path;
import android.graphics.PointF;

public class DrawHelperUtils {

    /**
     * Distance of each control point from its arc end, as a fraction of the radius; filletHeight
     * is this times the radius.
     */
    private static final float FACTOR = 0.55191505F;


    /**
     * @param startPoint 开始点
     * @param endPoint   结束点
     * @param path       path
     * @param outer      向外凸出还是向内凹进
     */
    public static void drawPartCircle(PointF startPoint, PointF endPoint, Path path, boolean outer) {
        PointF centerPoint = new PointF(startPoint.x + (endPoint.x - startPoint.x) / 2, startPoint.y + (endPoint.y - startPoint.y) / 2);
        // Half the distance between the points: for (0,0) to (0,100) the midpoint is (0,50), the
        // radius 50 and filletHeight about 27.6.
        float radius = (float) Math.sqrt(Math.pow(centerPoint.x - startPoint.x, 2) + Math.pow(centerPoint.y - startPoint.y, 2));
        float dx;
        float dy;
        float filletHeight = FACTOR * radius;
        float control1X;
        float control1Y;
        float center1X;
        float center1Y;
        float control2X;
        float control2Y;
        float endX;
        float endY;


        // Exact float equality picks the branch: points on one vertical line come here, and every
        // other pair goes to the horizontal branch, whose math assumes equal y.
        if (startPoint.x == endPoint.x) {//处于左边或者右边
            boolean isTopToBottom = endPoint.y - startPoint.y > 0;
            //判断方向  -1: 下往上          1: 上往下
            int direction = isTopToBottom ? 1 : -1;
            if (outer) {
                // Example (0,0) to (0,100), outer: direction 1, apex (50,50), controls
                // (27.6,0),(50,22.4) then (50,77.6),(27.6,100), bulging toward +x; the inner case
                // mirrors each x offset toward -x.
                dx = (direction * radius);
                dy = 0;
                control1X = direction * filletHeight + startPoint.x;
                control1Y = startPoint.y;
                center1X = direction * radius + centerPoint.x;
                center1Y = centerPoint.y - (direction * filletHeight);
                control2X = direction * radius + centerPoint.x;
                control2Y = direction * filletHeight + centerPoint.y;
                endX = direction * filletHeight + endPoint.x;
                endY = endPoint.y;
            } else {
                dx = -(direction * radius);
                dy = 0;
                control1X = startPoint.x - direction * filletHeight;
                control1Y = startPoint.y;
                center1X = centerPoint.x - direction * radius;
                center1Y = centerPoint.y - (direction * filletHeight);
                control2X = centerPoint.x - direction * radius;
                control2Y = direction * filletHeight + centerPoint.y;
                endX = endPoint.x - direction * filletHeight;
                endY = endPoint.y;
            }
        } else {//处于上边或者下边
            boolean isLeftToRight = endPoint.x - startPoint.x > 0;
            //判断方向  -1: 右往左          1: 左往右
            int direction = isLeftToRight ? 1 : -1;

            if (outer) {
                dx = 0;
                // For (0,0) to (100,0), outer gives dy -50, so the apex is (50,-50), toward
                // smaller y; swapping the points flips direction and so the side.
                dy = -(direction * radius);
                control1X = startPoint.x;
                control1Y = startPoint.y - (direction * filletHeight);
                center1X = centerPoint.x - direction * filletHeight;
                center1Y = centerPoint.y - (direction * radius);
                control2X = direction * filletHeight + centerPoint.x;
                control2Y = centerPoint.y - (direction * radius);
                endX = endPoint.x;
                endY = endPoint.y - (direction * filletHeight);
            } else {
                dx = 0;
                dy = (direction * radius);
                control1X = startPoint.x;
                control1Y = direction * filletHeight + startPoint.y;
                center1X = centerPoint.x - direction * filletHeight;
                center1Y = direction * radius + centerPoint.y;
                control2X = direction * filletHeight + centerPoint.x;
                control2Y = direction * radius + centerPoint.y;
                endX = endPoint.x;
                endY = direction * filletHeight + endPoint.y;
            }
        }
        // The first curve ends at the midpoint plus (dx,dy); the second runs on to endPoint, which
        // becomes the path's current point.
        path.cubicTo(control1X, control1Y, center1X, center1Y, centerPoint.x+dx, centerPoint.y+dy);
        path.cubicTo(control2X, control2Y, endX, endY, endPoint.x, endPoint.y);

    }
}
