// Stand-in for a player library part that app/player/PlayerBuilder.java names; no real library serves it.
package bandwidth;

import android.content.Context;
import core.BandwidthMeter;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    public DefaultBandwidthMeter(final Context context) {
    }
}
