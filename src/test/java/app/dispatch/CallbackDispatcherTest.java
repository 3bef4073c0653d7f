/*
 * Drives CallbackDispatcher against a Robolectric SQLite database from EventStorage. Helper
 * methods fill the events table and read two columns back as text. Each test builds a dispatcher
 * from a kind number and its arguments, calls execute, apply or onComplete, and then checks the
 * rows or the callbacks. The helpers and the dispatchers share the same db handle, so every insert
 * is visible to the code under test.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import component.AppComponent;
import component.ComponentLocator;
import events.EventRecord;
import remote.RemoteConfigCallback;
import scheduling.EventMetadataStore;
import storage.EventStorage;
import storage.StoredEvent;
import transport.Transport;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    /**
     * JUnit rebuilds fields for each test method, so every test gets its own storage and database
     * handle.
     */
    private final EventStorage store = new EventStorage(RuntimeEnvironment.getApplication(), null);
    private final SQLiteDatabase db = store.database();

    /**
     * Inserts count identical rows named e. Priority is stored as the enum ordinal, so DEFAULT is
     * 0, VERY_LOW 1 and HIGHEST 2, and ids grow from 1 in insert order.
     */
    private void insert(int count, String transport, Transport priority, int attempts) {
        for (int i = 0; i < count; i++) {
            db.execSQL("INSERT INTO events (transport_name, priority, name, num_attempts) VALUES (?, ?, 'e', ?)",
                    new Object[]{transport, priority.ordinal(), attempts});
        }
    }

    /**
     * Gives each row's first two columns as first:second inside a list's toString, such as [a:4,
     * b:10], so one string comparison checks both content and order.
     */
    private String rows(String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0) + ":" + c.getString(1));
        }
        return out.toString();
    }

    @Test
    public void deletesIdsAndRecordsInvalidPayloadDropsPerTransport() {
        insert(3, "a", Transport.DEFAULT, 0);
        EventMetadataStore owner = new EventMetadataStore(store, store);
        // Kind 6 with ids 1 and 3 deletes those rows; the empty list that follows must leave the
        // remaining row alone.
        new CallbackDispatcher(6, owner, Arrays.asList(1L, 3L)).execute();
        new CallbackDispatcher(6, owner, Collections.emptyList()).execute();
        assertEquals("[2:e]", rows("SELECT _id, name FROM events"));
        HashMap<String, Integer> drops = new HashMap<>();
        drops.put("a", 2);
        drops.put("b", 5);
        // Kind 7 adds each map count to the log_source row for reason 5; run twice, a:2 and b:5
        // add up to a:4 and b:10.
        new CallbackDispatcher(7, owner, drops).execute();
        new CallbackDispatcher(7, owner, drops).execute();
        assertEquals("[a:4, b:10]", rows("SELECT log_source, events_dropped_count FROM log_event_dropped WHERE reason = 5 ORDER BY 1"));
    }

    @Test
    public void dropsEventsPastSixteenAttemptsAndCountsThem() {
        insert(2, "a", Transport.DEFAULT, 15);
        insert(1, "a", Transport.DEFAULT, 3);
        insert(1, "b", Transport.HIGHEST, 16);
        // This update raises every count by one. The two a rows at 15 reach 16 and the b row at 16
        // reaches 17, so all three are deleted and counted per transport under reason 4 as a:2 and
        // b:1. The a row at 3 stays, now at 4.
        new CallbackDispatcher(9, store, "UPDATE events SET num_attempts = num_attempts + 1").apply(db);
        assertEquals("[a:2, b:1]", rows("SELECT log_source, events_dropped_count FROM log_event_dropped WHERE reason = 4 ORDER BY 1"));
        assertEquals("[a:4]", rows("SELECT transport_name, num_attempts FROM events"));
    }

    @Test
    public void loadsOwnTransportFirstWithinSharedLimitAndMergesMetadata() {
        // Ids run 1–150 DEFAULT, 151–270 VERY_LOW and 271–275 HIGHEST; metadata is attached to id
        // 151 only.
        insert(150, "t", Transport.DEFAULT, 0);
        insert(120, "t", Transport.VERY_LOW, 0);
        insert(5, "t", Transport.HIGHEST, 0);
        db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (151, 'k1', 'v1'), (151, 'k2', 'v2')");
        // Loading for VERY_LOW takes all 120 of its own rows first, then DEFAULT ids 1–80 to reach
        // the limit of 200, so no HIGHEST row is returned. Id 151's two metadata rows are merged
        // into one map.
        List<?> events = (List<?>) new CallbackDispatcher(0, store, new EventRecord("t", Transport.VERY_LOW)).apply(db);
        assertEquals(200, events.size());
        StoredEvent first = (StoredEvent) events.get(0), last = (StoredEvent) events.get(199);
        assertEquals(151, first.getId());
        assertEquals("{k1=v1, k2=v2}", first.getEvent().getMetadata().toString());
        assertEquals(80, last.getId());
        assertTrue(last.getEvent().getMetadata().isEmpty());
    }

    @Test
    public void remoteConfigCompletionLoadsComponentOrReportsError() {
        ComponentLocator locator = new ComponentLocator();
        AppComponent before = locator.component;
        List<Object> calls = new ArrayList<>();
        RemoteConfigCallback callback = new RemoteConfigCallback() {
            public void onLoaded(AppComponent c) { calls.add(c); }
            public void onError() { calls.add("error"); }
        };
        // A failed task must report onError and leave the locator's component as it was.
        new CallbackDispatcher(2, locator, callback).onComplete(Tasks.forException(new Exception()));
        assertEquals(Collections.singletonList("error"), calls);
        assertSame(before, locator.component);

        HashMap<String, Object> values = new HashMap<>();
        values.put("RAM_SplashBanner", 1L);
        values.put("RAM_CreateRAMBanner100dpBanner", 1L);
        values.put("RAM_LanguageEverytime", 2L);
        // The successful path reads these keys: RAM_SplashBanner into splashBanner,
        // RAM_CreateRAMBanner100dpBanner into creationBanner and RAM_LanguageEverytime into
        // showLanguage, as the asserts below expect.
        locator.remoteConfig.setDefaultsAsync(values);
        try {
            new CallbackDispatcher(2, locator, callback).onComplete(Tasks.forResult(true));
        } finally {
            // Defaults are cleared in finally so a failing dispatch cannot leave them set for
            // later code that reads the same remote config.
            locator.remoteConfig.setDefaultsAsync(new HashMap<>());
        }
        // On success the locator holds a new component, and onLoaded receives that same object.
        AppComponent loaded = locator.component;
        assertSame(loaded, calls.get(1));
        assertEquals(1, loaded.splashBanner);
        assertEquals(1, loaded.creationBanner);
        assertEquals(2, loaded.showLanguage);
    }
}
