/*
 * Returns the current local time formatted as day, abbreviated month and year, then hours, minutes
 * and seconds.
 */
package com.belsalin.wildlife_client;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Get_Todays_Date {
    static public String Get_Todays_Date() {
        Date currentTime = Calendar.getInstance().getTime();
        // hh is the 12-hour clock with no AM/PM marker, so 09-15-00 can mean morning or evening.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy/hh-mm-ss");
        return sdf.format(currentTime);
    }
}
