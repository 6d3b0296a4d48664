/*
 * Holds one news item as five strings: image location, headline, time, body and source.
 * NewsAdapter shows the image, the headline and a reformatted time on each card, and passes all
 * five to the preview screen. There is no no-arg constructor, so every instance is built with all
 * five values.
 */
package com.bradaro.currentpresidentsworldwide.models;

public class News {

    String NewsImg;
    String NewsHeadline;
    /**
     * NewsAdapter parses this as "yyyy-MM-dd hh:mm:ss". Text in any other shape leaves the card's
     * date blank.
     */
    String NewsTime;
    String NewsBody;
    String NewsSource;

    public News(String newsImg, String newsHeadline, String newsTime, String newsBody, String newsSource) {
        NewsImg = newsImg;
        NewsHeadline = newsHeadline;
        NewsTime = newsTime;
        NewsBody = newsBody;
        NewsSource = newsSource;
    }

    public String getNewsImg() {
        return NewsImg;
    }

    public void setNewsImg(String newsImg) {
        NewsImg = newsImg;
    }

    public String getNewsHeadline() {
        return NewsHeadline;
    }

    public void setNewsHeadline(String newsHeadline) {
        NewsHeadline = newsHeadline;
    }

    public String getNewsTime() {
        return NewsTime;
    }

    public void setNewsTime(String newsTime) {
        NewsTime = newsTime;
    }

    public String getNewsBody() {
        return NewsBody;
    }

    public void setNewsBody(String newsBody) {
        NewsBody = newsBody;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String newsSource) {
        NewsSource = newsSource;
    }
}
