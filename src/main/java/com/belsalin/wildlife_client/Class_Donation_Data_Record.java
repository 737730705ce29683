/*
 * Plain data holder for one donation: ten string fields set through a full constructor or one by
 * one through getter and setter pairs. Nothing is validated, parsed or defaulted, so a record
 * built with the empty constructor holds null in every field until it is set. The class is
 * Serializable, so an instance can be written and read back whole through Java object
 * serialization.
 */
package com.belsalin.wildlife_client;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and copies serialized earlier will no longer read back.
 */
public class Class_Donation_Data_Record implements Serializable {
    /**
     * Unlike the other record classes here, these fields have no initializer, so they start as
     * null rather than the empty string.
     */
    private String donation_Id;
    private String rescue_Id;
    private String volunteer_Id;
    private String volunteer_email_Id;
    private String volunteer_name;
    private String volunteer_phone;
    /**
     * The date and the amount are kept as free text, so any arithmetic or ordering on them needs
     * the caller to parse them first.
     */
    private String donated_Date;
    private String received_Donation;
    private String received_Message;
    private String image_Url;

    public Class_Donation_Data_Record() {
    }

    /**
     * Arguments are assigned in the same order as the fields are declared; because all ten are
     * strings, swapping two of them still compiles and stores each value in the wrong field.
     */
    public Class_Donation_Data_Record(String donation_Id,
                                   String rescue_Id,
                                   String volunteer_Id,
                                   String volunteer_email_Id,
                                   String volunteer_name,
                                   String volunteer_phone,
                                   String donated_Date,
                                   String received_Donation,
                                   String received_Message,
                                   String image_Url
    ) {
        this.donation_Id = donation_Id;

        this.rescue_Id = rescue_Id;
        this.volunteer_Id = volunteer_Id;
        this.volunteer_email_Id = volunteer_email_Id;
        this.volunteer_name = volunteer_name;
        this.volunteer_phone = volunteer_phone;
        this.donated_Date = donated_Date;
        this.received_Donation = received_Donation;
        this.received_Message = received_Message;
        this.image_Url = image_Url;
    }

    public String getImage_Url() {
        return image_Url;
    }

    public void setImage_Url(String image_Url) {
        this.image_Url = image_Url;
    }

    public String getReceived_Message() {
        return received_Message;
    }

    public void setReceived_Message(String received_Message) {
        this.received_Message = received_Message;
    }

    public String getDonation_Id() {
        return donation_Id;
    }

    public void setDonation_Id(String donation_Id) {
        this.donation_Id = donation_Id;
    }

    public String getRescue_Id() {
        return rescue_Id;
    }

    public void setRescue_Id(String rescue_Id) {
        this.rescue_Id = rescue_Id;
    }

    public String getVolunteer_Id() {
        return volunteer_Id;
    }

    public void setVolunteer_Id(String volunteer_Id) {
        this.volunteer_Id = volunteer_Id;
    }

    public String getVolunteer_email_Id() {
        return volunteer_email_Id;
    }

    public void setVolunteer_email_Id(String volunteer_email_Id) {
        this.volunteer_email_Id = volunteer_email_Id;
    }

    public String getVolunteer_name() {
        return volunteer_name;
    }

    public void setVolunteer_name(String volunteer_name) {
        this.volunteer_name = volunteer_name;
    }

    public String getVolunteer_phone() {
        return volunteer_phone;
    }

    public void setVolunteer_phone(String volunteer_phone) {
        this.volunteer_phone = volunteer_phone;
    }

    public String getDonated_Date() {
        return donated_Date;
    }

    public void setDonated_Date(String donated_Date) {
        this.donated_Date = donated_Date;
    }

    public String getReceived_Donation() {
        return received_Donation;
    }

    public void setReceived_Donation(String received_Donation) {
        this.received_Donation = received_Donation;
    }


}
