/*
 * Fills the typed arrays inside entity slots, handles texts kept as 0-terminated byte arrays, and
 * builds the child entities that some kinds keep in fixed slots. Text helpers measure with
 * lengthOfCString, so bytes after the first 0 never count in comparisons or joins. The tree
 * helpers register children in BattleEngine's shared children table, and dispatch does so under
 * the root only while BattleEngine.paused is false. The singleton is made lazily and kept in a
 * static field.
 */
import java.util.Arrays;

/**
 * Static helpers that fill an entity's ints (slots[0]), positions (slots[2]) and fields
 * (slots[6]), handle kind-120 texts (a C string in slots[0]) and build the children that some
 * kinds keep in fixed slots.
 */
public final class CityLogic {
    private static Entity singleton;

    public static void setIntAt0(int i, int v, Entity e) {
        ((int[]) e.slots[0])[i] = v;
    }

    public static void setIntAt2(int i, int v, Entity e) {
        ((int[]) e.slots[2])[i] = v;
    }

    public static int getIntAt6(int i, Entity e) {
        return ((int[]) e.slots[6])[i];
    }

    public static void setShortAt(int i, short v, Entity e) {
        ((short[]) e.slots[2])[i] = v;
    }

    public static void setShortFields(int a, int b, Entity e) {
        e.rank = (short) a;
        e.index = (short) b;
    }

    /** The text becomes `src[off .. off+len)` followed by a closing 0. */
    public static void setBytes(byte[] src, int off, int len, Entity e) {
        // The extra byte stays 0 from array creation and closes the text; off + len beyond src
        // throws IndexOutOfBoundsException.
        byte[] bytes = new byte[len + 1];
        System.arraycopy(src, off, bytes, 0, len);
        e.slots[0] = bytes;
    }

    /** The number of bytes before the first 0, or the whole length when there is none. */
    public static int lengthOfCString(byte[] b) {
        // For {65, 66, 0, 67} the loop stops at index 2, so the text is the two bytes "AB".
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return n;
    }

    public static boolean equalsBytes(Entity a, Entity b) {
        byte[] x = (byte[]) a.slots[0];
        byte[] y = (byte[]) b.slots[0];
        // Bytes after the first 0 are ignored, so {53, 0, 9} and {53} compare equal.
        return Arrays.equals(x, 0, lengthOfCString(x), y, 0, lengthOfCString(y));
    }

    public static boolean isReachable(short kind, short target) {
        return kind == target;
    }

    /** A new text: the bytes of `a` followed by those of `b`. */
    public static Entity copyData(Entity a, Entity b) {
        byte[] x = (byte[]) a.slots[0];
        byte[] y = (byte[]) b.slots[0];
        int n = lengthOfCString(x);
        int m = lengthOfCString(y);
        // The joined array gets no closing 0, so lengthOfCString on it returns its full length n +
        // m.
        byte[] bytes = new byte[n + m];
        System.arraycopy(x, 0, bytes, 0, n);
        System.arraycopy(y, 0, bytes, n, m);
        return new Entity(bytes);
    }

    public static void copyBytes(Entity src, Entity dst) {
        // clone gives dst its own copy, so later writes to one text leave the other unchanged.
        dst.slots[0] = ((byte[]) src.slots[0]).clone();
    }

    public static boolean hasStream(Entity e) {
        return e.slots[3] != null;
    }

    /** Kind 80: slots[2] gets the offset at which each line of the text at slots[1] starts. */
    public static void initIndexTable(Entity e) {
        byte[] b = (byte[]) ((Entity) e.slots[1]).slots[0];
        int n = lengthOfCString(b);
        int lines = 0;
        // The first pass counts line starts so the array has the exact size, and the second pass
        // fills it; the text "root 209\nworld 29\nplayer 12\nstore 139\n" gives {0, 9, 18, 28}.
        for (int i = 0; i < n; i++) {
            // A '\n' at the very end starts no extra line because i stays below n, and an empty
            // text gives an empty array.
            if (i == 0 || b[i - 1] == '\n') {
                lines++;
            }
        }
        int[] starts = new int[lines];
        lines = 0;
        for (int i = 0; i < n; i++) {
            if (i == 0 || b[i - 1] == '\n') {
                starts[lines++] = i;
            }
        }
        e.slots[2] = starts;
    }

    public static Entity getSlot17(Entity e) {
        return (Entity) e.slots[17];
    }

    public static Entity getThirdChild(Entity e) {
        return (Entity) e.slots[3];
    }

    public static Entity getSecondChild(Entity e) {
        return (Entity) e.slots[2];
    }

    public static int getHeightOrZero(Entity p) {
        // Index 3 of the placement box is the height; a null placement counts as height 0.
        return p == null ? 0 : ((int[]) p.slots[1])[3];
    }

