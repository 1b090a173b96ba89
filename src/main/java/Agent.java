/** An agent of the store (kind 139); it keeps the int it was built with. */
public final class Agent {
    public int value;

    /**
     * The int is kept exactly as given, with no range check.
     */
    public Agent(int i) {
        value = i;
    }
}
