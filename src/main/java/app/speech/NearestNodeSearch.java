package app.speech;

import com.google.android.gms.internal.ads.f1_2;

public final class NearestNodeSearch extends f1_2 {
    public final int squaredRadius;
    public final int doubleSquaredRadius;

    @Override
    public Key a(int touchA, int touchB) {
        Keyboard keyboard = (Keyboard) e;
        if (keyboard == null) {
            return null;
        }
        int touchX = touchA + c;
        int touchY = touchB + d;
        Key nearest = null;
        int maxDistance = (touchB < 0) ? doubleSquaredRadius : squaredRadius;
        // pick the key closest to the touch point within the allowed radius
        for (Key key : keyboard.keys) {
            int distance = key.squaredDistanceTo(touchX, touchY);
            if (distance < maxDistance) {
                maxDistance = distance;
                nearest = key;
            }
        }
        return nearest;
    }

    public NearestNodeSearch(float touchMarginPx) {
        // Distances stay squared, so no roots are needed; a 10.5 px margin gives 110, doubled 220.
        this.squaredRadius = (int) (touchMarginPx * touchMarginPx);
        this.doubleSquaredRadius = squaredRadius * 2;
    }
}
