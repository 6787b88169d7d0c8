/*
 * Each callback gets the new on or off state as its boolean, with true meaning on.
 */
package com.lansavo.driver.listeners;

/**
 * Told when the network connection or the GPS goes on or off.
 */
public interface NetworkListener {


    void onNetworkChanged(boolean status);
    void onGpsChanged(boolean status);

}
