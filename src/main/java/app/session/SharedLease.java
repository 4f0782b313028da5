package app.session;

import java.io.Closeable;

public final class SharedLease implements Closeable {

    /**
     * Created once when the class loads; the constructor stores nothing from its arguments.
     */
    private static final SharedLease INSTANCE = new SharedLease(false, (Options) null);

    private SharedLease(boolean flag, Options options) {
    }

    // Always hands out the same shared instance; closing it does nothing.
    public static SharedLease obtain(boolean flag, Callback callback) {
        return INSTANCE;
    }

    @Override
    public final void close() {
    }
}
