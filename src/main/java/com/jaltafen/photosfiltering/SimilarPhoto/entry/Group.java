/*
 * Gathers QueryImageData entries into one list, each add appending to the end.
 */
package com.jaltafen.photosfiltering.SimilarPhoto.entry;

import com.jaltafen.utils.dto.QueryImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos that look alike, in the order they were added.
 */
public class Group {
    private final List<QueryImageData> photos = new ArrayList<>();

    /**
     * Returns the backing list itself, not a copy, so changes made through it change the group.
     */
    public List<QueryImageData> getPhotos() {
        return photos;
    }

    public void add(QueryImageData photo) {
        photos.add(photo);
    }
}
