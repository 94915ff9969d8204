package physics;

/**
 * The desktop pet's throw: the speed that carries the pet over a distance (px) when a constant friction
 * slows it down to rest, v = sqrt(2 * a * d). Always >= 0; the caller gives the direction.
 */
public class FlingMath {
    /** Deceleration in px per frame squared. */
    public static final float FRICTION = 0.6f;

    public static float velocityOf(float distance) {
        return (float) Math.sqrt(2 * FRICTION * Math.abs(distance));
    }
}
