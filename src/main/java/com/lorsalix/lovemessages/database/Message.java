/*
 * Holds the text of one message row read from the database.
 */
package com.lorsalix.lovemessages.database;

public class Message {
    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
