/*
 * Checks the save rules on named stores directly through RecordStoreHelper and RecordStorage, and
 * inspects the outcome through the RMS API itself. exists lists the stores, and records opens one
 * without creating it and counts its records. Each test starts behind the loader with every store
 * removed, so no store carries over between tests.
 */
package dorrara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The saves' rules in RecordStoreHelper and RecordStorage (MicroEmulator's RMS): a store holds one record
 * that each save overwrites, a load never creates a store, a missing or empty flag reads -1, and clearing
 * removes every store. The saves of the hotkey grid, the stats, the remember-me login, the settings and
 * the flags all name their stores by hidden strings, so they reach these rules only through them.
 */
public class RecordStoreTest {

    @Before
    public void start() throws Exception {
        Emulator.startBehindTheLoader();
        // Removes the stores left by earlier tests, so the first read in each test sees no store.
        RecordStoreHelper.deleteAllRecords();
    }

    private static boolean exists(String name) throws Exception {
        String[] stores = RecordStore.listRecordStores();
        // listRecordStores returns null when there are no stores at all, hence the null check
        // before the search.
        return stores != null && Arrays.asList(stores).contains(name);
    }

    private static int records(String name) throws Exception {
        // createIfNecessary is false, so counting never makes a store; on a missing store the call
        // throws instead of returning 0.
        RecordStore store = RecordStore.openRecordStore(name, false);
        try {
            return store.getNumRecords();
        } finally {
            // The store is closed in finally, so the count does not leave it open for the saves
            // that follow.
            store.closeRecordStore();
        }
    }

    @Test
    public void eachSaveOverwritesTheOneRecordAndALoadCreatesNoStore() throws Exception {
        assertNull(RecordStoreHelper.readRecord("grid"));
        // The null read before this shows that a load of a missing store neither finds nor creates
        // it.
        assertFalse(exists("grid"));
        RecordStoreHelper.writeRecord("grid", new byte[] {1, 2, 3});
        // The second save is shorter: the load returns exactly {4, 5}, not {4, 5, 3}, so the
        // record is replaced whole. The count of 1 shows the new record is not added beside the
        // old one.
        RecordStoreHelper.writeRecord("grid", new byte[] {4, 5});
        assertArrayEquals(new byte[] {4, 5}, RecordStoreHelper.readRecord("grid"));
        assertEquals(1, records("grid"));

        // The same rules, checked through RecordStorage's load and save.
        assertNull(RecordStorage.getInstance().loadBytes("settings"));
        assertFalse(exists("settings"));
        RecordStorage.getInstance().saveBytes("settings", new byte[] {7, 8, 9});
        RecordStorage.getInstance().saveBytes("settings", new byte[] {6});
        assertArrayEquals(new byte[] {6}, RecordStorage.getInstance().loadBytes("settings"));
        assertEquals(1, records("settings"));
    }

    @Test
    public void aFlagReadsMinusOneUntilSavedThenItsValueAndClearingRemovesEveryStore() throws Exception {
        assertEquals(-1, RecordStoreHelper.readFirstByte("option"));
        // An empty record has no first byte, so it reads -1 just like a missing store.
        RecordStoreHelper.writeRecord("option", new byte[0]);
        assertEquals(-1, RecordStoreHelper.readFirstByte("option"));
        RecordStoreHelper.writeFirstByte("option", 1);
        assertEquals(1, RecordStoreHelper.readFirstByte("option"));
        RecordStoreHelper.writeFirstByte("option", 0);
        // A saved 0 reads back as 0, which stays distinct from the -1 of no value.
        assertEquals(0, RecordStoreHelper.readFirstByte("option"));

        RecordStoreHelper.writeRecord("other", new byte[] {1});
        assertTrue(exists("option") && exists("other"));
        RecordStoreHelper.deleteAllRecords();
        // One call removes both stores, so clearing reaches stores of every name.
        assertFalse(exists("option") || exists("other"));
        assertEquals(-1, RecordStoreHelper.readFirstByte("option"));
    }
}
