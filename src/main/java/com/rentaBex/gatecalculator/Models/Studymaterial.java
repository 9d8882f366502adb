/*
 * Plain data holder for one study-material entry: a subject, three display texts, three links and
 * three flags saying whether each text opens its link. The adapter reads the public fields
 * directly, and the setters assign the same fields one at a time.
 */
package com.rentaBex.gatecalculator.Models;

/**
 * Plain holder for one subject's three texts, their links and whether each text opens its link.
 */
public class Studymaterial {
    public String subject;
    public String text1, text2, text3;
    public String link1, link2, link3;
    /**
     * These default to false, so a text whose flag is never set is shown dark grey and does not
     * respond to taps.
     */
    public boolean link1Clickable, link2Clickable, link3Clickable;

    public void setSubject(String str) {
        subject = str;
    }

    public void setText1(String str) {
        text1 = str;
    }

    public void setText2(String str) {
        text2 = str;
    }

    public void setText3(String str) {
        text3 = str;
    }

    public void setLink1(String str) {
        link1 = str;
    }

    public void setLink2(String str) {
        link2 = str;
    }

    public void setLink3(String str) {
        link3 = str;
    }

    public void setLink1Clickable(boolean state) {
        link1Clickable = state;
    }

    public void setLink2Clickable(boolean state) {
        link2Clickable = state;
    }

    public void setLink3Clickable(boolean state) {
        link3Clickable = state;
    }
}
