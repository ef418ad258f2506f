/*
 * Lets an ad utility hand control back to its screen.
 */
package com.valvatec.demonslayer.dsgameguide.interfaces;

public interface InterstitialCallback {
    void callingFailInter();
}
