// Stand-in for a player library part that app/player/PlayerBuilder.java names; no real library serves it.
package seek;

public final class SeekParameters {
}
