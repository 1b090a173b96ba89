/*
 * Lays out entities' slot arrays and ties entities together through one shared root and one static
 * parent-to-children table. start() builds the root and must run before any helper that reads
 * root, since root stays null until then. Helpers that take an entity last write into fixed slots
 * of it, so each one assumes the slot already holds the expected array type and throws
 * ClassCastException otherwise. The stream helpers go in order: openStream puts a stream into
 * slots[3], getSize reads 4-byte sizes from it, and popLevel closes it and clears the slot.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Static helpers that lay out an entity's slots and tie entities together under the root. The
 * int array at slots[0] is an entity's "ints", the short array at slots[2] its "positions" and
 * the int array at slots[6] its "fields", as the `initEntity` calls in Entity place them.
 */
public final class BattleEngine {
    /** The root that several kinds read; null until `start()`. */
    public static Entity root;
    /** When true, `CityLogic.dispatch` leaves entities alone. */
    public static boolean paused;
    /** Each parent's children, in the order `addChild` gave them. */
    static Hashtable children = new Hashtable();

    /**
     * Builds the root: its parent (kind 123), the world (kind 29) with its player (kind 12), and
     * the store (kind 139), which puts itself into root.slots[2].
     */
    public static void start() {
        root = new Entity(209);
        // initEntity replaces both the kind and the whole slots array, so the root ends with 18
        // empty slots whatever its constructor filled in; every count is 0, so the -1 slot indexes
        // are never used.
        initEntity((short) 209, 18, 0, -1, 0, -1, 0, -1, root);
        Entity parent = new Entity(123);
        // getParent reads slots[5], so this is the entity that getParent(root) returns.
        root.slots[5] = parent;
        Entity world = new Entity(29);
        // The player goes in world.slots[3]; tests reach the player's item through that slot's
        // slots[4].
        world.slots[3] = new Entity(world, true, 12);
        root.slots[17] = world;
        parent.slots[2] = world;
        // The result is dropped because the store puts itself into root.slots[2], where getStore
        // finds it.
        new Entity(139);
    }

    public static Entity getRoot() {
        return root;
    }

    public static Entity getParent(Entity e) {
        return (Entity) e.slots[5];
    }

    public static Entity getStore() {
        return (Entity) root.slots[2];
    }

    /**
     * Each typed array is made only when its count is positive, so a zero count leaves its slot
     * null and its slot index is never read; a slot index outside the new array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void initEntity(short kind, int slotCount, int shortCount, int shortSlot, int intCount, int intSlot, int byteCount, int byteSlot, Entity e) {
        e.kind = kind;
        e.slots = new Object[slotCount];
        if (shortCount > 0) {
            e.slots[shortSlot] = new short[shortCount];
        }
        if (intCount > 0) {
            e.slots[intSlot] = new int[intCount];
        }
        if (byteCount > 0) {
            e.slots[byteSlot] = new byte[byteCount];
        }
    }

    /**
     * Ints live in slots[0], positions in slots[2] and fields in slots[6]; these three accessors
     * and setField rely on that layout.
     */
    public static int getIntValue(int i, Entity e) {
        return ((int[]) e.slots[0])[i];
    }

    public static short getShortAt(int i, Entity e) {
        return ((short[]) e.slots[2])[i];
    }

    public static void setField(int i, int v, Entity e) {
        ((int[]) e.slots[6])[i] = v;
    }

    public static void initSlots(Entity e) {
        // Before start() root is null, so this stores null.
        e.slots[0] = root;
    }

    public static void link(Entity parent, Entity e) {
        e.slots[0] = parent;
    }

    public static void resetLinks(Entity e) {
        // The entity points to itself in both link slots until something links it elsewhere.
        e.slots[0] = e;
        e.slots[1] = e;
    }

    public static void addChild(Entity child, Entity parent) {
        // Lists are made on first use, and adding the same child twice appends it twice. Hashtable
        // rejects a null key, so a null parent (for example root before start) throws
        // NullPointerException.
        Vector list = (Vector) children.get(parent);
        if (list == null) {
            list = new Vector();
            children.put(parent, list);
        }
        list.addElement(child);
    }

    public static void attach(Entity e) {
        addChild(e, root);
    }

    public static void attachFrame(Entity item, Frame frame, Entity e) {
        link(item, e);
        // slots[0] gets the item through link and slots[1] the frame, so the frame is the only
        // thing that differs from a plain link.
        e.slots[1] = frame;
    }

