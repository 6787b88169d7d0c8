/*
 * Two callbacks with no arguments, one for each way the admin can decide about the provider.
 */
package com.lansavo.driver.listeners;

/**
 * Told when the admin approves or declines the provider.
 */
public interface ProviderListener {

    void onProviderApproved();
    void onProviderDeclined();
}
