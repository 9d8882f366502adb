/*
 * Holds three public strings (year, question link, answer link) and a boolean state; each setter
 * assigns one field, which callers may also read or write directly.
 */
package com.rentaBex.gatecalculator.Models;

public class OldPaper {
    public String year;
    public String qnlink, anslink;
    public boolean state;

    public void setyear(String str) {
        year = str ;
    }

    public void setqnLink(String str) {
        qnlink =str;
    }

    public void setansLink(String str) {
        anslink = str;
    }

    public void setbtnState(boolean str) {
        state = str;
    }


}
