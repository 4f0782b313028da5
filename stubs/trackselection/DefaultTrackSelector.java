// Stand-in for a player library part that app/player/PlayerBuilder.java names; no real library serves it.
package trackselection;

import android.content.Context;

public final class DefaultTrackSelector implements TrackSelector {
    public static final class Builder {
        public Builder(final Context context) {
        }

        public DefaultTrackSelector build() {
            return new DefaultTrackSelector();
        }
    }
}
