package app.session;

/** Callback passed to {@link SharedLease#obtain}; it is never called. */
public interface Callback {
}
