/*
 * Builds entities of kinds that need no root and checks the kind each constructor picks, the slot
 * layout it leaves and the children it registers. The text helper checks the closing 0 of a text,
 * and the children helper reads BattleEngine's static table directly. That table is static and
 * nothing in these tests clears it, so each test builds fresh parents to keep its child counts
 * exact.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Kinds that need no root: tags, texts, arrays and the kinds that link entities. */
class EntityTest {
    static String text(Entity e) {
        byte[] b = (byte[]) e.slots[0];
        // Fails unless the text ends in a 0, and returns every byte before that last one.
        assertEquals(0, b[b.length - 1]);
        return new String(b, 0, b.length - 1);
    }

    static Vector children(Entity parent) {
        return (Vector) BattleEngine.children.get(parent);
    }

    @Test
    void tagsPickTheKindAndKind20Cascades() {
        // Tags 3, 50 and 188 all give kind 188, and an unknown tag 12345 falls back to kind 209.
        assertEquals(188, new Entity(3).kind);
        assertEquals(188, new Entity(50).kind);
        assertEquals(188, new Entity(188).kind);
        assertEquals(209, new Entity(12345).kind);
        Entity twenty = new Entity(20);
        Entity k58 = (Entity) twenty.slots[16];
        Entity k190 = (Entity) k58.slots[0];
        assertEquals(58, k58.kind);
        assertEquals(190, k190.kind);
        assertEquals(205, ((Entity) k190.slots[5]).kind);
        // The fields of the kind-190 entity, read from slots[6].
        assertArrayEquals(new int[]{75, 0, -1, 0}, (int[]) k190.slots[6]);
        // The kind-58 entity is registered as the first child of the kind-20 one, as well as being
        // held in its slots[16].
        assertSame(k58, children(twenty).elementAt(0));
    }

    @Test
    void kind23HoldsSixTextsAndReachesItsPlacementOnlyAsAChild() {
        Entity e = new Entity(23);
        for (Entity t : (Entity[]) e.slots[15]) {
            assertEquals("", text(t));
        }
        Vector kids = children(e);
        // Kind 23 registers four children, and the placement is the second.
        assertEquals(4, kids.size());
        Entity placement = (Entity) kids.elementAt(1);
        assertEquals(198, placement.kind);
        assertSame(e, placement.slots[0]);
        // The placement's box in x, y, w, h order, as setPlacement writes it.
        assertArrayEquals(new int[]{0, -96, 2, 1}, (int[]) placement.slots[1]);
        // The placement sits in none of the slots, so findSlot through the children table is the
        // only way to reach it.
        for (Object slot : e.slots) {
            assertNotSame(placement, slot);
        }
    }

    @Test
    void numbersBecomeDecimalTextsComparedByContent() {
        // Integer.MIN_VALUE becomes text without overflow.
        assertEquals("-2147483648", text(new Entity(Integer.MIN_VALUE, 120)));
        assertEquals("-7", text(new Entity((byte) -7, 120)));
        assertEquals("300", text(new Entity((short) 300)));
        // Bytes after the first 0 are dropped from a text.
        assertEquals("AB", text(new Entity(new byte[]{65, 66, 0, 67})));
        Entity five = new Entity(5, 120);
        Entity copy = new Entity(five, 120);
        // The copy has its own byte array yet is equal by content.
        assertNotSame(five.slots[0], copy.slots[0]);
        assertEquals(five, copy);
        assertEquals(five, new Entity((short) 5));
        assertNotEquals(five, new Entity(55, 120));
        // The same number given with kind 65 is not equal to the kind-120 text.
        assertNotEquals(five, new Entity(5, 65));
        // Two entities of kind 0 built separately are not equal.
        assertNotEquals(new Entity(0), new Entity(0));
    }

    @Test
    void arraysTakeTheirLengths() {
        Entity ints = new Entity(4, 9, 105);
        assertEquals(4, ((int[]) ints.slots[1]).length);
        assertEquals(9, ((int[]) ints.slots[0])[0]);
        // A length of 0 leaves slots[1] null, and a negative one throws
        // NegativeArraySizeException.
        assertNull(new Entity(0, 9, 105).slots[1]);
        assertThrows(NegativeArraySizeException.class, () -> new Entity(-1, 9, 105));
        Entity k45 = new Entity(77, 45);
        assertEquals(77, ((Entity[]) k45.slots[1]).length);
        assertEquals(77, ((byte[]) k45.slots[0]).length);
        int[] values = {1, 2, 3};
        Entity k96 = new Entity(values, 96);
        assertEquals(4, k96.slots.length);
        // Kind 96 shares the caller's array in slots[1] and keeps an equal copy in slots[2].
        assertSame(values, k96.slots[1]);
        assertNotSame(values, k96.slots[2]);
        assertArrayEquals(values, (int[]) k96.slots[2]);
        // Given the same array, kind 5 keeps its own kind and only 3 slots.
        Entity k5 = new Entity(values, 5);
        assertEquals(5, k5.kind);
        assertEquals(3, k5.slots.length);
    }

    @Test
    void kind52FillsItsBytesAndLinksItsChildren() {
        Entity e = new Entity(3, new Entity(0), true);
        assertEquals(12, ((int[]) e.slots[0])[0]);
        assertEquals(1, e.count);
        byte[] bytes = (byte[]) e.slots[2];
        // Each of the 6816 bytes must be 102.
        assertEquals(6816, bytes.length);
        for (byte b : bytes) {
            assertEquals(102, b);
        }
        Entity back = (Entity) e.slots[5];
        assertEquals(25, back.kind);
        // The kind-25 entity links back to the kind-52 entity through its slots[1].
        assertSame(e, back.slots[1]);
        for (int i = 6; i <= 7; i++) {
            Entity k68 = (Entity) e.slots[i];
            assertEquals(68, k68.kind);
            assertEquals(-1, k68.rank);
            assertEquals(-1, k68.index);
        }
    }

