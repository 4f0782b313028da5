// Stand-in for a player library part that app/player/PlayerBuilder.java names; no real library serves it.
package source;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSourceFactory {
    public DefaultDataSourceFactory(final Context context) {
    }
}
