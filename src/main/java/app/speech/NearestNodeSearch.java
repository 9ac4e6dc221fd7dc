/*
 * Finds the key nearest a touch point, accepting only keys within a radius derived from a touch
 * margin. Touches above the keyboard, where y is negative, get twice the squared radius.
 */
package app.speech;

public final class NearestNodeSearch extends KeyDetector {
    public final int squaredRadius;
    public final int doubleSquaredRadius;

    @Override
    public Key detectHitKey(int x, int y) {
        if (keyboard == null) {
            return null;
        }
        int touchX = x + correctionX;
        int touchY = y + correctionY;
        Key nearest = null;
        // The wider bound is chosen from the raw y, before correctionY is added.
        int maxDistance = (y < 0) ? doubleSquaredRadius : squaredRadius;
        // pick the key closest to the touch point within the allowed radius
        for (Key key : keyboard.keys) {
            int distance = key.squaredDistanceTo(touchX, touchY);
            // The bound shrinks to each closer hit, and the comparison is strict. Ties keep the
            // earlier key, and with margin 10 (squaredRadius 100) a key at squared distance
            // exactly 100 misses.
            if (distance < maxDistance) {
                maxDistance = distance;
                nearest = key;
            }
        }
        return nearest;
    }

    public NearestNodeSearch(float touchMarginPx) {
        // The int cast truncates, so margin 7.5 gives 56.25 and then 56.
        this.squaredRadius = (int) (touchMarginPx * touchMarginPx);
        this.doubleSquaredRadius = squaredRadius * 2;
    }
}
