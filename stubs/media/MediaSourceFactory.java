// Stand-in for a player library part that app/player/PlayerBuilder.java names; no real library serves it.
package media;

import android.content.Context;

public final class MediaSourceFactory {
    public MediaSourceFactory(final Context context) {
    }
}
