/*
 * Clusters photos by visual similarity. find walks the photos in order and compares each
 * fingerprint with the first photo of every existing group. fingerprint computes the hash once per
 * photo and caches it on the photo object, so later runs reuse it.
 */
package com.jaltafen.photosfiltering.SimilarPhoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.jaltafen.photosfiltering.SimilarPhoto.entry.Group;
import com.jaltafen.utils.dto.QueryImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups photos that look alike by a difference hash of their image files: a 9x8 grey copy of
 * the image gives 64 bits (is each pixel brighter than its right neighbour), kept as the photo's
 * fingerprint. Photos whose fingerprints differ in at most MAX_DISTANCE bits share a group.
 */
public class SimilarPhoto {
    /**
     * Up to 10 of the 64 bits may differ.
     */
    private static final int MAX_DISTANCE = 10;
    private static final int DECODE_SIZE = 64;

    /**
     * Each photo joins the first group whose first photo is close enough, or starts a new one.
     * A photo whose file cannot be decoded stays alone.
     */
    public static List<Group> find(List<QueryImageData> photos) {
        List<Group> groups = new ArrayList<>();
        // Parallel to groups: entry i is the fingerprint of group i's first photo, or null when it
        // had none, so such a group never takes another photo.
        List<Long> keys = new ArrayList<>();
        for (QueryImageData photo : photos) {
            Long fingerprint = fingerprint(photo);
            Group match = null;
            if (fingerprint != null) {
                for (int i = 0; i < groups.size(); i++) {
                    Long key = keys.get(i);
                    // XOR marks the differing bits and bitCount counts them; for example, keys
                    // 0b1011 and 0b0011 differ in one bit.
                    if (key != null && Long.bitCount(key ^ fingerprint) <= MAX_DISTANCE) {
                        match = groups.get(i);
                        break;
                    }
                }
            }
            if (match == null) {
                match = new Group();
                groups.add(match);
                keys.add(fingerprint);
            }
            match.add(photo);
        }
        return groups;
    }

    private static Long fingerprint(QueryImageData photo) {
        // 0 stands for not yet computed, so a photo whose hash really is 0 is recomputed each
        // time.
        if (photo.getFingerprint() != 0) {
            return photo.getFingerprint();
        }
        if (photo.path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 4000x3000 image gives 3000/64 = 46; the decoder rounds this down to a power of two,
        // 32, and decodes about 125x93.
        options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / DECODE_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(photo.path, options);
        if (bitmap == null) {
            return null;
        }
        // Nine columns give eight left-right comparisons per row, and eight rows give 64 bits.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 9, 8, true);
        long hash = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Bits fill in row-major order, so the top-left comparison ends up as the highest
                // bit.
                hash <<= 1;
                if (grey(small.getPixel(x, y)) > grey(small.getPixel(x + 1, y))) {
                    hash |= 1;
                }
            }
        }
        photo.setFingerprint(hash);
        return hash;
    }

    private static int grey(int color) {
        // Integer weighted luma: pure red 255 gives 255*299/1000 = 76.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
