/*
 * Holds one country's anthem details as four strings: country name, title, duration text and a
 * video ID. The no-arg constructor leaves all four null for filling through the setters. The
 * four-argument constructor sets them in that order. Duration is kept as text, so no numeric
 * checks or conversions happen here.
 */
package com.bradaro.currentpresidentsworldwide.models;

public class Anthem {
    String countryName;
    String anthemTitle;
    String anthemDuration;
    String anthemVideoID;

    public Anthem() {
    }

    public Anthem(String countryName, String anthemTitle, String anthemDuration, String anthemVideoID) {
        this.countryName = countryName;
        this.anthemTitle = anthemTitle;
        this.anthemDuration = anthemDuration;
        this.anthemVideoID = anthemVideoID;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getAnthemTitle() {
        return anthemTitle;
    }

    public void setAnthemTitle(String anthemTitle) {
        this.anthemTitle = anthemTitle;
    }

    public String getAnthemDuration() {
        return anthemDuration;
    }

    public void setAnthemDuration(String anthemDuration) {
        this.anthemDuration = anthemDuration;
    }

    public String getAnthemVideoID() {
        return anthemVideoID;
    }

    public void setAnthemVideoID(String anthemVideoID) {
        this.anthemVideoID = anthemVideoID;
    }
}
