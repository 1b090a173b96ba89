/** A frame that views and kinds 49, 77 and 187 hold; only stored. */
public final class Frame {
}
