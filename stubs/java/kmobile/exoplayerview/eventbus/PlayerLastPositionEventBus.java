package kmobile.exoplayerview.eventbus;

/**
 * Stand-in for the maker's player library: posted by the player when it closes.
 */
public class PlayerLastPositionEventBus {
    private final long lastPosition;
    private final long total;

    public PlayerLastPositionEventBus(long lastPosition, long total) {
        this.lastPosition = lastPosition;
        this.total = total;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public long getTotal() {
        return total;
    }
}
