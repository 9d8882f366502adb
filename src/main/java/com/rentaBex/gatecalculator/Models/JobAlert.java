package com.rentaBex.gatecalculator.Models;

/**
 * Plain holder for one job alert: icon address, text, date, link, branch and whether it is pinned.
 */
public class JobAlert {
    public String image, content, date, link, branch;
    public boolean pinned;

    public void setImage(String str) {
        image = str;
    }

    public void setContent(String str) {
        content = str;
    }

    public void setDate(String str) {
        date = str;
    }

    public void setLink(String str) {
        link = str;
    }

    public void setBranch(String str) {
        branch = str;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
