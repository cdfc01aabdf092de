/*
 * Stand-in for UMeng share's web page: a url with its title and description.
 */
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The text share that stands in for the platforms carries no thumbnail. */
    public void setThumb(UMImage thumb) {
    }

    /** The page as a platform app receives it in a text share. */
    public String toText() {
        return title + "\n" + description + "\n" + url;
    }
}
