import java.util.Vector;

/**
 * A kind-tagged record. `kind` decides what the short fields and each entry of `slots` mean, and
 * `slots` holds mixed types: arrays, child entities, a Vector or a String. Code that reads a slot
 * has to cast it according to the kind. This class never assigns `slots` itself, so every
 * constructor calls `BattleEngine.initEntity` before it touches any slot.
 */
public final class Entity {
    public short kind;
    public short state;
    public short level;
    public short rank;
    public short count;
    public short index;
    public Object[] slots;

    /**
     * Only kind 120 compares by content, through the other entity's kind check and then
     * `equalsBytes`. Every other kind falls back to `Object.equals`, which is identity, so two
     * separately built entities of another kind are never equal.
     */
    public final boolean equals(Object obj) {
        if (this.kind != 120) {
            return super.equals(obj);
        }
        return (obj instanceof Entity) && CityLogic.isReachable(((Entity) obj).kind, (short) 120) && CityLogic.equalsBytes((Entity) obj, this);
    }

    /**
     * With tag 105 this builds kind 105 with an int array of length `i`. Any other tag builds kind
     * 68 and stores `i` and `i2` through `setShortFields`.
     */
    public Entity(int i, int i2, int tag) {
        if (tag != 105) {
            BattleEngine.initEntity((short) 68, 2, 0, -1, 0, -1, 0, -1, this);
            CityLogic.setShortFields(i, i2, this);
            return;
        }
        BattleEngine.initEntity((short) 105, 2, 0, -1, 2, 0, 0, -1, this);
        // The slot is cleared first, so when `i` is 0 no array is allocated and slots[1] stays
        // null. A negative `i` makes `new int[i]` throw NegativeArraySizeException.
        slots[1] = null;
        CityLogic.setIntAt0(0, i2, this);
        if (i != 0) {
            slots[1] = new int[i];
        }
    }

