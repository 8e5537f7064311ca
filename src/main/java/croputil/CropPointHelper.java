/*
 * Maps the four corners of a crop quadrilateral onto a picture that is turned in quarter steps
 * clockwise, then scales them. Each quarter step is applied separately, and the picture size is
 * swapped after each step. The result keeps the corner order of the input.
 */
package croputil;

import android.graphics.Point;

/**
 * Crop corners after the picture they lie on is turned.
 */
public class CropPointHelper {

    /**
     * The corners xy (x0, y0, ... x3, y3, in the order top left, top right, bottom right, bottom
     * left) of a width x height picture after it is turned clockwise by degree (a multiple of 90)
     * and scaled by scale, again in that order.
     */
    public static Point[] rotatePoints(int degree, float scale, int[] xy, int width, int height) {
        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new Point(xy[i * 2], xy[i * 2 + 1]);
        }
        // The quarter count is normalised into 0 to 3, so negative angles work as well: −90 gives
        // ((−1 % 4) + 4) % 4 = 3 clockwise turns. Integer division drops any remainder, so 135
        // counts as a single turn.
        int turns = ((degree / 90) % 4 + 4) % 4;
        int w = width, h = height;
        for (int t = 0; t < turns; t++) {
            Point[] turned = new Point[4];
            for (int i = 0; i < 4; i++) {
                // (x, y) on a w x h picture lands on (h - y, x) of the h x w one; the corner that
                // was bottom left becomes top left.
                turned[(i + 1) % 4] = new Point(h - points[i].y, points[i].x);
            }
            points = turned;
            int tmp = w;
            w = h;
            h = tmp;
        }
        for (Point p : points) {
            // Scaling happens after all turns, so it applies to coordinates on the turned picture.
            // Math.round on a float gives the nearest int.
            p.x = Math.round(p.x * scale);
            p.y = Math.round(p.y * scale);
        }
        return points;
    }
}
