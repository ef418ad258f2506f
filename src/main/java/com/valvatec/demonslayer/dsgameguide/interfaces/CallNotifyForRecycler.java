/*
 * Notified once all native ads of a list have loaded.
 */
package com.valvatec.demonslayer.dsgameguide.interfaces;

public interface CallNotifyForRecycler {
    void getDone();
}
