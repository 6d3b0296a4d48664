/*
 * Plain data holder for one country and its president, with every field stored as a String, age
 * included. PresidentsAdapter reads these getters to fill a card and to build the
 * ProfileViewActivity extras. It also uses getPresidentName to match search text. Nothing here
 * validates, trims or converts values, and the no-arg constructor leaves every field null.
 */
package com.bradaro.currentpresidentsworldwide.models;

public class Country {
    String countryName;
    String countryFlag;
    String presidentImg;
    String presidentName;
    String vicePresident;
    String countryContinent;
    /**
     * Kept as text and shown on the card as-is, so any string is accepted, not only digits.
     */
    String presidentAge;
    String powerPeriod;
    /**
     * PresidentsAdapter passes these three social-media names only as intent extras and does not
     * display them on the card.
     */
    String facebookName;
    String twitterName;
    String instagramName;
    String presidentSpouse;
    String presidentChildren;
    String presidentFacts;

    public Country() {
    }

    /**
     * Arguments are assigned in declaration order. Because all fourteen are String, swapping two
     * at a call site still compiles and silently stores values in the wrong fields.
     */
    public Country(String countryName, String countryFlag, String presidentImg, String presidentName, String vicePresident, String countryContinent, String presidentAge, String powerPeriod, String facebookName, String twitterName, String instagramName, String presidentSpouse, String presidentChildren, String presidentFacts) {
        this.countryName = countryName;
        this.countryFlag = countryFlag;
        this.presidentImg = presidentImg;
        this.presidentName = presidentName;
        this.vicePresident = vicePresident;
        this.countryContinent = countryContinent;
        this.presidentAge = presidentAge;
        this.powerPeriod = powerPeriod;
        this.facebookName = facebookName;
        this.twitterName = twitterName;
        this.instagramName = instagramName;
        this.presidentSpouse = presidentSpouse;
        this.presidentChildren = presidentChildren;
        this.presidentFacts = presidentFacts;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getPresidentImg() {
        return presidentImg;
    }

    public void setPresidentImg(String presidentImg) {
        this.presidentImg = presidentImg;
    }

    /**
     * The search filter lower-cases this value for every country on each query, so a search
     * compares against whatever text is set here.
     */
    public String getPresidentName() {
        return presidentName;
    }

    public void setPresidentName(String presidentName) {
        this.presidentName = presidentName;
    }

    public String getVicePresident() {
        return vicePresident;
    }

    public void setVicePresident(String vicePresident) {
        this.vicePresident = vicePresident;
    }

    public String getCountryContinent() {
        return countryContinent;
    }

    public void setCountryContinent(String countryContinent) {
        this.countryContinent = countryContinent;
    }

    public String getPresidentAge() {
        return presidentAge;
    }

    public void setPresidentAge(String presidentAge) {
        this.presidentAge = presidentAge;
    }

    /**
     * Shown on the card as-is and also sent as the power_period extra.
     */
    public String getPowerPeriod() {
        return powerPeriod;
    }

    public void setPowerPeriod(String powerPeriod) {
        this.powerPeriod = powerPeriod;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public void setFacebookName(String facebookName) {
        this.facebookName = facebookName;
    }

    public String getTwitterName() {
        return twitterName;
    }

    public void setTwitterName(String twitterName) {
        this.twitterName = twitterName;
    }

    public String getInstagramName() {
        return instagramName;
    }

    public void setInstagramName(String instagramName) {
        this.instagramName = instagramName;
    }

    public String getPresidentSpouse() {
        return presidentSpouse;
    }

    public void setPresidentSpouse(String presidentSpouse) {
        this.presidentSpouse = presidentSpouse;
    }

    public String getPresidentChildren() {
        return presidentChildren;
    }

    public void setPresidentChildren(String presidentChildren) {
        this.presidentChildren = presidentChildren;
    }

    public String getPresidentFacts() {
        return presidentFacts;
    }

    public void setPresidentFacts(String presidentFacts) {
        this.presidentFacts = presidentFacts;
    }
}
