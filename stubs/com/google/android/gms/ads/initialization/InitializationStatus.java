/* Stand-in for Google's Mobile Ads SDK, not served here: no network, no real ads. */
package com.google.android.gms.ads.initialization;

/**
 * Empty, unlike the SDK's status, which reports each adapter's state.
 */
public interface InitializationStatus {
}
