// Stand-in for a player library part that app/player/NoOpPlayerListener.java names; no real library serves it.
package metadata;

public final class Metadata {
}
