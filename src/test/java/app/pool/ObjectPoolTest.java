/*
 * Checks ObjectPool's capacity and order. release stores an object and reports false once the pool
 * is full. acquire returns the most recently released object first and null when the pool is
 * empty. Misuse throws.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectPoolTest {
    @Test
    public void acquireGivesBackWhatWasReleasedUntilEmpty() {
        ObjectPool<String> pool = new ObjectPool<>(2);
        assertNull(pool.acquire());
        String a = "a", b = "b";
        assertTrue(pool.release(a));
        assertTrue(pool.release(b));
        // Capacity 2 is already full, so c is refused and the size stays 2.
        assertFalse(pool.release("c"));
        assertEquals(2, pool.getSize());
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void doubleReleaseAndBadSizeAreRefused() {
        ObjectPool<String> pool = new ObjectPool<>();
        String a = "a";
        pool.release(a);
        // Releasing an object already in the pool throws IllegalStateException, and a capacity of
        // 0 is rejected with IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        assertThrows(IllegalArgumentException.class, () -> new ObjectPool<String>(0));
    }
}
