package com.rentaBex.gatecalculator.Utitilies;

/**
 * One syllabus section: its heading and the body shown when it is expanded.
 */
public class SyllabusUtils {
    private final String heading;
    private final String body;

    public SyllabusUtils(String heading, String body) {
        this.heading = heading;
        this.body = body;
    }

    public String getHeading() {
        return heading;
    }

    public String getBody() {
        return body;
    }
}
