/*
 * Three process-wide mutable strings, each starting empty, that any code can read or overwrite.
 */
package com.belsalin.wildlife_client;

public class Login_Credentials {

    public static String Email = "";
    public static String Password = "";
    public static String Phone_Number = "";
}
