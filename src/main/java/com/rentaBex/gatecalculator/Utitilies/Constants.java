/*
 * Holds shared static values: an ad flag that starts false and two bundle key strings.
 */
package com.rentaBex.gatecalculator.Utitilies;

public class Constants {

    public static  boolean AD_ENABLED ;
     public static String BUNDLE_CODE = "BUNDLE_CODE";
     public static String BUNDLE_STREAM = "BUNDLE_STREAM";
}
