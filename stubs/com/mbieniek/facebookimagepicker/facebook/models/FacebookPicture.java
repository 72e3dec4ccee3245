// Stand-in for com.mbieniek.facebookimagepicker's FacebookPicture (no registry serves that library):
// one photo of a Facebook album, with only what the project reads: the URL of its full-size image.
package com.mbieniek.facebookimagepicker.facebook.models;

public class FacebookPicture {
    private final String sourceUrl;

    public FacebookPicture(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
