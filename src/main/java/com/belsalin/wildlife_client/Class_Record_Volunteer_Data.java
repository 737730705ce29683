/*
 * Data holder for one volunteer's profile: twelve string fields for contact and address details,
 * moderation state, creation and update dates and an image link. It has the same shape and
 * accessor naming as the rescue record, but without the rescue id, assignment or donation fields.
 * Every field starts empty; the eleven-argument constructor fills all of them but updated_Date,
 * which only its setter can change.
 */
package com.belsalin.wildlife_client;

import java.io.Serializable;

/**
 * It is Serializable without a serialVersionUID, so the derived version changes whenever fields
 * are added, removed or retyped.
 */
public class Class_Record_Volunteer_Data implements Serializable {

    /**
     * The empty-string defaults mean getters return "" rather than null for unset fields, unless
     * null is passed in explicitly.
     */
    private String phone_Number = "";
    private String email_Id = "";
    private String name = "";
    private String address = "";
    private String zipcode = "";
    private String city = "";
    private String state = "";
    private String creation_Date = "";
    private String updated_Date = "";
    /**
     * The moderation flag is free text, as in the rescue record; its meaning comes from the code
     * that sets it.
     */
    private String isModerated = "";
    private String moderators_Message = "";
    private String image_Path_Url = "";

    public Class_Record_Volunteer_Data() {
    }

    /**
     * This order is not the field order: isModerated and moderators_Message come before
     * creation_Date and image_Path_Url, matching the rescue record's constructor. Because every
     * parameter is a string, a misordered call still compiles.
     */
    public Class_Record_Volunteer_Data(
                                    String phone_Number,
                                    String email_Id,
                                    String name,
                                    String address,
                                    String zipcode,
                                    String city,
                                    String state,
                                    String isModerated,
                                    String moderators_Message,
                                    String creation_Date,
                                    String image_Path_Url
    ) {
        this.phone_Number = phone_Number;
        this.email_Id = email_Id;
        this.name = name;
        this.address = address;
        this.zipcode = zipcode;
        this.city = city;
        this.state = state;
        this.isModerated = isModerated;
        this.moderators_Message = moderators_Message;
        this.creation_Date = creation_Date;
        this.image_Path_Url = image_Path_Url;

    }
    /**
     * Getters and setters return and replace references directly, using a lower-case prefix before
     * the field name.
     */
    public String getimage_Path_Url() {
        return image_Path_Url;
    }

    public String getphone_Number() {
        return phone_Number;
    }

    public String getemail_Id() {
        return email_Id;
    }

    public String getname() {
        return name;
    }

    public String getaddress() {
        return address;
    }

    public String getzipcode() {
        return zipcode;
    }

    public String getcity() {
        return city;
    }

    public String getstate() {
        return state;
    }

    public String getcreation_Date() {
        return creation_Date;
    }

    public String getupdated_Date() {
        return updated_Date;
    }

    public String getisModerated() {
        return isModerated;
    }

    public String getmoderators_Message() {
        return moderators_Message;
    }

    public void setimage_Path_Url(String image_Path_Url) {
        this.image_Path_Url = image_Path_Url;
    }

    public void setphone_Number(String phone_Number) {
        this.phone_Number = phone_Number;
    }

    public void setemail_Id(String email_Id) {
        this.email_Id = email_Id;
    }

    public void setname(String name) {
        this.name = name;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public void setzipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public void setstate(String state) {
        this.state = state;
    }

    public void setcreation_Date(String creation_Date) {
        this.creation_Date = creation_Date;
    }

    public void setupdated_Date(String updated_Date) {
        this.updated_Date = updated_Date;
    }

    public void setisModerated(String isModerated) {
        this.isModerated = isModerated;
    }

    public void setmoderators_Message(String moderators_Message) {
        this.moderators_Message = moderators_Message;
    }
}
