/*
 * Plain bean the game fills and the share reads through the getters; nothing is checked, so any
 * field left unset stays null.
 */
package com.gd.sdk.share;

/**
 * What a Facebook share posts: a link with its title (name), description (caption) and image.
 */
public class GDShareFacebookContent {
    private String name;
    private String caption;
    /**
     * imageURL and urlLink are kept as plain strings; they are not parsed or validated here.
     */
    private String imageURL;
    private String urlLink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
