/*
 * Describes one upload as Gson reads it from the server, pairing what the server asks for with
 * what was already sent. The two boolean flags tell whether expiredDate and uniqueCode apply. When
 * a flag is false, the matching string can be ignored.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One document the server asks of the provider, with what was uploaded for it: the file (its URL,
 * its path on the server and extension), the expiry date and the unique code, when the document
 * needs them. option 1 marks a required document.
 */
public class Document {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("document_type")
    private String documentType;

    @SerializedName("document_url")
    private String documentUrl;

    @SerializedName("document_picture")
    private String documentPicture;

    @SerializedName("document_ext")
    private String documentExt;

    /**
     * is_expired_date says that an expiry date is asked for, not that the document has expired.
     */
    @SerializedName("is_expired_date")
    private boolean isExpiredDate;

    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @SerializedName("expired_date")
    private String expiredDate;

    @SerializedName("is_unique_code")
    private boolean isUniqueCode;

    @SerializedName("unique_code")
    private String uniqueCode;

    /**
     * Stays 0 when the key is absent, which reads as not required, since only 1 marks a required
     * document.
     */
    @SerializedName("option")
    private int option;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getDocumentPicture() {
        return documentPicture;
    }

    public String getDocumentExt() {
        return documentExt;
    }

    public boolean isExpiredDate() {
        return isExpiredDate;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public boolean isUniqueCode() {
        return isUniqueCode;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public int getOption() {
        return option;
    }
}
