/*
 * Checks that obtain returns the same lease object after it was closed, even when called with
 * different arguments.
 */
package app.session;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SharedLeaseTest {
    @Test
    public void obtainHandsOutOneLeaseThatStaysUsableAfterClose() {
        SharedLease lease = SharedLease.obtain(true, null);
        lease.close();
        assertSame(lease, SharedLease.obtain(false, new Callback() { }));
        lease.close();
    }
}
