/** A grid that kinds 48 and 173 hold; only stored. */
public final class Grid {
}
