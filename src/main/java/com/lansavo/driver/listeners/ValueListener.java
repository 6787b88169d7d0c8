/*
 * Receives a value as it changes and finishes, plus direction and reset.
 */
package com.lansavo.driver.listeners;

public interface ValueListener{

     void onValueChanged(float value);
     void onValueFinished(float value);

     void onDirectionChanged(boolean isPositive);

     void onReset();

}
