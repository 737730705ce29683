/*
 * Holds one chat's sender key, receiver key and the name of the database node that stores its
 * messages. The chat test reads these records back through the empty constructor, which leaves all
 * three fields as empty strings rather than null.
 */
package com.belsalin.wildlife_client;

/**
 * One chat between two users, and the database node that holds its messages.
 */
public class Class_Chat_From_To_Directory_Name {
    private String from_Email = "";
    private String to_Email = "";
    private String directory_Name = "";

    public Class_Chat_From_To_Directory_Name() {
    }

    public Class_Chat_From_To_Directory_Name(String from_Email,
                                             String to_Email,
                                             String directory_Name
    ) {
        this.from_Email = from_Email;
        this.to_Email = to_Email;
        this.directory_Name = directory_Name;
    }

    public String getFrom_Email() {
        return from_Email;
    }

    public String getTo_Email() {
        return to_Email;
    }

    public String getDirectory_Name() {
        return directory_Name;
    }
}
