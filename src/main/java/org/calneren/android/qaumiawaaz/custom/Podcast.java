/*
 * Carries the data of one podcast row: text fields fixed at construction, plus an image and a
 * media link that may be filled in later through their setters.
 */
package org.calneren.android.qaumiawaaz.custom;

import android.graphics.Bitmap;

/**
 * One row of the podcast list: a broadcast with its page link and, once fetched, its image and
 * media link.
 */
public class Podcast {

    private String title;
    private String link;
    private String date;
    private String details;
    private String imageLink;
    /**
     * Null until a download succeeds; a row whose image fails keeps null, and its view then shows
     * no picture.
     */
    private Bitmap image;
    /**
     * Null when no media could be found for the row; the live-radio row takes the live stream URL
     * instead.
     */
    private String mediaLink;

    public Podcast(String title, String link, String date, String details, String imageLink, Bitmap image, String mediaLink) {
        this.title = title;
        this.link = link;
        this.date = date;
        this.details = details;
        this.imageLink = imageLink;
        this.image = image;
        this.mediaLink = mediaLink;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public String getImageLink() {
        return imageLink;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }
}
