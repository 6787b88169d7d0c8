package com.lansavo.driver.model.response;

/**
 * The reply of a ProviderApi call that no screen makes yet; nothing is read from it.
 */
public class FareEstimateResponse {
}
