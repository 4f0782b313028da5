// Stand-in for the AdMob SDK (not served here): the status passed to the initialisation listener; it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
