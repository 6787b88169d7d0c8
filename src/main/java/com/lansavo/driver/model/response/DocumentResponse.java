/*
 * Gson fills only the keys a reply has and leaves the rest at their defaults. In a provider reply
 * the slot fields are null; in a vehicle reply success is false, documentList is null and
 * isDocumentUploaded is 0. Callers must therefore know which reply they parsed and read only its
 * fields. The class has getters and no setters.
 */
package com.lansavo.driver.model.response;

import com.lansavo.driver.data.model.Document;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Two replies share this class. The provider's documents (getproviderdocument): success, the
 * document list and whether all are uploaded. A vehicle's documents (the "document_list" object of
 * the vehicle detail): its type and its four document slots, each a file path, an extension and,
 * for the first three, an id.
 */
public class DocumentResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("document_list")
    private List<Document> documentList;

    /**
     * Kept as an int because the server sends a number here, not a JSON boolean.
     */
    @SerializedName("is_document_uploaded")
    private int isDocumentUploaded;

    @SerializedName("vehicle_type_id")
    private String vehicleTypeId;

    /**
     * Slot n's path, extension and id sit in the fields ending in n and are read together by that
     * number, so keep the groups aligned when adding a slot.
     */
    @SerializedName("document1")
    private String document1;

    @SerializedName("document2")
    private String document2;

    @SerializedName("document3")
    private String document3;

    @SerializedName("document4")
    private String document4;

    @SerializedName("document_ext1")
    private String documentExt1;

    @SerializedName("document_ext2")
    private String documentExt2;

    @SerializedName("document_ext3")
    private String documentExt3;

    @SerializedName("document_ext4")
    private String documentExt4;

    /**
     * Only slots 1 to 3 have an id. No field maps a document_id4 key, so Gson drops slot 4's id if
     * the server sends one.
     */
    @SerializedName("document_id1")
    private String documentId1;

    @SerializedName("document_id2")
    private String documentId2;

    @SerializedName("document_id3")
    private String documentId3;

    public boolean isSuccess() {
        return success;
    }

    public List<Document> getDocumentList() {
        return documentList;
    }

    /**
     * 1 once every required document of the provider is uploaded, else 0.
     */
    public int getIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getDocument1() {
        return document1;
    }

    public String getDocument2() {
        return document2;
    }

    public String getDocument3() {
        return document3;
    }

    public String getDocument4() {
        return document4;
    }

    public String getDocumentExt1() {
        return documentExt1;
    }

    public String getDocumentExt2() {
        return documentExt2;
    }

    public String getDocumentExt3() {
        return documentExt3;
    }

    public String getDocumentExt4() {
        return documentExt4;
    }

    public String getDocumentId1() {
        return documentId1;
    }

    public String getDocumentId2() {
        return documentId2;
    }

    public String getDocumentId3() {
        return documentId3;
    }
}
