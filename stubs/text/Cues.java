// Stand-in for a player library part that app/player/NoOpPlayerListener.java names; no real library serves it.
package text;

public final class Cues {
}