    // The argument selects the kind of entity to build and its initial slot layout.
    public Entity(int tag) {
        // Several tags share one kind, so the stored kind need not equal the argument. For
        // example, 3, 50 and 188 all give kind 188, while `Entity(entity, 3)` gives kind 3. Any
        // tag without a case here gives kind 209.
        switch (tag) {
            case 0:
                BattleEngine.initEntity((short) 0, 2, 0, -1, 3, 0, 0, -1, this);
                CityLogic.setIntAt0(1, 65536, this);
                CityLogic.setIntAt0(0, 0, this);
                // A Vector with initial capacity 0 that grows by 32 elements at a time.
                slots[1] = new Vector(0, 32);
                return;
            case 1:
                BattleEngine.initEntity((short) 1, 10, 6, 2, 2, 5, 0, -1, this);
                BattleEngine.initSlots(this);
                CityLogic.setShortAt(1, (short) -1, this);
                CityLogic.setShortAt(4, (short) 1, this);
                return;
            case 2:
                BattleEngine.initEntity((short) 2, 5, 0, -1, 0, -1, 0, -1, this);
                slots[1] = null;
                slots[1] = new Entity[40];
                return;
            case 3:
            case 50:
            case 188:
                BattleEngine.initEntity((short) 188, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 4:
                BattleEngine.initEntity((short) 4, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 8:
                BattleEngine.initEntity((short) 8, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 9:
                BattleEngine.initEntity((short) 9, 9, 0, -1, 5, 0, 0, -1, this);
                CityLogic.resetChild8(this);
                return;
            case 10:
                BattleEngine.initEntity((short) 10, 4, 0, -1, 1, 0, 0, -1, this);
                CityLogic.allocateInts12(this);
                return;
            case 11:
                BattleEngine.initEntity((short) 11, 3, 0, -1, 0, -1, 0, -1, this);
                BattleEngine.resetLinks(this);
                return;
            case 13:
                BattleEngine.initEntity((short) 13, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 14:
                BattleEngine.initEntity((short) 14, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 15:
                BattleEngine.initEntity((short) 15, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 16:
                BattleEngine.initEntity((short) 16, 1, 0, -1, 1, 0, 0, -1, this);
                CityLogic.setIntAt0(0, 0, this);
                count = 1;
                return;
            case 18:
                BattleEngine.initEntity((short) 18, 0, 0, -1, 0, -1, 0, -1, this);
                state = 1;
                return;
            case 19:
                BattleEngine.initEntity((short) 19, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                count = 7;
                return;
            case 20:
                BattleEngine.initEntity((short) 20, 28, 4, 2, 2, 6, 0, -1, this);
                // The indexed setup runs before the child arrays below are allocated.
                BattleEngine.setIndexed(53, this);
                slots[21] = null;
                slots[27] = null;
                slots[19] = null;
                slots[18] = null;
                slots[24] = null;
                slots[17] = null;
                slots[23] = null;
                slots[21] = new Entity[3];
                slots[27] = new Entity[9];
                slots[19] = new Entity[9];
                slots[18] = new Entity[6];
                slots[24] = new Entity[6];
                slots[17] = new Entity[6];
                slots[23] = new Entity[3];
                // Building a kind-58 child cascades: the child makes a kind-190 entity in its
                // slots[0], and that one makes a kind-205 entity in its slots[5].
                slots[16] = new Entity(58);
                BattleEngine.addChild((Entity) slots[16], this);
                return;
            case 21:
            case 208:
                BattleEngine.initEntity((short) 21, 2, 0, -1, 1, 0, 0, -1, this);
                CityLogic.setIntAt0(0, -1, this);
                return;
            case 23:
                BattleEngine.initEntity((short) 23, 17, 0, -1, 7, 0, 0, -1, this);
                BattleEngine.initList(this);
                slots[15] = null;
                slots[14] = null;
                CityLogic.setIntAt0(6, -1, this);
                slots[15] = new Entity[6];
                slots[14] = new Entity[6];
                slots[16] = new Entity(178);
                // Only slots[15] is filled, with six fresh kind-120 entities. The six entries of
                // slots[14] stay null.
                for (int i2 = 0; i2 < 6; i2++) {
                    ((Entity[]) slots[15])[i2] = new Entity(120);
                }
                slots[13] = new Entity(true, true, 135);
                BattleEngine.addChild((Entity) slots[13], this);
                // The kind-198 placement child is kept in no slot; this entity reaches it only
                // through `addChild`.
                BattleEngine.addChild(new Entity(this, 0, -96, 2, 1, 198), this);
                slots[10] = new Entity(31);
                BattleEngine.addChild((Entity) slots[10], this);
                slots[9] = new Entity(200);
                BattleEngine.addChild((Entity) slots[9], this);
                return;
            case 24:
                BattleEngine.initEntity((short) 24, 6, 4, 2, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                CityLogic.setShortAt(1, (short) -1, this);
                return;
            case 26:
                BattleEngine.initEntity((short) 26, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                count = 7;
                return;
            case 27:
                BattleEngine.initEntity((short) 27, 3, 0, -1, 0, -1, 0, -1, this);
                return;
            case 28:
                BattleEngine.initEntity((short) 28, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 29:
                BattleEngine.initEntity((short) 29, 21, 1, 8, 5, 0, 0, -1, this);
                BattleEngine.resetState(this);
                level = 3;
                // slots[14] shares the entity returned by `getSlot17` on the root, so building
                // kind 29 depends on the root being in place.
                slots[14] = CityLogic.getSlot17(BattleEngine.getRoot());
                slots[16] = new Entity(90);
                slots[11] = new Entity(this, 149);
                slots[13] = new Entity(this, 186);
                // slots[13] must be built before this line, because the kind-165 entity stores it
                // in its own slots[0]. It is then passed to `resetFlag`.
                slots[20] = new Entity((Entity) slots[13], 165);
                CityLogic.resetFlag((Entity) slots[20]);
                // The tag here is 162, so the six-argument constructor takes its kind-162 branch.
                slots[12] = new Entity(this, -109, -11, 10, 9, 162);
                BattleEngine.addChild((Entity) slots[12], this);
                return;
            case 30:
            case 51:
            case 55:
            case 70:
            case 84:
            case 128:
            case 140:
            case 148:
            case 149:
            case 150:
            case 176:
            case 189:
            case 196:
            case 205:
                BattleEngine.initEntity((short) 205, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 31:
                BattleEngine.initEntity((short) 31, 4, 0, -1, 0, -1, 0, -1, this);
                CityLogic.resetNode(false, this);
                return;
            case 32:
            case 83:
            case 141:
            case 151:
            case 167:
            case 168:
                BattleEngine.initEntity((short) 151, 4, 2, 2, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                return;
            case 33:
                BattleEngine.initEntity((short) 33, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 34:
            case 54:
            case 135:
            case 162:
            case 195:
            case 198:
                BattleEngine.initEntity((short) 34, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 36:
                BattleEngine.initEntity((short) 36, 5, 4, 2, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                CityLogic.setShortAt(1, (short) -1, this);
                return;
            case 37:
                BattleEngine.initEntity((short) 37, 16, 4, 2, 2, 6, 0, -1, this);
                CityLogic.rebuildSlots(37, this);
                slots[14] = new Entity(false, false, 135);
                BattleEngine.addChild((Entity) slots[14], this);
                return;
            case 39:
                BattleEngine.initEntity((short) 39, 8, 0, -1, 5, 0, 0, -1, this);
                BattleEngine.resetState(this);
                return;
            case 40:
                BattleEngine.initEntity((short) 40, 2, 0, -1, 0, -1, 0, -1, this);
                slots[0] = null;
                slots[0] = new boolean[8];
                return;
            case 41:
                BattleEngine.initEntity((short) 41, 3, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                count = 2;
                level = 2;
                CityLogic.setIntAt0(0, 3, this);
                slots[1] = new byte[1];
                // The loop runs once and writes byte 0 into the one-element array.
                for (int i3 = 0; i3 < 1; i3++) {
                    ((byte[]) slots[1])[i3] = (byte) i3;
                }
                CityLogic.setIntAt0(1, 1, this);
                return;
            case 43:
                BattleEngine.initEntity((short) 43, 8, 6, 2, 4, 6, 0, -1, this);
                BattleEngine.initMap(this);
                return;
            case 44:
                BattleEngine.initEntity((short) 44, 13, 0, -1, 6, 0, 0, -1, this);
                CityLogic.setNode9(this);
                slots[12] = new Entity(false, true, 135);
                BattleEngine.addChild(new Entity(this, 0, -15, 10, 4, 198), this);
                BattleEngine.addChild((Entity) slots[12], this);
                slots[11] = new Entity(BattleEngine.getParent(BattleEngine.getRoot()).count == 0, 31);
                BattleEngine.addChild((Entity) slots[11], this);
                slots[10] = new Entity(200);
                BattleEngine.addChild((Entity) slots[10], this);
                return;
            case 46:
            case 49:
            case 61:
            case 79:
            case 143:
            case 169:
            case 175:
            case 180:
            case 185:
            case 207:
                BattleEngine.initEntity((short) 79, 6, 4, 2, 0, -1, 0, -1, this);
                CityLogic.resetAndSet1(this);
                return;
            case 48:
            case 117:
            case 152:
            case 173:
                BattleEngine.initEntity((short) 152, 2, 0, -1, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                return;
            case 53:
                BattleEngine.initEntity((short) 53, 2, 0, -1, 0, -1, 0, -1, this);
                BattleEngine.setMode(true, this);
                return;
            case 56:
                BattleEngine.initEntity((short) 56, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 57:
                BattleEngine.initEntity((short) 57, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 58:
                BattleEngine.initEntity((short) 58, 2, 0, -1, 0, -1, 0, -1, this);
                slots[0] = new Entity(190);
                return;
            case 59:
                BattleEngine.initEntity((short) 59, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 60:
                BattleEngine.initEntity((short) 60, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                CityLogic.setIntAt0(0, 32, this);
                return;
            case 62:
                BattleEngine.initEntity((short) 62, 10, 8, 2, 4, 5, 0, -1, this);
                BattleEngine.initSlots(this);
                CityLogic.setShortAt(1, (short) -1, this);
                CityLogic.setShortAt(4, (short) 1, this);
                // Position 4 holds 1 while the two `activateSlot` calls run. The later write sets
                // it to 0, which is the value the finished entity keeps.
                CityLogic.activateSlot(2, -1, this);
                CityLogic.activateSlot(3, -1, this);
                CityLogic.setShortAt(7, (short) 1, this);
                CityLogic.setShortAt(4, (short) 0, this);
                return;
            case 63:
                BattleEngine.initEntity((short) 63, 15, 0, -1, 11, 0, 0, -1, this);
                BattleEngine.initBuffer(this);
                index = 0;
                return;
            case 64:
                BattleEngine.initEntity((short) 64, 23, 9, 2, 2, 5, 0, -1, this);
                CityLogic.initDefaults(this);
                // The shared `paused` flag is cleared before `dispatch` runs on this entity.
                BattleEngine.paused = false;
                CityLogic.dispatch(this);
                return;
            case 65:
            case 121:
                BattleEngine.initEntity((short) 121, 7, 0, -1, 5, 0, 0, -1, this);
                BattleEngine.resetState(this);
                level = 1;
                return;
            case 66:
                BattleEngine.initEntity((short) 66, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                count = 7;
                return;
            case 67:
                BattleEngine.initEntity((short) 67, 5, 0, -1, 0, -1, 0, -1, this);
                slots[4] = new Entity(119);
                ((Entity) slots[4]).slots[5] = this;
                return;
            case 69:
                BattleEngine.initEntity((short) 69, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 71:
                BattleEngine.initEntity((short) 71, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 73:
                BattleEngine.initEntity((short) 73, 8, 0, -1, 6, 0, 0, -1, this);
                BattleEngine.initSize(this);
                return;
            case 74:
                BattleEngine.initEntity((short) 74, 9, 0, -1, 9, 0, 0, -1, this);
                BattleEngine.initList(this);
                return;
            case 77:
                BattleEngine.initEntity((short) 77, 5, 0, -1, 0, -1, 0, -1, this);
                slots[1] = null;
                slots[1] = new Frame[40];
                return;
            case 78:
                BattleEngine.initEntity((short) 78, 16, 4, 2, 0, -1, 0, -1, this);
                CityLogic.resetAndSet1(this);
                slots[10] = null;
                slots[10] = new Entity[12];
                slots[13] = new Entity((Entity) null, 208);
                return;
            case 81:
                BattleEngine.initEntity((short) 81, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 82:
                BattleEngine.initEntity((short) 82, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 85:
                BattleEngine.initEntity((short) 85, 0, 0, -1, 0, -1, 0, -1, this);
                index = 12;
                count = 5;
                level = 39;
                return;
            case 86:
                BattleEngine.initEntity((short) 86, 3, 0, -1, 1, 0, 0, -1, this);
                CityLogic.allocateInts12(this);
                return;
            case 87:
                BattleEngine.initEntity((short) 87, 6, 0, -1, 1, 0, 0, -1, this);
                slots[4] = new Vector(0, 32);
                return;
            case 88:
                BattleEngine.initEntity((short) 88, 12, 0, -1, 6, 0, 0, -1, this);
                BattleEngine.initTable(this);
                slots[11] = new Entity(true, true, 135);
                BattleEngine.addChild((Entity) slots[11], this);
                BattleEngine.addChild(new Entity(this, 0, -96, 10, 1, 198), this);
                slots[10] = new Entity(31);
                BattleEngine.addChild((Entity) slots[10], this);
                return;
            case 89:
                BattleEngine.initEntity((short) 89, 5, 0, -1, 5, 0, 0, -1, this);
                slots[2] = null;
                CityLogic.setIntAt0(1, 0, this);
                CityLogic.setIntAt0(2, 5, this);
                return;
            case 90:
                BattleEngine.initEntity((short) 90, 2, 0, -1, 1, 0, 0, -1, this);
                slots[1] = new Entity[5];
                return;
            case 92:
                BattleEngine.initEntity((short) 92, 12, 0, -1, 11, 0, 0, -1, this);
                BattleEngine.initRange(this);
                return;
            case 93:
            case 186:
                BattleEngine.initEntity((short) 93, 7, 4, 2, 0, -1, 0, -1, this);
                CityLogic.setNode6(this);
                return;
            case 94:
                BattleEngine.initEntity((short) 94, 8, 8, 2, 4, 6, 0, -1, this);
                BattleEngine.setRecord(true, this);
                return;
            case 97:
                BattleEngine.initEntity((short) 97, 4, 1, 2, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                slots[3] = new short[3];
                return;
            case 98:
                BattleEngine.initEntity((short) 98, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 99:
                BattleEngine.initEntity((short) 99, 1, 0, -1, 1, 0, 0, -1, this);
                return;
            case 100:
                BattleEngine.initEntity((short) 100, 4, 0, -1, 0, -1, 0, -1, this);
                BattleEngine.resetLinks(this);
                slots[3] = new Entity(82);
                return;
            case 101:
                BattleEngine.initEntity((short) 101, 3, 0, -1, 4, 0, 0, -1, this);
                slots[2] = null;
                CityLogic.setIntAt0(0, 0, this);
                slots[1] = new Entity(119);
                ((Entity) slots[1]).slots[5] = this;
                slots[2] = new int[12];
                return;
            case 102:
                BattleEngine.initEntity((short) 102, 1, 0, -1, 0, -1, 0, -1, this);
                return;
            case 103:
                BattleEngine.initEntity((short) 103, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 104:
                BattleEngine.initEntity((short) 104, 21, 6, 2, 5, 6, 0, -1, this);
                CityLogic.resetAndSet1(this);
                slots[7] = null;
                BattleEngine.setField(1, 3, this);
                slots[10] = null;
                slots[9] = null;
                slots[11] = null;
                slots[13] = null;
                slots[16] = null;
                slots[12] = null;
                CityLogic.setShortAt(5, (short) 4, this);
                BattleEngine.setField(3, 5, this);
                BattleEngine.setField(2, 6, this);
                BattleEngine.setField(4, 4, this);
                // Both array lengths are read through `getIntAt6` after the `setField` calls
                // above. Moving those calls below this line may change the lengths.
                slots[10] = new Entity[CityLogic.getIntAt6(2, this)];
                slots[16] = new Entity[CityLogic.getIntAt6(4, this)];
                slots[9] = new Entity[3];
                slots[11] = new Entity[5];
                slots[12] = new Entity[5];
                slots[13] = new Entity[2];
                return;
            case 105:
                BattleEngine.initEntity((short) 105, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                CityLogic.setIntAt0(0, 32, this);
                return;
            case 106:
                BattleEngine.initEntity((short) 106, 7, 0, -1, 6, 0, 0, -1, this);
                CityLogic.setFlagAndDraw(3000, this);
                return;
            case 107:
                BattleEngine.initEntity((short) 107, 14, 0, -1, 11, 0, 0, -1, this);
                BattleEngine.initBuffer(this);
                return;
            case 108:
                BattleEngine.initEntity((short) 108, 3, 0, -1, 1, 0, 0, -1, this);
                CityLogic.setIntAt0(0, 3, this);
                slots[1] = new Entity(89);
                slots[2] = new Entity(89);
                return;
            case 109:
                BattleEngine.initEntity((short) 109, 14, 0, -1, 11, 0, 0, -1, this);
                BattleEngine.initBuffer(this);
                return;
            case 110:
                BattleEngine.initEntity((short) 110, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 111:
                BattleEngine.initEntity((short) 111, 10, 0, -1, 6, 0, 0, -1, this);
                CityLogic.setNode9(this);
                return;
            case 113:
                BattleEngine.initEntity((short) 113, 21, 4, 2, 4, 6, 0, -1, this);
                CityLogic.initChild(49, this);
                return;
            case 114:
                BattleEngine.initEntity((short) 114, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 116:
                BattleEngine.initEntity((short) 116, 2, 0, -1, 3, 0, 0, -1, this);
                slots[1] = null;
                state = 1;
                CityLogic.setIntAt0(1, 0, this);
                return;
            case 118:
                BattleEngine.initEntity((short) 118, 3, 0, -1, 0, -1, 0, -1, this);
                slots[2] = null;
                slots[0] = null;
                // A kind-120 entity is filled by `copyData` from the loaded entity. The kind-80
                // entity built from it copies its slots[0] bytes in turn.
                slots[1] = new Entity(CityLogic.copyData(BattleEngine.loadEntity("gamelib"), new Entity(120)), 80);
                slots[2] = new Entity[1];
                // The length 77 matches `new Entity(77, 45)` below, which allocates an Entity[77]
                // and a byte[77].
                slots[0] = new byte[77];
                ((Entity[]) slots[2])[0] = new Entity(77, 45);
                return;
            case 119:
                BattleEngine.initEntity((short) 119, 6, 4, 2, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                CityLogic.setShortAt(1, (short) -1, this);
                return;
            case 120:
                BattleEngine.initEntity((short) 120, 1, 0, -1, 0, -1, 0, -1, this);
                // The kind-120 text starts with zero stored bytes.
                CityLogic.setBytes(new byte[]{0}, 0, 0, this);
                return;
            case 122:
                BattleEngine.initEntity((short) 122, 7, 0, -1, 5, 0, 0, -1, this);
                BattleEngine.resetState(this);
                return;
            case 123:
                BattleEngine.initEntity((short) 123, 8, 0, -1, 6, 0, 0, -1, this);
                slots[7] = null;
                index = 0;
                state = 1;
                CityLogic.setIntAt0(4, -1, this);
                CityLogic.setIntAt0(5, -1, this);
                CityLogic.setIntAt0(1, -1, this);
                CityLogic.setIntAt0(2, -1, this);
                CityLogic.setIntAt0(3, -1, this);
                slots[1] = new Entity(2);
                slots[6] = new Entity(197);
                slots[5] = new Entity((Entity) slots[6], 173);
                slots[3] = new Entity((Entity) slots[6], 117);
                slots[7] = new int[3];
                slots[4] = new Entity(119);
                ((Entity) slots[4]).slots[5] = this;
                return;
            case 124:
                BattleEngine.initEntity((short) 124, 8, 0, -1, 5, 0, 0, -1, this);
                BattleEngine.initSize(this);
                return;
            case 125:
                BattleEngine.initEntity((short) 125, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 127:
                BattleEngine.initEntity((short) 127, 36, 4, 2, 3, 6, 0, -1, this);
                CityLogic.rebuildSlots(41, this);
                slots[34] = null;
                slots[16] = null;
                slots[15] = null;
                slots[28] = null;
                slots[26] = null;
                slots[34] = new Entity[3];
                slots[16] = new Entity[3];
                slots[15] = new Entity[3];
                slots[28] = new Entity[5];
                slots[20] = new Entity(true, false, 135);
                BattleEngine.addChild((Entity) slots[20], this);
                slots[27] = new Entity(94);
                return;
            case 130:
            case 134:
            case 165:
                BattleEngine.initEntity((short) 134, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 131:
                BattleEngine.initEntity((short) 131, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 132:
                BattleEngine.initEntity((short) 132, 11, 9, 2, 2, 5, 0, -1, this);
                CityLogic.initDefaults(this);
                return;
            case 133:
            case 137:
                BattleEngine.initEntity((short) 137, 10, 0, -1, 6, 0, 0, -1, this);
                CityLogic.resetNode9(this);
                return;
            case 136:
                BattleEngine.initEntity((short) 136, 5, 0, -1, 10, 0, 0, -1, this);
                slots[1] = null;
                slots[3] = null;
                slots[4] = null;
                slots[2] = null;
                slots[3] = new int[5];
                slots[4] = new int[5];
                int[] iArr = new int[5];
                for (int i4 = 0; i4 < 5; i4++) {
                    iArr[i4] = 0;
                }
                slots[2] = iArr;
                // 500 Agent2 objects are built for every kind-136 entity, including the one made
                // by `Entity(true, 155)`.
                slots[1] = new Agent2[500];
                for (int i5 = 0; i5 < 5; i5++) {
                    ((int[]) slots[2])[i5] = 0;
                }
                for (int i6 = 0; i6 < 500; i6++) {
                    ((Agent2[]) slots[1])[i6] = new Agent2();
                }
                return;
            case 138:
                BattleEngine.initEntity((short) 138, 2, 0, -1, 20, 0, 0, -1, this);
                BattleEngine.initCells(this);
                return;
            case 139:
                BattleEngine.initEntity((short) 139, 2, 0, -1, 0, -1, 0, -1, this);
                slots[1] = null;
                // `count` is 255, and (255 * 256) >> 8 = 255 in int arithmetic, so `level` ends
                // equal to `count`.
                count = 255;
                slots[0] = new Entity(142);
                level = (short) ((count * 256) >> 8);
                // The entity becomes visible through root.slots[2] before its slots[1] holds the
                // agent array. Anything reading it in between sees slots[1] as null. This line
                // also needs `BattleEngine.root` to be non-null.
                BattleEngine.root.slots[2] = this;
                Agent[] agentArr = new Agent[1];
                for (int i7 = 0; i7 < 1; i7++) {
                    agentArr[i7] = new Agent(2);
                }
                slots[1] = agentArr;
                return;
            case 142:
                BattleEngine.initEntity((short) 142, 3, 0, -1, 1, 0, 0, -1, this);
                slots[1] = new Entity[4];
                slots[2] = new int[4];
                return;
            case 144:
                BattleEngine.initEntity((short) 144, 3, 0, -1, 1, 0, 0, -1, this);
                return;
            case 145:
                BattleEngine.initEntity((short) 145, 7, 5, 2, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                CityLogic.setShortAt(1, (short) 0, this);
                slots[4] = new Entity(120);
                CityLogic.setShortAt(3, (short) 1, this);
                return;
            case 147:
                BattleEngine.initEntity((short) 147, 6, 0, -1, 1, 0, 0, -1, this);
                count = 3;
                CityLogic.setIntAt0(0, 8, this);
                slots[1] = new Entity(2);
                slots[4] = new Entity(119);
                ((Entity) slots[4]).slots[5] = this;
                return;
            case 153:
            case 204:
                BattleEngine.initEntity((short) 204, 9, 0, -1, 6, 0, 0, -1, this);
                BattleEngine.initList(this);
                return;
            case 154:
                BattleEngine.initEntity((short) 154, 14, 0, -1, 11, 0, 0, -1, this);
                BattleEngine.initRange(this);
                return;
            case 156:
                BattleEngine.initEntity((short) 156, 6, 0, -1, 6, 0, 0, -1, this);
                state = 0;
                return;
            case 157:
                BattleEngine.initEntity((short) 157, 7, 0, -1, 5, 0, 0, -1, this);
                BattleEngine.resetState(this);
                level = 2;
                return;
            case 159:
                BattleEngine.initEntity((short) 159, 12, 0, -1, 5, 0, 0, -1, this);
                CityLogic.resetChild8(this);
                slots[11] = new Entity(true, true, 135);
                BattleEngine.addChild((Entity) slots[11], this);
                BattleEngine.addChild(new Entity(this, 0, -96, 2, 1, 198), this);
                slots[10] = new Entity(31);
                BattleEngine.addChild((Entity) slots[10], this);
                slots[9] = new Entity(200);
                BattleEngine.addChild((Entity) slots[9], this);
                return;
            case 161:
                BattleEngine.initEntity((short) 161, 1, 0, -1, 0, -1, 0, -1, this);
                index = 255;
                return;
            case 163:
                BattleEngine.initEntity((short) 163, 2, 0, -1, 2, 0, 0, -1, this);
                slots[1] = null;
                slots[1] = new Entity[290];
                return;
            case 164:
                BattleEngine.initEntity((short) 164, 7, 0, -1, 5, 0, 0, -1, this);
                BattleEngine.initSize(this);
                return;
            case 166:
                BattleEngine.initEntity((short) 166, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 170:
                BattleEngine.initEntity((short) 170, 21, 4, 2, 4, 6, 0, -1, this);
                CityLogic.initChild(49, this);
                return;
            case 171:
                BattleEngine.initEntity((short) 171, 7, 2, 2, 1, 4, 0, -1, this);
                BattleEngine.initSlots(this);
                slots[6] = new int[1];
                return;
            case 174:
                BattleEngine.initEntity((short) 174, 3, 0, -1, 0, -1, 0, -1, this);
                slots[2] = null;
                slots[0] = new byte[2];
                ((byte[]) slots[0])[1] = 0;
                return;
            case 177:
                BattleEngine.initEntity((short) 177, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 178:
                BattleEngine.initEntity((short) 178, 0, 0, -1, 0, -1, 0, -1, this);
                return;
            case 179:
                BattleEngine.initEntity((short) 179, 6, 9, 2, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                CityLogic.setShortAt(1, (short) -1, this);
                CityLogic.setShortAt(8, (short) -1, this);
                return;
            case 181:
                BattleEngine.initEntity((short) 181, 2, 0, -1, 0, -1, 0, -1, this);
                state = 1;
                slots[1] = new Entity(27);
                // Precondition: the store's slots[1] must already be an Agent array with at least
                // one element. Otherwise the cast or the index throws.
                slots[0] = ((Agent[]) BattleEngine.getStore().slots[1])[0];
                CityLogic.setEnabled3(true, this);
                // The shared singleton's state is forced to 1. Both branches return, so nothing
                // else depends on its earlier value.
                Entity singleton = CityLogic.getSingleton();
                if (singleton.state != 1) {
                    singleton.state = 1;
                    return;
                }
                return;
            case 182:
                BattleEngine.initEntity((short) 182, 10, 0, -1, 6, 0, 0, -1, this);
                BattleEngine.initTable(this);
                return;
            case 183:
                BattleEngine.initEntity((short) 183, 1, 0, -1, 11, 0, 0, -1, this);
                BattleEngine.setDefault(this);
                return;
            case 187:
                BattleEngine.initEntity((short) 187, 26, 0, -1, 6, 0, 0, -1, this);
                BattleEngine.initList(this);
                slots[11] = null;
                slots[22] = null;
                slots[21] = null;
                slots[20] = null;
                level = 2;
                slots[11] = new Frame[9];
                slots[22] = new Entity[9];
                slots[21] = new Entity[9];
                slots[20] = new Entity[9];
                for (int i8 = 0; i8 < 9; i8++) {
                    ((Frame[]) slots[11])[i8] = null;
                    ((Entity[]) slots[22])[i8] = null;
                    ((Entity[]) slots[21])[i8] = null;
                    ((Entity[]) slots[20])[i8] = null;
                }
                slots[17] = new Entity(true, true, 135);
                BattleEngine.addChild((Entity) slots[17], this);
                slots[18] = new Entity(this, -109, -103, 10, 1, 198);
                BattleEngine.addChild((Entity) slots[18], this);
                slots[9] = new Entity(31);
                BattleEngine.addChild((Entity) slots[9], this);
                slots[10] = new Entity(58);
                BattleEngine.addChild((Entity) slots[10], this);
                return;
            case 190:
                BattleEngine.initEntity((short) 190, 9, 7, 2, 4, 6, 0, -1, this);
                BattleEngine.initMap(this);
                slots[5] = new Entity(205);
                CityLogic.setThree(75, 0, -1, this);
                CityLogic.setShortAt(4, (short) 0, this);
                return;
            case 191:
                BattleEngine.initEntity((short) 191, 1, 0, -1, 2, 0, 0, -1, this);
                count = 0;
                CityLogic.setIntAt0(0, 3, this);
                return;
            case 192:
                BattleEngine.initEntity((short) 192, 3, 0, -1, 0, -1, 0, -1, this);
                slots[1] = "";
                slots[0] = null;
                return;
            case 193:
                BattleEngine.initEntity((short) 193, 1, 0, -1, 0, -1, 0, -1, this);
                return;
            case 197:
                BattleEngine.initEntity((short) 197, 2, 0, -1, 20, 0, 0, -1, this);
                BattleEngine.initCells(this);
                return;
            case 200:
                BattleEngine.initEntity((short) 200, 3, 0, -1, 0, -1, 0, -1, this);
                return;
            case 202:
                BattleEngine.initEntity((short) 202, 4, 0, -1, 4, 0, 0, -1, this);
                slots[2] = null;
                slots[3] = null;
                CityLogic.setIntAt0(0, -1, this);
                count = 0;
                level = 3;
                rank = 41;
                CityLogic.setIntAt0(2, -1, this);
                CityLogic.setIntAt0(3, -1, this);
                slots[3] = new short[3];
                // This is 3 rows of 250, so 750 entity references, all null until filled.
                slots[2] = new Entity[3][250];
                slots[1] = new Entity(60);
                return;
            case 203:
                BattleEngine.initEntity((short) 203, 4, 0, -1, 0, -1, 0, -1, this);
                return;
            case 206:
                BattleEngine.initEntity((short) 206, 9, 0, -1, 0, -1, 0, -1, this);
                slots[5] = null;
                slots[6] = null;
                slots[4] = null;
                slots[8] = null;
                slots[7] = null;
                slots[1] = null;
                slots[5] = new int[5];
                slots[6] = new int[5];
                slots[1] = new Entity[7];
                slots[8] = new int[5];
                slots[7] = new int[5];
                slots[4] = new int[5];
                return;
            default:
                BattleEngine.initEntity((short) 209, 0, 0, -1, 0, -1, 0, -1, this);
                return;
        }
    }

    /**
     * Tag 96 gives kind 96. Any other tag gives kind 5 with one slot fewer. Both store `iArr`
     * through `setArrays`.
     */
    public Entity(int[] iArr, int tag) {
        if (tag != 96) {
            BattleEngine.initEntity((short) 5, 3, 2, 0, 0, -1, 0, -1, this);
            CityLogic.setArrays(iArr, this);
            return;
        }
        BattleEngine.initEntity((short) 96, 4, 2, 0, 0, -1, 0, -1, this);
        CityLogic.setArrays(iArr, this);
    }

    /**
     * Kind 38: keeps `entity` in slots[1] and `i` as int 0.
     */
    public Entity(int i, Entity entity) {
        BattleEngine.initEntity((short) 38, 2, 0, -1, 1, 0, 0, -1, this);
        slots[1] = entity;
        CityLogic.setIntAt0(0, i, this);
    }

    /**
     * `z` is passed into the node, mode or record setup of kinds 31, 53 and 94. For kind 133, `z`
     * becomes `rank`. Any other tag gives kind 155.
     */
    public Entity(boolean z, int tag) {
        switch (tag) {
            case 31:
                BattleEngine.initEntity((short) 31, 4, 0, -1, 0, -1, 0, -1, this);
                CityLogic.resetNode(z, this);
                return;
            case 53:
                BattleEngine.initEntity((short) 53, 2, 0, -1, 0, -1, 0, -1, this);
                BattleEngine.setMode(z, this);
                return;
            case 94:
                BattleEngine.initEntity((short) 94, 8, 8, 2, 4, 6, 0, -1, this);
                BattleEngine.setRecord(z, this);
                return;
            case 133:
                BattleEngine.initEntity((short) 133, 14, 0, -1, 6, 0, 0, -1, this);
                CityLogic.resetNode9(this);
                slots[12] = new Entity(true, true, 135);
                BattleEngine.addChild((Entity) slots[12], this);
                slots[13] = new Entity(this, 0, -96, 10, 1, 198);
                BattleEngine.addChild((Entity) slots[13], this);
                rank = z ? (short) 1 : (short) 0;
                slots[11] = new Entity(31);
                BattleEngine.addChild((Entity) slots[11], this);
                slots[10] = new Entity(200);
                BattleEngine.addChild((Entity) slots[10], this);
                return;
            default:
                BattleEngine.initEntity((short) 155, 2, 0, -1, 0, -1, 0, -1, this);
                // With `z` false the kind-155 entity gets no kind-202 or kind-136 children, and so
                // none of the 500 agents either.
                if (z) {
                    slots[0] = new Entity(202);
                    slots[1] = new Entity(136);
                    return;
                }
                return;
        }
    }

    /**
     * Tag 135 gives kind 135 and stores the flags in `count` and `state`. Any other tag gives kind
     * 169 and stores them as short positions 4 and 5.
     */
    public Entity(boolean z, boolean z2, int tag) {
        if (tag != 135) {
            BattleEngine.initEntity((short) 169, 13, 6, 2, 2, 6, 0, -1, this);
            CityLogic.rebuildSlots(37, this);
            slots[12] = null;
            CityLogic.setShortAt(4, z ? (short) 1 : (short) 0, this);
            CityLogic.setShortAt(5, z2 ? (short) 1 : (short) 0, this);
            slots[12] = new Entity[7];
            return;
        }
        BattleEngine.initEntity((short) 135, 10, 0, -1, 2, 0, 0, -1, this);
        slots[8] = null;
        count = z ? (short) 1 : (short) 0;
        state = z2 ? (short) 1 : (short) 0;
        CityLogic.setIntAt0(1, 0, this);
    }

    /**
     * The meaning of `i` depends on `tag`. It can be an array length, a field value, an index
     * passed to setup, or the number written as text.
     */
    public Entity(int i, int tag) {
        switch (tag) {
            case 20:
            case 175:
                BattleEngine.initEntity((short) 175, 14, 4, 2, 2, 6, 0, -1, this);
                BattleEngine.setIndexed(i, this);
                return;
            case 37:
            case 127:
            case 169:
            case 180:
                BattleEngine.initEntity((short) 180, 12, 4, 2, 2, 6, 0, -1, this);
                CityLogic.rebuildSlots(i, this);
                return;
            case 45:
                BattleEngine.initEntity((short) 45, 2, 0, -1, 0, -1, 0, -1, this);
                slots[1] = null;
                slots[0] = null;
                // Both arrays have length `i`, so a negative `i` throws
                // NegativeArraySizeException. `new Entity(77, 45)` gives 77 entries in each.
                slots[1] = new Entity[i];
                slots[0] = new byte[i];
                return;
            case 61:
            case 104:
                BattleEngine.initEntity((short) 61, 8, 4, 2, 2, 6, 0, -1, this);
                CityLogic.resetAndSet1(this);
                slots[7] = null;
                BattleEngine.setField(1, i, this);
                return;
            case 65:
            case 106:
                BattleEngine.initEntity((short) 65, 7, 0, -1, 6, 0, 0, -1, this);
                CityLogic.setFlagAndDraw(i, this);
                return;
            case 120:
                BattleEngine.initEntity((short) 120, 1, 0, -1, 0, -1, 0, -1, this);
                // `fillBytes` writes into a 16-byte buffer and returns an offset. The text keeps
                // bArr[offset..16). For example, an offset of 13 keeps 3 bytes. An offset outside
                // 0..16 would give `setBytes` a bad range.
                byte[] bArr = new byte[16];
                int offset = BattleEngine.fillBytes(bArr, i);
                CityLogic.setBytes(bArr, offset, 16 - offset, this);
                return;
            case 153:
                BattleEngine.initEntity((short) 153, 16, 0, -1, 7, 0, 0, -1, this);
                BattleEngine.initList(this);
                CityLogic.setIntAt0(6, i, this);
                slots[15] = new Entity(110);
                level = 2;
                slots[12] = new Entity(true, true, 135);
                BattleEngine.addChild((Entity) slots[12], this);
                slots[13] = new Entity(this, -109, 11, 10, 5, 198);
                BattleEngine.addChild((Entity) slots[13], this);
                slots[9] = new Entity(31);
                BattleEngine.addChild((Entity) slots[9], this);
                return;
            case 185:
                BattleEngine.initEntity((short) 185, 15, 4, 2, 3, 6, 0, -1, this);
                CityLogic.rebuildSlots(43, this);
                BattleEngine.setField(2, i, this);
                slots[12] = new Entity(false, false, 135);
                BattleEngine.addChild((Entity) slots[12], this);
                return;
            default:
                BattleEngine.initEntity((short) 143, 20, 4, 2, 4, 6, 0, -1, this);
                CityLogic.initChild(i, this);
                return;
        }
    }

    /**
     * Kind 35: like kind 68, with `b` sign-extended into `level`.
     */
    public Entity(byte b, int i, int i2) {
        BattleEngine.initEntity((short) 35, 2, 0, -1, 0, -1, 0, -1, this);
        CityLogic.setShortFields(i, i2, this);
        level = b;
    }

    /**
     * Tag 120 writes `b` as text like the short constructor. Tag 172 puts `b` in `state`. Anything
     * else gives kind 194 with `b` in `count` and `state` fixed at 6. A negative byte stays
     * negative after widening.
     */
    public Entity(byte b, int tag) {
        if (tag != 120) {
            if (tag != 172) {
                BattleEngine.initEntity((short) 194, 1, 0, -1, 6, 0, 0, -1, this);
                count = b;
                state = 6;
                return;
            }
            BattleEngine.initEntity((short) 172, 0, 0, -1, 0, -1, 0, -1, this);
            state = b;
            return;
        }
        BattleEngine.initEntity((short) 120, 1, 0, -1, 0, -1, 0, -1, this);
        byte[] bArr = new byte[16];
        int offset = BattleEngine.fillBytes(bArr, b);
        CityLogic.setBytes(bArr, offset, 16 - offset, this);
    }

    public Entity(byte[] bArr) {
        BattleEngine.initEntity((short) 120, 1, 0, -1, 0, -1, 0, -1, this);
        // The stored length comes from `lengthOfCString`, not from `bArr.length`, so bytes past
        // that length are not stored.
        CityLogic.setBytes(bArr, 0, CityLogic.lengthOfCString(bArr), this);
    }

    /**
     * Same 16-byte text path as tag 120 in `Entity(int, int)`.
     */
    public Entity(short s) {
        BattleEngine.initEntity((short) 120, 1, 0, -1, 0, -1, 0, -1, this);
        byte[] bArr = new byte[16];
        int offset = BattleEngine.fillBytes(bArr, s);
        CityLogic.setBytes(bArr, offset, 16 - offset, this);
    }

    /**
     * Kind 52. Int 0 stores `i + 9`, so for example `i` = 3 stores 12. `count` carries `z`.
     */
    public Entity(int i, Entity entity, boolean z) {
        BattleEngine.initEntity((short) 52, 10, 0, -1, 3, 0, 0, -1, this);
        slots[2] = null;
        slots[1] = null;
        CityLogic.setIntAt0(0, i + 9, this);
        slots[4] = entity;
        CityLogic.setIntAt0(1, -1, this);
        CityLogic.setIntAt0(2, -1, this);
        count = z ? (short) 1 : (short) 0;
        state = 1;
        slots[2] = new byte[6816];
        slots[1] = new boolean[6816];
        // All 6816 bytes start at 102, and the parallel boolean array of the same length starts
        // all false.
        for (int i2 = 0; i2 < 6816; i2++) {
            ((byte[]) slots[2])[i2] = 102;
        }
        for (int i3 = 0; i3 < ((boolean[]) slots[1]).length; i3++) {
            ((boolean[]) slots[1])[i3] = false;
        }
        // The kind-25 child keeps this entity in its slots[1], so the two refer to each other.
        slots[5] = new Entity(this, 25);
        // Tag 68 is not 105, so both children take the kind-68 branch with -1 for both short
        // fields.
        slots[6] = new Entity(-1, -1, 68);
        slots[7] = new Entity(-1, -1, 68);
    }

    /**
     * Handles tags that need an existing entity. Most store or link `entity`, and unlisted tags
     * give a kind-36 entity linked to it.
     */
    public Entity(Entity entity, int tag) {
        switch (tag) {
            case 3:
                BattleEngine.initEntity((short) 3, 4, 0, -1, 5, 0, 0, -1, this);
                slots[1] = new byte[4];
                slots[2] = new Entity(120);
                // Order matters: `entity` is joined with one byte entity first, then the other
                // byte entity is prepended, and the result is copied into slots[2].
                Entity joined = CityLogic.copyData(entity, BattleEngine.fromByte((byte) 47));
                CityLogic.copyBytes(CityLogic.copyData(BattleEngine.fromByte((byte) 46), joined), (Entity) slots[2]);
                // The remaining fields are set only when `hasStream` reports an open stream.
                // Otherwise they keep what `initEntity` gave them.
                BattleEngine.openStream(0, this);
                if (CityLogic.hasStream(this)) {
                    // Int 1 holds 4096 only during the reads below; it ends as `size2`. Int 4 is
                    // likewise overwritten by the chosen size.
                    CityLogic.setIntAt0(1, 4096, this);
                    CityLogic.setIntAt0(4, BattleEngine.getIntValue(1, this), this);
                    int size = BattleEngine.getSize(this);
                    int size2 = BattleEngine.getSize(this);
                    CityLogic.setIntAt0(2, BattleEngine.getIntValue(2, this) + 8, this);
                    // `getSize` is read twice, and the second value wins when the first is zero or
                    // larger. For example: (0, 512) gives 512, (700, 512) gives 512, and (300,
                    // 512) keeps 300.
                    if (size == 0 || size2 < size) {
                        size = size2;
                    }
                    CityLogic.setIntAt0(4, size, this);
                    CityLogic.setIntAt0(1, size2, this);
                    CityLogic.setIntAt0(3, size, this);
                    BattleEngine.popLevel(0, this);
                    return;
                }
                return;
            case 6:
                BattleEngine.initEntity((short) 6, 5, 0, -1, 3, 2, 0, -1, this);
                BattleEngine.initOffsets(entity, (short) -1, 0, 0, this);
                return;
            case 25:
                BattleEngine.initEntity((short) 25, 3, 0, -1, 3, 0, 0, -1, this);
                slots[1] = entity;
                CityLogic.setIntAt0(0, 23, this);
                CityLogic.setIntAt0(1, 13, this);
                count = 0;
                state = 5;
                CityLogic.setIntAt0(2, 500, this);
                return;
            case 30:
                BattleEngine.initEntity((short) 30, 2, 0, -1, 3, 0, 0, -1, this);
                CityLogic.setIntAt0(0, -1, this);
                CityLogic.setIntAt0(2, -1, this);
                CityLogic.setIntAt0(1, -1, this);
                slots[1] = entity;
                // This makes a mutual link. `entity` must be non-null and must have a slots[5];
                // otherwise this line throws.
                entity.slots[5] = this;
                return;
            case 42:
                BattleEngine.initEntity((short) 42, 3, 0, -1, 0, -1, 0, -1, this);
                slots[1] = entity;
                return;
            case 46:
                BattleEngine.initEntity((short) 46, 9, 4, 2, 2, 6, 0, -1, this);
                CityLogic.resetAndSet1(this);
                slots[7] = entity;
                BattleEngine.setField(1, 16384, this);
                BattleEngine.setField(0, 131072, this);
                slots[8] = new Entity(0);
                // Steering happens only when the root's parent has `count` 0.
                if (BattleEngine.getParent(BattleEngine.getRoot()).count == 0) {
                    Entity parent = BattleEngine.getParent(BattleEngine.getRoot());
                    Entity placement = BattleEngine.findSlot((Entity) parent.slots[2]);
                    int heightOrZero = CityLogic.getHeightOrZero(placement);
                    int width = BattleEngine.getWidth(placement);
                    // Steering first targets a point 10 past both values, then the exact values.
                    // The two calls differ only in that offset and the boolean.
                    BattleEngine.steerTowards(heightOrZero + 10, width + 10, 1, true, (Entity) parent.slots[6]);
                    BattleEngine.steerTowards(heightOrZero, width, 1, false, (Entity) parent.slots[6]);
                    return;
                }
                return;
            case 49:
                BattleEngine.initEntity((short) 49, 24, 4, 2, 4, 6, 0, -1, this);
                CityLogic.initChild(51, this);
                slots[21] = null;
                slots[20] = null;
                slots[22] = entity;
                slots[21] = new Frame[8];
                slots[20] = new Frame[1];
                Entity root = BattleEngine.getRoot();
                int i2 = -1;
                Entity thirdChild = CityLogic.getThirdChild(CityLogic.getSlot17(root));
                Entity item = (Entity) thirdChild.slots[4];
                Entity parent2 = BattleEngine.getParent(root);
                // Int 1 of the root's parent works as a cache, with -1 meaning unset. The value is
                // computed from `entity.state` once, stored back, and reused by later kind-49
                // entities.
                if (BattleEngine.getIntValue(1, parent2) != -1) {
                    i2 = BattleEngine.getIntValue(1, parent2);
                } else {
                    // Only the low byte of `state` is switched on. A value outside 0..5 leaves
                    // `i2` at -1; storing -1 keeps the cache empty, and `setField` then receives
                    // -1.
                    switch ((byte) entity.state) {
                        case 0:
                            i2 = 1;
                            break;
                        case 1:
                            i2 = 3;
                            break;
                        case 2:
                            i2 = 2;
                            break;
                        case 3:
                            // The level band gives odd values from 21: level 4 gives 4*2 + 21 =
                            // 29. The count band gives even values from 22: count 4 gives 30.
                            i2 = ((byte) item.level * 2) + 21;
                            break;
                        case 4:
                            i2 = ((byte) item.count * 2) + 21 + 1;
                            break;
                        case 5:
                            // 23 and 24 also come from level 1 in state 3 and count 1 in state 4,
                            // so the stored number alone does not tell which state produced it.
                            i2 = CityLogic.levelBand(BattleEngine.getItem(thirdChild)) > 0 ? 23 : 24;
                            break;
                    }
                    CityLogic.setIntAt0(1, i2, parent2);
                }
                BattleEngine.setField(2, i2, this);
                return;
            case 51:
            case 84:
            case 128:
            case 140:
            case 148:
                BattleEngine.initEntity((short) 140, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachChild2(entity, this);
                return;
            case 54:
                BattleEngine.initEntity((short) 54, 7, 0, -1, 0, -1, 0, -1, this);
                BattleEngine.copyFrom(entity, this);
                return;
            case 55:
                BattleEngine.initEntity((short) 55, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachChild2(entity, this);
                return;
            case 70:
                BattleEngine.initEntity((short) 70, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachChild2(entity, this);
                return;
            case 80:
                BattleEngine.initEntity((short) 80, 3, 0, -1, 0, -1, 0, -1, this);
                slots[2] = null;
                slots[1] = new Entity(entity, 120);
                CityLogic.initIndexTable(this);
                return;
            case 91:
                BattleEngine.initEntity((short) 91, 6, 0, -1, 3, 2, 0, -1, this);
                BattleEngine.initOffsets(entity, (short) -1, 0, 0, this);
                return;
            case 117:
                BattleEngine.initEntity((short) 117, 6, 0, -1, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                slots[3] = entity;
                return;
            case 120:
                BattleEngine.initEntity((short) 120, 1, 0, -1, 0, -1, 0, -1, this);
                // `entity.slots[0]` must be a byte array, or the cast throws. Only the bytes up to
                // `lengthOfCString` are copied.
                CityLogic.setBytes((byte[]) entity.slots[0], 0, CityLogic.lengthOfCString((byte[]) entity.slots[0]), this);
                return;
            case 149:
                BattleEngine.initEntity((short) 149, 4, 0, -1, 2, 0, 0, -1, this);
                slots[3] = null;
                slots[2] = entity;
                CityLogic.setIntAt0(0, -101, this);
                count = 1;
                slots[3] = new int[11];
                // The kind-104 child points back through its slots[5]. `resetAll` runs only after
                // that link and the int[11] exist.
                slots[1] = new Entity(104);
                ((Entity) slots[1]).slots[5] = this;
                BattleEngine.resetAll(this);
                return;
            case 150:
                BattleEngine.initEntity((short) 150, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachChild2(entity, this);
                return;
            case 160:
                BattleEngine.initEntity((short) 160, 5, 0, -1, 2, 2, 0, -1, this);
                BattleEngine.initOffsets(entity, (short) -1, 0, 0, this);
                return;
            case 162:
            case 195:
            case 198:
                BattleEngine.initEntity((short) 195, 1, 0, -1, 0, -1, 0, -1, this);
                BattleEngine.copyFrom(entity, this);
                return;
            case 165:
                BattleEngine.initEntity((short) 165, 1, 0, -1, 0, -1, 0, -1, this);
                slots[0] = entity;
                state = 1;
                return;
            case 173:
                BattleEngine.initEntity((short) 173, 9, 0, -1, 1, 2, 0, -1, this);
                BattleEngine.initSlots(this);
                slots[3] = null;
                slots[4] = entity;
                // Int 0 of the second int group gets 910, and the entity starts inactive with four
                // empty Grid entries.
                CityLogic.setIntAt2(0, 910, this);
                CityLogic.setActive(false, this);
                slots[3] = new Grid[4];
                return;
            case 176:
                BattleEngine.initEntity((short) 176, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachChild2(entity, this);
                return;
            case 186:
                BattleEngine.initEntity((short) 186, 19, 8, 2, 0, -1, 0, -1, this);
                CityLogic.setNode6(this);
                CityLogic.setShortAt(6, (short) 1, this);
                CityLogic.setShortAt(4, (short) 1, this);
                slots[18] = new short[4];
                slots[7] = new Entity(138);
                // slots[7] must be built first, because both the kind-173 and kind-117 entities
                // keep it.
                slots[10] = new Entity((Entity) slots[7], 173);
                slots[8] = new Entity((Entity) slots[7], 117);
                return;
            case 189:
                BattleEngine.initEntity((short) 189, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachChild2(entity, this);
                return;
            case 196:
                BattleEngine.initEntity((short) 196, 3, 0, -1, 2, 0, 0, -1, this);
                CityLogic.attachChild2(entity, this);
                return;
            case 207:
                BattleEngine.initEntity((short) 207, 23, 4, 2, 4, 6, 0, -1, this);
                CityLogic.initChild(48, this);
                slots[20] = entity;
                return;
            case 208:
                BattleEngine.initEntity((short) 208, 4, 0, -1, 2, 0, 0, -1, this);
                CityLogic.setChild(entity, -1, this);
                return;
            default:
                BattleEngine.initEntity((short) 36, 5, 4, 2, 0, -1, 0, -1, this);
                BattleEngine.initSlots(this);
                CityLogic.setShortAt(1, (short) -1, this);
                BattleEngine.link(entity, this);
                return;
        }
    }

    /**
     * Kind 48 ties two entities and a grid together and fills two 5 x 5 offset tables.
     */
    public Entity(Entity first, Entity second, Grid grid) {
        BattleEngine.initEntity((short) 48, 9, 1, 2, 1, 3, 0, -1, this);
        BattleEngine.initSlots(this);
        slots[7] = null;
        slots[8] = null;
        slots[6] = first;
        slots[5] = second;
        slots[4] = grid;
        slots[7] = new int[5][5];
        slots[8] = new int[5][5];
        for (int i = 0; i < 5; i++) {
            for (int i2 = 0; i2 < 5; i2++) {
                ((int[][]) slots[7])[i][i2] = -i * 8 + i2 * 4;
                ((int[][]) slots[8])[i][i2] = -i * 2 + -i2 * 8;
            }
        }
    }

    /**
     * Tag 162 gives kind 162 with one extra slot. Any other tag gives kind 198. Both place
     * `entity` with the four ints.
     */
    public Entity(Entity entity, int i, int i2, int i3, int i4, int tag) {
        if (tag != 162) {
            BattleEngine.initEntity((short) 198, 8, 0, -1, 4, 1, 0, -1, this);
            CityLogic.setPlacement(entity, i, i2, i3, i4, this);
            return;
        }
        BattleEngine.initEntity((short) 162, 9, 0, -1, 4, 1, 0, -1, this);
        CityLogic.setPlacement(entity, i, i2, i3, i4, this);
    }

    /**
     * Kind 199. `b` and `b2` are sign-extended into `level` and `count`.
     */
    public Entity(Entity entity, byte b, byte b2, int i, boolean z, boolean z2) {
        BattleEngine.initEntity((short) 199, 2, 0, -1, 1, 0, 0, -1, this);
        slots[1] = entity;
        level = b;
        count = b2;
        CityLogic.setIntAt0(0, i, this);
        state = z ? (short) 1 : (short) 0;
        // With `z2` true the entity is left unattached and neither `attach` nor `updateTree` runs.
        if (z2) {
            return;
        }
        if (this.kind == 199) {
            BattleEngine.attach(this);
        } else {
            CityLogic.updateTree(this);
        }
    }

    public Entity(Entity entity, byte b, int i, int i2) {
        BattleEngine.initEntity((short) 50, 4, 0, -1, 4, 0, 0, -1, this);
        CityLogic.loadRecord(entity, b, i, true, this);
    }

    /**
     * Kind 84: attached like kind 140, with `index` fixed at 3 and `rank` at -1.
     */
    public Entity(Entity entity, byte b, Entity entity2, Entity entity3) {
        BattleEngine.initEntity((short) 84, 6, 0, -1, 2, 0, 0, -1, this);
        CityLogic.attachChild2(entity, this);
        index = 3;
        level = b;
        rank = -1;
        slots[4] = entity3;
        slots[5] = entity2;
    }

    /**
     * Tag 76 gives kind 76, with `entity` in slots[5] and `i` as int 0. Any other tag gives kind
     * 208, with `i` passed to `setChild`.
     */
    public Entity(Entity entity, int i, int tag) {
        if (tag != 76) {
            BattleEngine.initEntity((short) 208, 4, 0, -1, 2, 0, 0, -1, this);
            CityLogic.setChild(entity, i, this);
            return;
        }
        BattleEngine.initEntity((short) 76, 6, 0, -1, 1, 0, 0, -1, this);
        slots[5] = entity;
        state = 2;
        CityLogic.setIntAt0(0, i, this);
    }

    /**
     * Kind 145 with the link, bounds, agent and target applied before position 1 is compared.
     */
    public Entity(Entity entity, Agent agent, Entity entity2, short s, short s2, short s3, short s4, byte b) {
        BattleEngine.initEntity((short) 145, 7, 5, 2, 0, -1, 0, -1, this);
        BattleEngine.initSlots(this);
        CityLogic.setShortAt(3, (short) 1, this);
        BattleEngine.link(entity, this);
        BattleEngine.setBounds(s, s2, s3, s4, this);
        BattleEngine.setAgent(agent, this);
        BattleEngine.setTarget(entity2, this);
        // Only the low byte of position 1 is compared, so a stored 256 and a `b` of 0 count as
        // equal. The root is marked changed only when the byte differs.
        if ((byte) BattleEngine.getShortAt(1, this) != b) {
            CityLogic.setShortAt(1, b, this);
            BattleEngine.setChanged(true, BattleEngine.getRoot());
        }
    }

    /**
     * Builds one frame view of kind 32, 83, 167, 168 or 141, all through `attachFrame`.
     */
    private Entity(Entity entity, Frame frame, int tag) {
        switch (tag) {
            case 32:
                BattleEngine.initEntity((short) 32, 5, 12, 2, 0, -1, 0, -1, this);
                BattleEngine.attachFrame(entity, frame, this);
                return;
            case 83:
                BattleEngine.initEntity((short) 83, 5, 4, 2, 0, -1, 0, -1, this);
                BattleEngine.attachFrame(entity, frame, this);
                return;
            case 167:
                BattleEngine.initEntity((short) 167, 5, 11, 2, 0, -1, 0, -1, this);
                BattleEngine.attachFrame(entity, frame, this);
                return;
            case 168:
                BattleEngine.initEntity((short) 168, 8, 5, 2, 0, -1, 0, -1, this);
                BattleEngine.attachFrame(entity, frame, this);
                return;
            default:
                BattleEngine.initEntity((short) 141, 5, 2, 2, 0, -1, 0, -1, this);
                BattleEngine.attachFrame(entity, frame, this);
                return;
        }
    }

    /**
     * Kind 130. `i` is not read here.
     */
    public Entity(Entity entity, Frame frame, boolean z, boolean z2, int i) {
        BattleEngine.initEntity((short) 130, 3, 0, -1, 0, -1, 0, -1, this);
        slots[2] = null;
        slots[0] = null;
        slots[1] = entity;
        count = z ? (short) 1 : (short) 0;
        state = z2 ? (short) 1 : (short) 0;
        slots[2] = new Entity[4];
        slots[0] = new Entity[4];
        Entity[] items = (Entity[]) slots[2];
        Entity[] views = (Entity[]) slots[0];
        Entity first = new Entity(36);
        // Only the first two items get active flags, from `z` and `z2`. The third and fourth keep
        // the kind-36 defaults.
        CityLogic.setActive(z, first);
        items[0] = first;
        Entity second = new Entity(36);
        CityLogic.setActive(z2, second);
        items[1] = second;
        Entity third = new Entity(36);
        items[2] = third;
        Entity fourth = new Entity(36);
        items[3] = fourth;
        // `prepare` runs after all four items exist and before any view is built.
        CityLogic.prepare(this);
        // Each view wraps the item at the same index, with kinds 168, 83, 167 and 32 in that
        // order.
        views[0] = new Entity(first, frame, 168);
        views[1] = new Entity(second, frame, 83);
        views[2] = new Entity(third, frame, 167);
        views[3] = new Entity(fourth, frame, 32);
        // For each index, the view is dispatched before its item is linked to `entity` and
        // refreshed.
        for (int i2 = 0; i2 < 4; i2++) {
            CityLogic.dispatch(views[i2]);
            Entity item = items[i2];
            BattleEngine.link(entity, item);
            BattleEngine.refresh(item);
        }
    }

    /**
     * Tag 12 gives kind 12. Any other tag gives kind 148, with `z` deciding `index`.
     */
    public Entity(Entity entity, boolean z, int tag) {
        if (tag != 12) {
            BattleEngine.initEntity((short) 148, 3, 0, -1, 2, 0, 0, -1, this);
            CityLogic.attachChild2(entity, this);
            rank = 0;
            index = z ? (short) 0 : (short) 1;
            Entity slot17 = CityLogic.getSlot17(BattleEngine.getRoot());
            Entity placement = BattleEngine.findSlot(BattleEngine.getNode(slot17));
            new Entity(new Entity(0), 208);
            // Only `index` 0, which comes from `z` true, computes `level`. It becomes 1 when the
            // new kind-60 list is non-empty after `addEntry`, and 0 when it is empty.
            if (((byte) index) == 0) {
                Entity placed = BattleEngine.findLink(placement);
                Entity target = BattleEngine.resolveLink(CityLogic.getSecondChild(CityLogic.getThirdChild(slot17)));
                short priority = BattleEngine.getPriority(placed);
                int countOf = BattleEngine.getCountOf(placed);
                int indexOf = BattleEngine.getIndexOf(placed);
                Entity list = new Entity(60);
                BattleEngine.addEntry(list, (byte) 4, true, priority, countOf, indexOf, target);
                level = (short) (BattleEngine.isEmpty(list) ? 0 : 1);
                return;
            }
            return;
        }
        BattleEngine.initEntity((short) 12, 8, 0, -1, 6, 0, 0, -1, this);
        slots[5] = entity;
        CityLogic.setIntAt0(1, 8000, this);
        level = 9;
        count = 1;
        CityLogic.setIntAt0(5, 16, this);
        // With `z` false, slots 1 to 4, 6 and 7 stay as `initEntity` left them.
        if (z) {
            slots[1] = new Entity(206);
            slots[6] = new Entity(191);
            slots[7] = new Entity(163);
            slots[4] = new Entity(41);
            slots[2] = new Entity(true, 155);
            slots[3] = new Entity(53);
        }
    }

    /**
     * Tag 51 gives kind 51 with timing values chosen by `b`. Any other tag gives kind 128 with `b`
     * in `level`.
     */
    public Entity(Entity entity, byte b, int tag) {
        if (tag != 51) {
            BattleEngine.initEntity((short) 128, 3, 0, -1, 2, 0, 0, -1, this);
            CityLogic.attachChild2(entity, this);
            level = b;
            return;
        }
        BattleEngine.initEntity((short) 51, 3, 0, -1, 4, 0, 0, -1, this);
        CityLogic.attachChild2(entity, this);
        level = 15;
        CityLogic.setIntAt0(2, -1, this);
        // The earlier value 15 does not survive; kind 51 always ends with `level` 6.
        level = 6;
        // For `b` 0, int 3 is 2000 and int 2 is 2. For `b` 1 or 2, int 3 is 5000 and int 2 is 3 or
        // 4. Any other `b` leaves int 2 at -1 and never sets int 3.
        switch (b) {
            case 0:
                CityLogic.setIntAt0(3, 2000, this);
                CityLogic.setIntAt0(2, 2, this);
                return;
            case 1:
            case 2:
                CityLogic.setIntAt0(3, 5000, this);
                CityLogic.setIntAt0(2, b == 1 ? 3 : 4, this);
                return;
            default:
                return;
        }
    }

    /**
     * `tag` selects kind 160, 129 or 6; anything else gives kind 91. All of them pass `s`, `i` and
     * `i2` to `initOffsets`.
     */
    public Entity(Entity entity, short s, int i, int i2, int tag) {
        if (tag != 160) {
            if (tag != 129) {
                if (tag != 6) {
                    BattleEngine.initEntity((short) 91, 6, 0, -1, 3, 2, 0, -1, this);
                    BattleEngine.initOffsets(entity, s, i, i2, this);
                    return;
                } else {
                    BattleEngine.initEntity((short) 6, 5, 0, -1, 3, 2, 0, -1, this);
                    BattleEngine.initOffsets(entity, s, i, i2, this);
                    return;
                }
            }
            BattleEngine.initEntity((short) 129, 5, 0, -1, 2, 2, 0, -1, this);
            BattleEngine.initOffsets(entity, s, i, i2, this);
            return;
        }
        BattleEngine.initEntity((short) 160, 5, 0, -1, 2, 2, 0, -1, this);
        BattleEngine.initOffsets(entity, s, i, i2, this);
    }
}
