package com.rentaBex.gatecalculator.Models;

/**
 * Plain holder for one link's name, description and address.
 */
public class Link {
    public String name, content, link;

    public void setName(String str) {
        name = str;
    }

    public void setContent(String str) {
        content = str;
    }

    public void setLink(String str) {
        link = str;
    }
}
