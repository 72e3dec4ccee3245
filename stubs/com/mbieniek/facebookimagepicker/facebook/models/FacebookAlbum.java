// Stand-in for com.mbieniek.facebookimagepicker's FacebookAlbum (no registry serves that library):
// the album model the uploader's Facebook provider builds from the Graph API, with only what the
// project reads: id, name and the id of the cover photo.
package com.mbieniek.facebookimagepicker.facebook.models;

public class FacebookAlbum {
    private final long id;
    private final String name;
    private final long coverPhotoId;

    public FacebookAlbum(long id, String name, long coverPhotoId) {
        this.id = id;
        this.name = name;
        this.coverPhotoId = coverPhotoId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getCoverPhotoId() {
        return coverPhotoId;
    }
}