    public static int levelBand(Entity e) {
        // Integer division truncates toward zero: level 5 gives 2, level -3 gives -1.
        return e.level / 2;
    }

    /** One shared kind-209 entity, made on first use. */
    public static Entity getSingleton() {
        if (singleton == null) {
            singleton = new Entity(209);
        }
        return singleton;
    }

    public static void attachChild2(Entity parent, Entity e) {
        // The parent is kept in slots[2] and also registered in the children table, so it can be
        // reached both ways.
        e.slots[2] = parent;
        BattleEngine.addChild(e, parent);
    }

    public static void setChild(Entity entity, int i, Entity e) {
        e.slots[1] = entity;
        setIntAt0(0, i, e);
    }

    /** Makes `e` a placement of `entity` at x, y with width w and height h. */
    public static void setPlacement(Entity entity, int x, int y, int w, int h, Entity e) {
        e.slots[0] = entity;
        int[] box = (int[]) e.slots[1];
        box[0] = x;
        box[1] = y;
        box[2] = w;
        box[3] = h;
    }

    public static void loadRecord(Entity src, byte b, int i, boolean z, Entity e) {
        e.slots[1] = src;
        e.level = b;
        setIntAt0(0, i, e);
        e.state = z ? (short) 1 : (short) 0;
    }

    public static void setArrays(int[] values, Entity e) {
        e.slots[1] = values;
        // slots[1] shares the caller's array, while slots[2] is an independent copy made by clone.
        e.slots[2] = values.clone();
    }

    public static void setActive(boolean z, Entity e) {
        e.count = z ? (short) 1 : (short) 0;
    }

    public static void setEnabled3(boolean z, Entity e) {
        // Only bit 8 changes and the other bits stay: state 1 becomes 9 when z is true, and 9
        // becomes 1 when z is false.
        e.state = (short) (z ? e.state | 8 : e.state & ~8);
    }

    public static void resetNode(boolean z, Entity e) {
        e.state = z ? (short) 1 : (short) 0;
        // An index of -1 means no index, the same value initDefaults writes into positions.
        e.index = -1;
    }

    public static void resetFlag(Entity e) {
        e.state = 0;
    }

    public static void setNode6(Entity e) {
        e.slots[6] = new Entity(31);
    }

    public static void setNode9(Entity e) {
        e.slots[9] = new Entity(31);
    }

    public static void resetNode9(Entity e) {
        e.slots[9] = new Entity(true, 31);
    }

    public static void resetChild8(Entity e) {
        e.slots[8] = new Entity(e, 36);
    }

    public static void initChild(int i, Entity e) {
        e.slots[19] = new Entity(i, e);
    }

    public static void allocateInts12(Entity e) {
        e.slots[2] = new int[12];
    }

    public static void rebuildSlots(int i, Entity e) {
        initDefaults(e);
        // All positions become -1 first, then position 0 takes i cast to short.
        setShortAt(0, (short) i, e);
    }

    public static void initDefaults(Entity e) {
        Arrays.fill((short[]) e.slots[2], (short) -1);
    }

    public static void resetAndSet1(Entity e) {
        Arrays.fill((short[]) e.slots[2], (short) 0);
        setShortAt(1, (short) 1, e);
    }

    /** Sets position `i` only while position 4 is not 0. */
    public static void activateSlot(int i, int v, Entity e) {
        // With position 4 at 0 the call is ignored, which is why kind 62's later positions can
        // stay at their defaults.
        if (((short[]) e.slots[2])[4] != 0) {
            setShortAt(i, (short) v, e);
        }
    }

    public static void setThree(int a, int b, int c, Entity e) {
        BattleEngine.setField(0, a, e);
        BattleEngine.setField(1, b, e);
        BattleEngine.setField(2, c, e);
    }

    public static void setFlagAndDraw(int i, Entity e) {
        setIntAt0(0, i, e);
        BattleEngine.setChanged(true, e);
    }

    /** Kind 130: each item gets its array index. */
    public static void prepare(Entity e) {
        Entity[] items = (Entity[]) e.slots[2];
        for (int i = 0; i < items.length; i++) {
            // The cast to short wraps indexes past 32767, and every array element must be
            // non-null.
            items[i].index = (short) i;
        }
    }

    public static void dispatch(Entity e) {
        // The root must already exist: before start() the null key makes Hashtable throw
        // NullPointerException.
        if (!BattleEngine.paused) {
            BattleEngine.addChild(e, BattleEngine.root);
        }
    }

    public static void updateTree(Entity e) {
        // The parent is whatever slots[1] holds, so slots[1] must be set before this call.
        BattleEngine.addChild(e, (Entity) e.slots[1]);
    }
}
