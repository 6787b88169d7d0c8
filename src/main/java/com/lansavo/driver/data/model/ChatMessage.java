/*
 * Carries one chat message. Firebase builds it with the empty constructor and fills it through the
 * setters, while the app builds one in a single step with the full constructor.
 */
package com.lansavo.driver.data.model;

/**
 * A chat message as stored in the Firebase room, under the keys id, message, time, type and
 * is_read. Type 11 is a message sent by the provider; any other type was received.
 */
public class ChatMessage {

    private String id;
    private String message;
    private String time;
    private int type;
    private boolean is_read;

    /**
     * Used by Firebase to read a stored message.
     */
    public ChatMessage() {
    }

    /**
     * Builds a message in one step; isRead fills the is_read field.
     */
    public ChatMessage(String id, String message, String time, int type, boolean isRead) {
        this.id = id;
        this.message = message;
        this.time = time;
        this.type = type;
        this.is_read = isRead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Firebase maps properties through getter and setter names, so this odd isIs_read and
     * setIs_read pair is what ties the field to the is_read key. Renaming them changes the stored
     * key.
     */
    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean isRead) {
        this.is_read = isRead;
    }
}