    public static void refresh(Entity e) {
        setChanged(true, e);
    }

    public static void setChanged(boolean z, Entity e) {
        e.state = z ? (short) 1 : (short) 0;
    }

    public static void setBounds(short s, short s2, short s3, short s4, Entity e) {
        e.slots[3] = new short[]{s, s2, s3, s4};
    }

    public static void setAgent(Agent agent, Entity e) {
        e.slots[5] = agent;
    }

    public static void setTarget(Entity t, Entity e) {
        e.slots[6] = t;
    }

    public static void copyFrom(Entity src, Entity e) {
        // Only the five short fields are copied; the slots of both entities stay as they are.
        e.state = src.state;
        e.level = src.level;
        e.rank = src.rank;
        e.count = src.count;
        e.index = src.index;
    }

    public static void initOffsets(Entity base, short s, int dx, int dy, Entity e) {
        // slots[2] must already hold an int array of length 2 or more for the offsets written
        // next.
        e.slots[0] = base;
        e.index = s;
        ((int[]) e.slots[2])[0] = dx;
        ((int[]) e.slots[2])[1] = dy;
    }

    public static void setIndexed(int i, Entity e) {
        e.index = (short) i;
    }

    public static void initList(Entity e) {
        // Initial capacity 0, growing by 32 elements each time it fills.
        e.slots[1] = new Vector(0, 32);
    }

    public static void initTable(Entity e) {
        e.slots[1] = new Entity(2);
    }

    public static void initMap(Entity e) {
        e.slots[1] = new Hashtable();
    }

    public static void initBuffer(Entity e) {
        e.slots[1] = new StringBuffer();
    }

    public static void initCells(Entity e) {
        e.slots[1] = new Entity[20];
    }

    /** An empty range: the low end above the high end. */
    public static void initRange(Entity e) {
        ((int[]) e.slots[0])[0] = Integer.MAX_VALUE;
        ((int[]) e.slots[0])[1] = Integer.MIN_VALUE;
    }

    /** Width and height are not known yet. */
    public static void initSize(Entity e) {
        ((int[]) e.slots[0])[0] = -1;
        ((int[]) e.slots[0])[1] = -1;
    }

    public static void resetState(Entity e) {
        e.state = -1;
    }

    public static void setDefault(Entity e) {
        // Every int in slots[0] becomes -1, whatever the array's length.
        Arrays.fill((int[]) e.slots[0], -1);
    }

    public static void setMode(boolean z, Entity e) {
        e.state = z ? (short) 1 : (short) 0;
    }

    public static void setRecord(boolean z, Entity e) {
        ((short[]) e.slots[2])[0] = z ? (short) 1 : (short) 0;
    }

    /** Kind 149: clears its int[11] and resets its kind-104 child. */
    public static void resetAll(Entity e) {
        // slots[3] must hold the int array; then the kind-104 child's positions are zeroed and
        // position 1 set to 1, giving {0, 1, 0, 0, 0, 0} for a six-position child.
        Arrays.fill((int[]) e.slots[3], -1);
        CityLogic.resetAndSet1((Entity) e.slots[1]);
    }

    /**
     * Writes `n` in decimal so that its last digit is the buffer's last byte, and returns the
     * index of its first byte.
     */
    public static int fillBytes(byte[] buf, int n) {
        // Integer.toString puts a '-' before negative numbers. For n = -42 and an 8-byte buffer
        // the three bytes land at indexes 5 to 7 and 5 is returned; bytes before index 5 are left
        // as they were.
        byte[] digits = Integer.toString(n).getBytes();
        // A buffer shorter than the digits gives a negative destination index, and arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(digits, 0, buf, buf.length - digits.length, digits.length);
        return buf.length - digits.length;
    }

    public static Entity fromByte(byte b) {
        return new Entity(new byte[]{b});
    }

