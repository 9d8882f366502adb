/*
 * Keeps one int in a static field, so every instance reads and writes the same value.
 */
package com.rentaBex.gatecalculator.Utitilies;

public class Backbtnpress {

    private static int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        Backbtnpress.num = num;
    }
}
