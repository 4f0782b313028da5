package app.session;

/** Options handed to the {@link SharedLease} constructor; it stores nothing from them. */
public final class Options {
}
