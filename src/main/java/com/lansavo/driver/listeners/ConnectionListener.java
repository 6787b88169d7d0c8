package com.lansavo.driver.listeners;

/**
 * Called when a connection comes up or goes down.
 */
public interface ConnectionListener {

    void onProviderApproved();
    void onProviderDeclined();
}
