/*
 * Called when a banner cannot be shown, failed or switched off.
 */
package com.valvatec.demonslayer.dsgameguide.interfaces;

public interface BannerCallback {
    void callingFailBanner();
}
