// Stand-in for a player library part that app/player/PlayerBuilder.java names; no real library serves it.
package render;

import android.content.Context;

public final class RenderersFactory {
    public RenderersFactory(final Context context) {
    }
}
