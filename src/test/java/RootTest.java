/*
 * Checks kinds that read the root, world, player and store that BattleEngine.start() builds.
 * Before each test start() runs again, so every test sees a fresh root, parent and world; the
 * static children table and the singleton are not rebuilt. Tests that change the world call
 * start() in the middle to reset it, then read the new root's slots again.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Kinds that read the root that `BattleEngine.start()` builds. */
class RootTest {
    Entity root;
    Entity parent;
    Entity world;

    @BeforeEach
    void start() {
        // Rebuilds the root and reads its parent from slots[5] and its world from slots[17].
        BattleEngine.start();
        root = BattleEngine.root;
        parent = (Entity) root.slots[5];
        world = (Entity) root.slots[17];
    }

    @Test
    void storeAndKind181AndLaterWorlds() {
        Entity store = (Entity) root.slots[2];
        assertEquals(139, store.kind);
        assertEquals(255, store.level);
        Agent first = ((Agent[]) store.slots[1])[0];
        assertEquals(2, first.value);
        // The singleton is shared across tests, so its state is set to 0 here; the later check
        // that it is 1 can then only come from the kind-181 entity.
        CityLogic.getSingleton().state = 0;
        Entity taker = new Entity(181);
        assertSame(first, taker.slots[0]);
        assertEquals(9, taker.state);
        assertEquals(1, CityLogic.getSingleton().state);
        // A kind-29 entity built after start keeps the first world in slots[14].
        assertSame(world, new Entity(29).slots[14]);
    }

    int kind49(int state) {
        // Builds a kind-49 entity from a kind-172 entity in the given state, and returns field 2.
        return ((int[]) new Entity(new Entity((byte) state, 172), 49).slots[6])[2];
    }

    @Test
    void kind49BandsTheItemAndCachesIt() {
        Entity item = (Entity) ((Entity) world.slots[3]).slots[4];
        item.level = 4;
        item.count = 4;
        assertEquals(29, kind49(3));
        assertEquals(29, kind49(0));
        // Each start() makes a fresh player item, so the level and count set above do not carry
        // over to the next case.
        start();
        item = (Entity) ((Entity) world.slots[3]).slots[4];
        item.count = 4;
        assertEquals(30, kind49(4));
        start();
        assertEquals(23, kind49(5));
        start();
        ((Entity) ((Entity) world.slots[3]).slots[4]).level = 1;
        assertEquals(24, kind49(5));
        start();
        assertEquals(-1, kind49(6));
        // State 6 also writes -1 into the parent's ints[1].
        assertEquals(-1, ((int[]) parent.slots[0])[1]);
        assertEquals(1, kind49(0));
    }

    @Test
    void kind46SteersTheViewOnlyWhileTheParentCountIs0() {
        // The cells are read before the start() below, so the second check reads the new parent's
        // cells instead.
        int[] cells = (int[]) ((Entity) parent.slots[6]).slots[0];
        new Entity(new Entity(0), 46);
        assertArrayEquals(new int[]{19, 20, 9, 10, 1}, Arrays.copyOf(cells, 5));
        start();
        // With the new parent's count at 1, kind 46 leaves every cell at 0.
        parent.count = 1;
        new Entity(new Entity(0), 46);
        assertArrayEquals(new int[20], (int[]) ((Entity) parent.slots[6]).slots[0]);
    }

    @Test
    void kind145MarksTheRootOnlyWhenTheByteDiffers() {
        Entity same = new Entity(new Entity(0), new Agent(1), new Entity(0), (short) 1, (short) 2, (short) 3, (short) 4, (byte) 0);
        // A byte equal to the position leaves it and the root untouched; -5 differs, so it is
        // stored and the root's state becomes 1.
        assertEquals(0, ((short[]) same.slots[2])[1]);
        assertEquals(0, root.state);
        Entity other = new Entity(new Entity(0), new Agent(1), new Entity(0), (short) 1, (short) 2, (short) 3, (short) 4, (byte) -5);
        assertEquals(-5, ((short[]) other.slots[2])[1]);
        assertEquals(1, root.state);
    }

    @Test
    void kind148LevelFollowsTheAddedEntryAndKind12ItsChildren() {
        assertEquals(1, new Entity(world, true, 148).level);
        // Built with false, kind 12 leaves these slots null; put in as the world's player, it
        // changes the next kind-148 level from 1 to 0.
        Entity lone = new Entity(world, false, 12);
        for (int i : new int[]{1, 2, 3, 4, 6, 7}) {
            assertNull(lone.slots[i]);
        }
        world.slots[3] = lone;
        assertEquals(0, new Entity(world, true, 148).level);
        Entity player = new Entity(world, true, 12);
        assertSame(world, player.slots[5]);
        assertEquals(8000, ((int[]) player.slots[0])[1]);
        Entity k155 = (Entity) player.slots[2];
        assertEquals(155, k155.kind);
        assertEquals(500, ((Agent2[]) ((Entity) k155.slots[1]).slots[1]).length);
        assertEquals(202, ((Entity) k155.slots[0]).kind);
    }

    @Test
    void kind130FlagsTwoItemsAndViewsThemAll() {
        Entity owner = new Entity(0);
        Frame frame = new Frame();
        Entity e = new Entity(owner, frame, true, true, 0);
        Entity[] items = (Entity[]) e.slots[2];
        Entity[] views = (Entity[]) e.slots[0];
        int[] counts = {1, 1, 0, 0};
        int[] kinds = {168, 83, 167, 32};
        // The views reach the root's children list through dispatch, since the engine is not
        // paused.
        Vector dispatched = (Vector) BattleEngine.children.get(root);
        for (int i = 0; i < 4; i++) {
            assertEquals(counts[i], items[i].count);
            assertEquals(i, items[i].index);
            assertEquals(1, items[i].state);
            assertSame(owner, items[i].slots[0]);
            assertEquals(kinds[i], views[i].kind);
            assertSame(items[i], views[i].slots[0]);
            assertSame(frame, views[i].slots[1]);
            assertTrue(dispatched.contains(views[i]));
        }
    }

    @Test
    void kind199IsAttachedUnderTheRootUnlessZ2() {
        // The two calls differ only in their last flag, which decides whether the entity is
        // registered under the root.
        Entity attached = new Entity(new Entity(0), (byte) 1, (byte) 2, 3, true, false);
        Entity left = new Entity(new Entity(0), (byte) 1, (byte) 2, 3, true, true);
        Vector underRoot = (Vector) BattleEngine.children.get(root);
        assertTrue(underRoot.contains(attached));
        assertFalse(underRoot.contains(left));
    }
}
