/*
 * Computes a countdown to the next 1 February from the device clock. The two methods share the
 * same date logic and differ only in the returned text. Each call picks the target year, parses
 * both dates at UTC midnight and divides the gap into whole days. February yields a fixed
 * greeting, and a parse failure yields null.
 */
package com.rentaBex.gatecalculator.Utitilies;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Helpers {

    /**
     * Returns "GATE <target year> :<days> Day(s) to go"; for example, on 15/03/2024 the target is
     * 01/02/2025, and 365 − 42 gives "GATE 2025 :323 Day(s) to go".
     */
    public static String getDateDiff(@NonNull Activity activity){

        String countdown;
        String dateStr = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
        int month = Integer.parseInt(new SimpleDateFormat("MM", Locale.getDefault()).format(new Date()));


        // February returns before any parsing, so the count is never zero.
        if (month == 2)
            return "Good luck!!" ;
        String sDate1;
        // From March to December the next 1 February is in the following year, so year is bumped
        // too, keeping the label in step with the target; in January the target is in the current
        // year.
        if (month != 1) {
            int temp = Integer.parseInt(year) + 1;
            sDate1 = "01/02/" + (temp);
            year = String.valueOf(temp);
        } else
            sDate1 = "01/02/" + year;

        Date date1, date2;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Both dates are parsed at midnight UTC, so only whole days count, whatever the
            // device's daylight saving.
            date1 = sdf.parse(dateStr);
            date2 = sdf.parse(sDate1);


            long differenceBetweenDate = Math.abs(date1.getTime() - date2.getTime());
            // Both dates sit at UTC midnight, so the gap is an exact multiple of 86,400,000 ms and
            // the division drops nothing.
            long numberOfDaysLeft = differenceBetweenDate / (24 * 60 * 60 * 1000);



            String stringNumberOfDaysLeft = Long.toString(numberOfDaysLeft);
            Log.i("TAG", year + " : " + stringNumberOfDaysLeft);

            countdown = "GATE " + year + " :" + stringNumberOfDaysLeft + " Day(s) to go";

        } catch (Exception e) {
            // A parse failure is logged and becomes null, so callers must handle null as well as
            // the greeting.
            e.printStackTrace();
            countdown = null;
        }
        return countdown;
    }

    /**
     * Uses the same target and count as getDateDiff but returns only "<days> Days", such as "323
     * Days".
     */
    public static String getDateDiff2(@NonNull Activity activity){

        String countdown;
        String dateStr = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
        int month = Integer.parseInt(new SimpleDateFormat("MM", Locale.getDefault()).format(new Date()));


        if (month == 2)
            return "Good luck!!" ;
        String sDate1;
        if (month != 1) {
            int temp = Integer.parseInt(year) + 1;
            sDate1 = "01/02/" + (temp);
            year = String.valueOf(temp);
        } else
            sDate1 = "01/02/" + year;

        Date date1, date2;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            date1 = sdf.parse(dateStr);
            date2 = sdf.parse(sDate1);


            long differenceBetweenDate = Math.abs(date1.getTime() - date2.getTime());
            long numberOfDaysLeft = differenceBetweenDate / (24 * 60 * 60 * 1000);



            String stringNumberOfDaysLeft = Long.toString(numberOfDaysLeft);
            Log.i("TAG", year + " : " + stringNumberOfDaysLeft);

            countdown = stringNumberOfDaysLeft + " Days" ;

        } catch (Exception e) {
            e.printStackTrace();
            countdown = null;
        }
        return countdown;
    }
}
