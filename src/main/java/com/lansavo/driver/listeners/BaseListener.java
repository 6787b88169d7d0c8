/*
 * Empty interface with no methods, shared by listener types.
 */
package com.lansavo.driver.listeners;

public interface BaseListener {

}
