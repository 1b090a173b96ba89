/** One of the 500 agents that a kind-136 entity holds; only built and stored. */
public final class Agent2 {
}
