/*
 * Checks the two kinds that read outside data. The kind-3 reader is run against a real file that
 * the test writes and then deletes, and the kind-118 library against a class-path resource. The
 * kind-3 case writes pairs of big-endian ints and checks which size ends up in the entity's ints.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

/** Kinds that read a file or a resource: the store reader (kind 3) and the library (kind 118). */
class FilesTest {
    @Test
    void kind3ReadsTheSmallerNonZeroSize() throws IOException {
        // A relative directory under the working directory, removed in the finally block even when
        // an assertion fails.
        Path dir = Path.of(".storetest");
        Path file = dir.resolve("0");
        Files.createDirectories(dir);
        try {
            // Each row gives the first int, the second int, and the expected size: the smaller of
            // the two unless the first is 0.
            int[][] pairs = {{0, 512, 512}, {700, 512, 512}, {300, 512, 300}};
            for (int[] pair : pairs) {
                // ByteBuffer writes big-endian by default, matching the order getSize reads.
                Files.write(file, ByteBuffer.allocate(8).putInt(pair[0]).putInt(pair[1]).array());
                Entity e = new Entity(new Entity("storetest".getBytes()), 3);
                assertEquals(".storetest/", EntityTest.text((Entity) e.slots[2]));
                assertArrayEquals(new int[]{0, 512, 8, pair[2], pair[2]}, (int[]) e.slots[0]);
                // After reading, the stream slot is cleared again.
                assertNull(e.slots[3]);
            }
            Files.delete(file);
            // Once the file is gone, every one of the five ints stays 0.
            assertArrayEquals(new int[5], (int[]) new Entity(new Entity("storetest".getBytes()), 3).slots[0]);
        } finally {
            Files.deleteIfExists(file);
            Files.deleteIfExists(dir);
        }
    }

    @Test
    void kind118LoadsTheLibraryAndIndexesItsLines() {
        Entity library = new Entity(118);
        Entity index = (Entity) library.slots[1];
        assertEquals(80, index.kind);
        assertEquals("root 209\nworld 29\nplayer 12\nstore 139\n", EntityTest.text((Entity) index.slots[1]));
        // The start offset of each of the four lines.
        assertArrayEquals(new int[]{0, 9, 18, 28}, (int[]) index.slots[2]);
        assertEquals(45, ((Entity[]) library.slots[2])[0].kind);
    }
}
