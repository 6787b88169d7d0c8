package com.lansavo.driver.listeners;

/**
 * Told when an action starts and completes, each with a status flag.
 */
public interface ActionListener {


    void onNetworkChanged(boolean status);
    void onGpsChanged(boolean status);

}