    /** A text holding the class-path resource `/name`. */
    public static Entity loadEntity(String name) {
        // A missing resource yields a null stream, so readAllBytes throws NullPointerException
        // instead of reaching the IOException handler.
        try (InputStream in = BattleEngine.class.getResourceAsStream("/" + name)) {
            return new Entity(in.readAllBytes());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Kind 3: opens the file named by its text at slots[2] and `n`, keeping it in slots[3]. */
    public static void openStream(int n, Entity e) {
        // Only the bytes before the first 0 form the name, and n is appended in decimal: a text
        // ".storetest/" with n 0 opens ".storetest/0".
        byte[] name = (byte[]) ((Entity) e.slots[2]).slots[0];
        try {
            e.slots[3] = new FileInputStream(new String(name, 0, CityLogic.lengthOfCString(name)) + n);
        } catch (IOException ex) {
            // A file that can't be opened leaves slots[3] null.
        }
    }

    /** The next 4 bytes of the open stream as a big-endian int; 0 at its end or on an error. */
    public static int getSize(Entity e) {
        // slots[1] must hold a byte array of at least 4 bytes, and slots[3] an open stream; after
        // a failed openStream it is null.
        byte[] b = (byte[]) e.slots[1];
        try {
            // readNBytes keeps reading until 4 bytes arrive or the stream ends, so only a real end
            // of stream gives a short count.
            if (((InputStream) e.slots[3]).readNBytes(b, 0, 4) < 4) {
                return 0;
            }
        } catch (IOException ex) {
            return 0;
        }
        // Masking each byte with 255 stops a negative byte from sign-extending into the higher
        // bits; the bytes {0, 0, 2, 0} give 512.
        return ((b[0] & 255) << 24) | ((b[1] & 255) << 16) | ((b[2] & 255) << 8) | (b[3] & 255);
    }

    public static void popLevel(int n, Entity e) {
        try {
            ((InputStream) e.slots[3]).close();
        } catch (IOException ex) {
            // A close error is ignored.
        }
        // Clearing the slot makes hasStream report false afterwards.
        e.slots[3] = null;
    }

    /** Sets the target and speed in the cells' ints; with `jump` the position moves there at once. */
    public static void steerTowards(int x, int y, int speed, boolean jump, Entity cells) {
        int[] ints = (int[]) cells.slots[0];
        ints[2] = x;
        ints[3] = y;
        ints[4] = speed;
        if (jump) {
            // With jump the position equals the target at once; without it ints[0] and ints[1]
            // keep their old values.
            ints[0] = x;
            ints[1] = y;
        }
    }

    public static Entity getNode(Entity e) {
        Vector list = (Vector) children.get(e);
        // The first child in addChild order, or null when none was ever added.
        return list == null || list.isEmpty() ? null : (Entity) list.elementAt(0);
    }

    /** `e` itself when it is a placement (kind 198 or 162), else its first placement child. */
    public static Entity findSlot(Entity e) {
        // A null entity is returned as it is, so findSlot(null) gives null.
        if (e == null || e.kind == 198 || e.kind == 162) {
            return e;
        }
        Vector list = (Vector) children.get(e);
        // Only direct children are searched, in addChild order; grandchildren are never looked at.
        for (int i = 0; list != null && i < list.size(); i++) {
            Entity child = (Entity) list.elementAt(i);
            if (child.kind == 198 || child.kind == 162) {
                return child;
            }
        }
        return null;
    }

    public static Entity findLink(Entity p) {
        return (Entity) p.slots[0];
    }

    public static short getPriority(Entity e) {
        return e.rank;
    }

    public static short getCountOf(Entity e) {
        return e.count;
    }

    public static short getIndexOf(Entity e) {
        return e.index;
    }

    public static int getWidth(Entity p) {
        // Index 2 of the box is the width, in the x, y, w, h order that setPlacement writes.
        return ((int[]) p.slots[1])[2];
    }

    public static Entity resolveLink(Entity e) {
        return e == null ? null : (Entity) e.slots[1];
    }

    public static Entity getItem(Entity e) {
        return (Entity) e.slots[4];
    }

    /**
     * Kind 60 list: ints[0] is the capacity, ints[1] the size. A null target or a full list adds
     * nothing.
     */
    public static void addEntry(Entity list, byte type, boolean flag, short priority, int count, int index, Entity target) {
        int[] ints = (int[]) list.slots[0];
        // For example, capacity 2 and size 2 returns here, so the entry is never built.
        if (target == null || ints[1] >= ints[0]) {
            return;
        }
        Entity entry = new Entity(index, target);
        entry.state = type;
        entry.level = flag ? (short) 1 : (short) 0;
        entry.rank = priority;
        entry.count = (short) count;
        // The entry array is made on the first add with the capacity at that moment; later
        // capacity changes do not resize it.
        if (list.slots[1] == null) {
            list.slots[1] = new Entity[ints[0]];
        }
        ((Entity[]) list.slots[1])[ints[1]++] = entry;
    }

    public static boolean isEmpty(Entity list) {
        // Only the size in ints[1] is checked, not the entry array.
        return ((int[]) list.slots[0])[1] == 0;
    }
}
