/** A short tour of the library: builds the root, then a few entities, printing what each computed. */
public class Example {
    public static void main(String[] args) {
        // start() must run first, because the kinds 49 and 181 below read the world, player and
        // store that it hangs off the root.
        BattleEngine.start();

        // A number as text, compared by content with the same number given as a short.
        Entity text = new Entity(-42, 120);
        // A kind-120 text keeps its digits as bytes closed by a 0, so the print stops at
        // lengthOfCString rather than printing that 0.
        byte[] bytes = (byte[]) text.slots[0];
        System.out.println("text: " + new String(bytes, 0, CityLogic.lengthOfCString(bytes)));
        System.out.println("equals the short -42: " + text.equals(new Entity((short) -42))
                + ", equals 42: " + text.equals(new Entity((short) 42)));

        // Kind 20 builds a kind-58 child, which builds kind 190, which builds kind 205.
        Entity twenty = new Entity(20);
        Entity child = (Entity) twenty.slots[16];
        Entity grandchild = (Entity) child.slots[0];
        System.out.println("chain: " + twenty.kind + " -> " + child.kind + " -> " + grandchild.kind
                + " -> " + ((Entity) grandchild.slots[5]).kind);

        // Kind 49 from an entity in state 3: 21 plus twice the level of the player's item.
        Entity banded = new Entity(new Entity((byte) 3, 172), 49);
        // slots[6] is the fields array, so index 2 here is the third field.
        System.out.println("kind 49 field 2: " + ((int[]) banded.slots[6])[2]);

        // Kind 181 takes the store's first agent.
        Entity taker = new Entity(181);
        System.out.println("kind 181 state: " + taker.state + ", agent: " + ((Agent) taker.slots[0]).value);
    }
}
