// Stand-in for a player library part that app/player/PlayerBuilder.java names; no real library serves it.
package core;

public final class DefaultAnalyticsCollector implements AnalyticsCollector {
}
