/*
 * Carries a presenter's name, bio and image link, with the bitmap left null until it is set.
 */
package org.calneren.android.qaumiawaaz.custom;

import android.graphics.Bitmap;

/**
 * One row of the presenter list; the image is set once it has been downloaded from its link.
 */
public class Presenter {

    private String name;
    private String bio;
    private String imageLink;
    /**
     * May stay null if the download fails; the row view then shows no picture.
     */
    private Bitmap image;

    public Presenter(String name, String bio, String imageLink, Bitmap image) {
        this.name = name;
        this.bio = bio;
        this.imageLink = imageLink;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getBio() {
        return bio;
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
}