    @Test
    void kind48FillsTwoOffsetTables() {
        Entity e = new Entity(new Entity(0), new Entity(0), new Grid());
        int[][] first = (int[][]) e.slots[7];
        int[][] second = (int[][]) e.slots[8];
        // Row 2 of the first table rises by 4 from -16 to 0, and row 4 of the second falls by 8
        // from -8 to -40.
        assertArrayEquals(new int[]{-16, -12, -8, -4, 0}, first[2]);
        assertArrayEquals(new int[]{-8, -16, -24, -32, -40}, second[4]);
    }

    @Test
    void kind51TimingFollowsBAndKind128KeepsIt() {
        Entity parent = new Entity(0);
        // One row per value of b, giving the expected ints[2] and ints[3]; b of 3 gives -1 and 0.
        int[][] expected = {{2, 2000}, {3, 5000}, {4, 5000}, {-1, 0}};
        for (int b = 0; b < 4; b++) {
            Entity e = new Entity(parent, (byte) b, 51);
            assertEquals(6, e.level);
            int[] ints = (int[]) e.slots[0];
            assertArrayEquals(expected[b], new int[]{ints[2], ints[3]});
        }
        Entity k128 = new Entity(parent, (byte) -3, 128);
        assertEquals(-3, k128.level);
        assertSame(parent, k128.slots[2]);
        // Four kind-51 entities plus one kind-128 entity share this parent, which is why exactly 5
        // children are expected.
        assertEquals(5, children(parent).size());
    }

    @Test
    void linkedKinds() {
        Entity owner = new Entity(119);
        Entity k30 = new Entity(owner, 30);
        assertSame(owner, k30.slots[1]);
        assertSame(k30, owner.slots[5]);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new Entity(new Entity(0), 30));

        Entity k186 = new Entity(owner, 186);
        Entity cells = (Entity) k186.slots[7];
        assertEquals(138, cells.kind);
        // The kind-138 cells are shared: the kind-186 entity holds them in slots[7], and two of
        // its children hold them too.
        assertSame(cells, ((Entity) k186.slots[10]).slots[4]);
        assertSame(cells, ((Entity) k186.slots[8]).slots[3]);

        Entity k162 = new Entity(owner, 1, 2, 3, 4, 162);
        assertEquals(9, k162.slots.length);
        assertSame(owner, k162.slots[0]);
        assertArrayEquals(new int[]{1, 2, 3, 4}, (int[]) k162.slots[1]);
        // Passing kind 0 with the same arguments gives a placement of kind 198.
        assertEquals(198, new Entity(owner, 1, 2, 3, 4, 0).kind);

        int[] kinds = {160, 129, 6, 91};
        for (int kind : kinds) {
            // All four kinds share the initOffsets layout: owner in slots[0], index, and offsets
            // in slots[2].
            Entity offsets = new Entity(owner, (short) 5, 7, 8, kind);
            assertEquals(kind, offsets.kind);
            assertSame(owner, offsets.slots[0]);
            assertEquals(5, offsets.index);
            assertEquals(7, ((int[]) offsets.slots[2])[0]);
            assertEquals(8, ((int[]) offsets.slots[2])[1]);
        }

        Entity k76 = new Entity(owner, 9, 76);
        assertSame(owner, k76.slots[5]);
        assertEquals(9, ((int[]) k76.slots[0])[0]);
        Entity k208 = new Entity(owner, 9, 0);
        assertEquals(208, k208.kind);
        assertSame(owner, k208.slots[1]);
        assertEquals(9, ((int[]) k208.slots[0])[0]);

        Entity k84 = new Entity(owner, (byte) 4, k76, k208);
        assertSame(owner, k84.slots[2]);
        assertTrue(children(owner).contains(k84));
        assertSame(k76, k84.slots[5]);
        assertSame(k208, k84.slots[4]);

        Entity k50 = new Entity(owner, (byte) 3, 9, 0);
        assertSame(owner, k50.slots[1]);
        assertEquals(3, k50.level);
        assertEquals(9, ((int[]) k50.slots[0])[0]);
        assertEquals(1, k50.state);
    }

    @Test
    void kind62ActivatesPositionsOnlyWhilePosition4IsSet() {
        // Positions 5 and 6 stay 0 and position 7 is 1, as activateSlot allows only while position
        // 4 is non-zero.
        assertArrayEquals(new short[]{0, -1, -1, -1, 0, 0, 0, 1}, (short[]) new Entity(62).slots[2]);
    }

    @Test
    void kind104ReadsItsArrayLengthsBackFromItsFields() {
        Entity e = new Entity(104);
        assertEquals(6, ((Entity[]) e.slots[10]).length);
        assertEquals(4, ((Entity[]) e.slots[16]).length);
        // The array lengths 6 and 4 show up again as positions 0 and 5.
        assertArrayEquals(new short[]{0, 1, 0, 0, 0, 4}, (short[]) e.slots[2]);
    }

    @Test
    void kind149ResetsItsChild() {
        Entity e = new Entity(new Entity(0), 149);
        Entity child = (Entity) e.slots[1];
        assertSame(e, child.slots[5]);
        // The child's positions after resetAndSet1: all 0 except position 1.
        assertArrayEquals(new short[]{0, 1, 0, 0, 0, 0}, (short[]) child.slots[2]);
        for (int v : (int[]) e.slots[3]) {
            assertEquals(-1, v);
        }
    }
}
