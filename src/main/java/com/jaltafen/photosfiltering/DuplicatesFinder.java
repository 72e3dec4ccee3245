/*
 * Groups photos into per-day sections through PhotoManagerHelper and converts them to a bridge
 * map. When removeDuplicates is set, each day's list is passed to SimilarPhoto.find and replaced
 * by the first photo of every returned group. RNPhotosFilteringManager passes false, so there it
 * only groups.
 */
package com.jaltafen.photosfiltering;

import com.facebook.react.bridge.WritableMap;
import com.jaltafen.photosfiltering.SimilarPhoto.SimilarPhoto;
import com.jaltafen.photosfiltering.SimilarPhoto.entry.Group;
import com.jaltafen.utils.GroupType;
import com.jaltafen.utils.PhotoManagerHelper;
import com.jaltafen.utils.dto.QueryImageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuplicatesFinder {

    public static WritableMap groupPhotosByDay(List<QueryImageData> photos, boolean removeDuplicates) {
        HashMap<String, List<QueryImageData>> groupedPhotos = PhotoManagerHelper.groupImages(photos, GroupType.DAY);

        if (removeDuplicates) {
            for (Map.Entry<String, List<QueryImageData>> day : groupedPhotos.entrySet()) {
                List<Group> groupedDuplicates = SimilarPhoto.find(day.getValue());
                List<QueryImageData> uniquePhotos = new ArrayList<>();
                for (Group group : groupedDuplicates) {
                    // Keep only the first photo of each group of similar photos
                    uniquePhotos.add((QueryImageData) group.getPhotos().get(0));
                }
                // setValue on the entry swaps the day's list in place, which is allowed while
                // iterating entrySet.
                day.setValue(uniquePhotos);
            }
        }

        return PhotoManagerHelper.mapSectionsToWritebleMap(groupedPhotos);
    }
}
