/*
 * Writes records through a CryptVolume over a file opened by FileStorage, shuts it down, reopens
 * it and reads every value back; the other tests rewrite and free records and check the block
 * manager's free count and free list. Each test uses its own file in a temporary folder and shuts
 * its volume down at the end, and the first one reopens only after that shutdown.
 */
package crypt.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.Bytes;
import app.format.FileStorage;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.tree.ConfigNode;
import h.b.d.io.Storable;
import h.b.d.io.Throttle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Records of a binder file opened through FileStorage (its blocks encrypted), written and read back
 * after the file is opened again.
 */
public class RecordVolumeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * An empty Storable whose one instance is registered, so the test can check that this same
     * instance comes back.
     */
    static final class Kind implements Storable { }

    /** Opens the binder file of the folder's storage, as a binder is opened. */
    private static CryptVolume open(File file) {
        // Each call builds a new store over the file's folder and initializes the volume before it
        // is used.
        CryptVolume volume = new CryptVolume(new FileStorage(file.getParent()).openStore(file.getName()));
        volume.initialize();
        return volume;
    }

    @Test
    public void recordsOfEveryKindAreReadBackFromTheReopenedFile() throws IOException {
        File file = new File(folder.getRoot(), "binder1.gnbp");
        Throttle ids = new Throttle(1);
        Kind kind = new Kind();
        // Registered under id 7, so writer.put and cursor.read(ids) can round-trip this instance.
        ids.register(7, kind);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 100; i++) longText.append((char) ('a' + i % 26));

        CryptVolume volume = open(file);
        // The count read before any allocation serves as the root record's address, and the
        // reopened file must report the same count.
        long root = volume.getBlockCount();
        long values = volume.allocateAddress();
        long list = volume.allocateId();

        RecordWriter writer = volume.openWriter(values);
        writer.begin();
        writer.writeString("fiche é");
        // A null string is written and must read back as null, not as an empty string.
        writer.writeString(null);
        writer.writeLong(-5L);
        writer.writeId(1L << 40);
        writer.writeDouble(2.5);
        writer.writeDate(new Date(1234567L));
        writer.writeFlag(true);
        writer.put(ids, kind);
        writer.writeString(longText.toString());
        writer.commit();
        writer.close();

        ConfigNode metadata = new ConfigNode(ids);
        // The value holds spaces, a comma and parentheses, which must come back unchanged.
        metadata.setString("author", "a b, (c)");
        metadata.setLong("modelAddress", 256L);
        // Two children share the name native, so the equality check also covers repeated child
        // names.
        metadata.addChild("native").setInteger("id", 3);
        metadata.addChild("native").setString("serial", "text");
        RecordWriter rootWriter = volume.openWriter(root);
        rootWriter.begin();
        metadata.serialize(rootWriter);
        rootWriter.close();

        for (long id : new long[] { 11, 12 }) {
            // An updater adds to the record: the two passes each write one id, and the list reads
            // 11 then 12.
            RecordWriter appender = volume.openUpdater(list);
            appender.begin();
            appender.writeId(id);
            appender.close();
        }
        volume.shutdown();

        // The blocks are stored encrypted: the ints of "fi" do not appear as written.
        byte[] raw = Files.readAllBytes(file.toPath());
        byte[] plain = { 0, 0, 0, 'f', 0, 0, 0, 'i' };
        // Every 8-byte window of the file is compared, so the plain pattern is absent at any
        // offset.
        for (int i = 0; i + plain.length <= raw.length; i++) {
            assertFalse(Arrays.equals(plain, Arrays.copyOfRange(raw, i, i + plain.length)));
        }

        volume = open(file);
        assertEquals(root, volume.getBlockCount());

        RecordCursor cursor = volume.openCursor(values);
        cursor.begin();
        assertEquals("fiche é", cursor.getString());
        assertNull(cursor.getString());
        assertEquals(-5L, cursor.readLong());
        assertEquals(1L << 40, cursor.getId());
        assertEquals(2.5, cursor.readDouble(), 0);
        assertEquals(1234567L, cursor.getDate().getTime());
        assertTrue(cursor.readBoolean());
        // The registered instance itself comes back, not an equal copy.
        assertSame(kind, cursor.read(ids));
        assertEquals(longText.toString(), cursor.getString());
        // Being at the end after the long text shows the reader consumed exactly what was written.
        assertTrue(cursor.isAtEnd());

        ConfigNode read = new ConfigNode(ids);
        RecordCursor rootCursor = volume.openCursor(root);
        rootCursor.begin();
        read.readFrom(rootCursor);
        assertEquals(metadata, read);
        assertEquals("a b, (c)", read.getString("author"));

        RecordCursor listCursor = volume.openCursor(list);
        listCursor.begin();
        assertEquals(11L, listCursor.getId());
        assertEquals(12L, listCursor.getId());
        assertTrue(listCursor.isAtEnd());
        volume.shutdown();
    }

    @Test
    public void rewritingARecordFreesTheBlocksItNoLongerUses() throws IOException {
        CryptVolume volume = open(new File(folder.getRoot(), "binder2.gnbp"));
        long record = volume.allocateAddress();
        RecordWriter writer = volume.openWriter(record);
        writer.begin();
        // 200 longs need more blocks than a single long does, so rewriting the record with one
        // must return some of them.
        for (int i = 0; i < 200; i++) writer.writeLong(i);
        writer.close();
        long freeAfterLong = volume.getManager().getFreeBlockCount();

        writer = volume.openWriter(record);
        writer.begin();
        writer.writeLong(42);
        writer.close();

        assertTrue(volume.getManager().getFreeBlockCount() > freeAfterLong);
        RecordCursor cursor = volume.openCursor(record);
        cursor.begin();
        assertEquals(42L, cursor.readLong());
        assertTrue(cursor.isAtEnd());
        // Past the last value the cursor reports nothing more, so no part of the old, longer
        // record is read.
        assertFalse(cursor.hasValue());
        volume.shutdown();
    }

    @Test
    public void freedBlocksKeepNoneOfTheirOldData() {
        CryptVolume volume = open(new File(folder.getRoot(), "binder3.gnbp"));
        long record = volume.allocateAddress();
        RecordWriter writer = volume.openWriter(record);
        writer.begin();
        // -1L sets every bit, so any byte left behind in a freed block would be non-zero.
        for (int i = 0; i < 200; i++) writer.writeLong(-1L);
        writer.close();
        volume.free(record);

        // Each free block holds the next free block's address and zeros.
        byte[] block = new byte[BlockDevice.BLOCK_SIZE];
        byte[] zeros = new byte[BlockDevice.BLOCK_SIZE - 8];
        long free = volume.getManager().getFreeListHead();
        // The walk starts at the list head and follows exactly as many links as the manager counts
        // free blocks.
        for (long n = volume.getManager().getFreeBlockCount(); n > 0; n--) {
            volume.getDevice().readBlock(free, block);
            assertArrayEquals(zeros, Arrays.copyOfRange(block, 8, BlockDevice.BLOCK_SIZE));
            // Each step reads the next block's address from POINTER_POS and moves on to that
            // block.
            free = Bytes.readLong(block, BlockManager.POINTER_POS);
        }
        volume.shutdown();
    }
}
