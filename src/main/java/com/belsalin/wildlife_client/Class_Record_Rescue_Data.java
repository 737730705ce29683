/*
 * Data holder for one rescue case: seventeen string fields for contact and address details, the
 * animal, the volunteer assignment, moderation state, creation and update dates, an image link and
 * donation amounts, each with a getter and setter. Every field starts as the empty string, so a
 * record from the empty constructor returns no null unless a caller stores one. The full
 * constructor sets sixteen fields; updated_Date can only be filled through its setter. Instances
 * are Serializable for Java object serialization.
 */
package com.belsalin.wildlife_client;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the derived one, and copies
 * serialized before the change will not read back.
 */
public class Class_Record_Rescue_Data implements Serializable{

    /**
     * The empty-string defaults hold only until overwritten; passing null to the constructor or to
     * a setter stores null.
     */
    private String rescue_Id = "";
    private String assigned_To_Volunteer = "";
    private String phone_Number = "";
    private String animal_Type = "";
    private String email_Id = "";
    private String name = "";
    private String address = "";
    private String zipcode = "";
    private String city = "";
    private String state = "";
    private String creation_Date = "";
    /**
     * This is not a constructor parameter, so it stays empty until setupdated_Date is called.
     */
    private String updated_Date = "";
    /**
     * Moderation state is a string, not a boolean; which values count as moderated is left to the
     * code that sets and reads it.
     */
    private String isModerated = "";
    private String moderators_Message = "";
    private String image_Path_Url = "";
    /**
     * Both amounts are text, so comparing required against received, say "100" and "25", needs
     * numeric parsing, since string order puts "100" before "25".
     */
    private String required_Donation = "";
    private String received_Donation = "";

    public Class_Record_Rescue_Data() {
    }

    /**
     * Parameter order differs from field order: isModerated and moderators_Message come before
     * creation_Date, and image_Path_Url follows it, so callers must follow this list rather than
     * the field list.
     */
    public Class_Record_Rescue_Data(String rescue_Id,
                                  String assigned_To_Volunteer,
                                  String phone_Number,
                                  String animal_Type,
                                  String email_Id,
                                  String name,
                                  String address,
                                  String zipcode,
                                  String city,
                                  String state,
                                  String isModerated,
                                  String moderators_Message,
                                  String creation_Date,
                                  String image_Path_Url,
                                  String required_Donation,
                                  String received_Donation
    ) {
        this.rescue_Id = rescue_Id;
        this.assigned_To_Volunteer = assigned_To_Volunteer;

        this.phone_Number = phone_Number;
        this.animal_Type = animal_Type;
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
        this.required_Donation = required_Donation;
        this.received_Donation = received_Donation;

    }

    /**
     * Accessors join a lower-case get or set prefix to the exact field name, for example
     * getrescue_Id, unlike the capitalised style of the donation record.
     */
    public String getrescue_Id() {
        return rescue_Id;
    }

    public String getassigned_To_Volunteer() {
        return assigned_To_Volunteer;
    }

    public String getimage_Path_Url() {
        return image_Path_Url;
    }

    public String getanimal_Type() {
        return animal_Type;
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

    public String getrequired_Donation() {
        return required_Donation;
    }

    public String getreceived_Donation() {
        return received_Donation;
    }

    /**
     * Setters replace the field reference without checks, so an empty, null or malformed value is
     * stored as given.
     */
    public void setrescue_Id(String rescue_Id) {
        this.rescue_Id = rescue_Id;
    }

    public void setassigned_To_Volunteer(String assigned_To_Volunteer) {
        this.assigned_To_Volunteer = assigned_To_Volunteer;
    }

    public void setimage_Path_Url(String image_Path_Url) {
        this.image_Path_Url = image_Path_Url;
    }

    public void setanimal_Type(String animal_Type) {
        this.animal_Type = animal_Type;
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

    public void setrequired_Donation(String required_Donation) {
        this.required_Donation = required_Donation;
    }

    public void setreceived_Donation(String received_Donation) {
        this.received_Donation = received_Donation;
    }
}
