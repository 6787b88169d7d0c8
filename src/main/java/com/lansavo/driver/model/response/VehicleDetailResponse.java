/*
 * Gson model for the vehicle detail and add-vehicle replies in ProviderApi: Gson fills each field
 * from its @SerializedName key, and callers read the success flag, vehicle and document list
 * through the getters.
 */
package com.lansavo.driver.model.response;

import com.lansavo.driver.data.model.VehicleDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleDetailResponse {
    
    @SerializedName("success")
    private boolean success;
    
    @SerializedName("error_code")
    private int errorCode;
    
    @Expose
    @SerializedName("document_list")
    private DocumentResponse documentList;
    
    @SerializedName("vehicle_detail")
    private VehicleDetail vehicleDetail;

    public boolean isSuccess() {
        return success;
    }

    public DocumentResponse getDocumentList() {
        return documentList;
    }

    public VehicleDetail getVehicleDetail() {
        return vehicleDetail;
    }

    @Override
    public String toString() {
        // Prints each nested object through its own toString; error_code is left out of the text.
        return "VehicleDetailResponse{" +
                "success = '" + success + '\'' +
                ",document_list = '" + documentList + '\'' +
                ",vehicle_detail = '" + vehicleDetail + '\'' +
                "}";
    }
}
