/*
 * Another empty activity: every behaviour comes unchanged from AppCompatActivity.
 */
package com.rentaBex.gatecalculator.Utitilies;

import androidx.appcompat.app.AppCompatActivity;

public class LoadAdsCalc extends AppCompatActivity {

}
