/*
 * Holds one chat message: sender and recipient email ids, the text, a photo link, a document link,
 * a creation date and a read flag, all strings that start empty. Fields are set either by the
 * seven-argument constructor, in declaration order, or by the setters.
 */
package com.belsalin.wildlife_client;

/**
 * Unlike the three record classes, this one is not Serializable, so it cannot go through Java
 * object serialization as it is.
 */
public class Class_User_Chat_Data {
    private String from_Email_Id = "";
    private String to_Email_Id = "";
    private String userChatText = "";
    private String userChatPhotoUrl = "";
    private String createdDate = "";
    /**
     * The read flag is a string, not a boolean, so checks must compare text values chosen by the
     * code that sets it.
     */
    private String isMessageRead = "";
    private String document_url = "";

    public Class_User_Chat_Data() {
    }

    public Class_User_Chat_Data(String from_Email_Id,
                                String to_Email_Id,
                                String userChatText,
                                String userChatPhotoUrl,
                                String createdDate,
                                String isMessageRead,
                                String document_url
    ) {

        this.from_Email_Id = from_Email_Id;
        this.to_Email_Id = to_Email_Id;
        this.userChatText = userChatText;
        this.userChatPhotoUrl = userChatPhotoUrl;
        this.createdDate = createdDate;
        this.isMessageRead = isMessageRead;
        this.document_url = document_url;
    }

    /**
     * Accessor names mix two styles: the email pair is capitalised after get or set, while the
     * rest use a lower-case prefix, such as getuserChatText.
     */
    public String getFrom_Email_Id() {
        return from_Email_Id;
    }

    public void setFrom_Email_Id(String from_Email_Id) {
        this.from_Email_Id = from_Email_Id;
    }

    public String getTo_Email_Id() {
        return to_Email_Id;
    }

    public void setTo_Email_Id(String to_Email_Id) {
        this.to_Email_Id = to_Email_Id;
    }

    public void setdocument_url(String document_url) {
        this.document_url = document_url;
    }

    public void setcreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setisMessageRead(String isMessageRead) {
        this.isMessageRead = isMessageRead;
    }

    public void setuserChatText(String userChatText) {
        this.userChatText = userChatText;
    }

    public void setuserChatPhotoUrl(String userChatPhotoUrl) {
        this.userChatPhotoUrl = userChatPhotoUrl;
    }

    public String getdocument_url() {
        return document_url;
    }

    public String getuserChatText() {
        return userChatText;
    }

    public String getuserChatPhotoUrl() {
        return userChatPhotoUrl;
    }

    public String getisMessageRead() {
        return isMessageRead;
    }

    public String getcreatedDate() {
        return createdDate;
    }
}
