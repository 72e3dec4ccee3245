/*
 * Reads image rows from the device's external MediaStore and turns them into QueryImageData lists,
 * optionally grouped. A Query, usually made through its nested Builder, carries album, date range,
 * sort direction, paging and group type. Query.generateSelection turns it into a SQL selection
 * with bound arguments, and getImages runs it through the ContentResolver. Before Android R it
 * passes a sort-order string; from R on it passes a Bundle of query arguments. getGroupedImages
 * chains getImages with PhotoManagerHelper.groupImages; the cursor is closed in a finally block
 * and failures are logged rather than thrown.
 */
package com.jaltafen.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.jaltafen.utils.dto.QueryImageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PhotoQueryHelper{

    private static final String TAG = "PhotoQueryHelper";

    /**
     * Runs the query and hands the flat list, in the query's sort order, to
     * PhotoManagerHelper.groupImages with the query's groupType; an empty or failed query reaches
     * the grouper as an empty list.
     */
    static public HashMap<String, List<QueryImageData>> getGroupedImages(ReactApplicationContext context, Query query) {
        List<QueryImageData> imageList = getImages(context, query);
        return PhotoManagerHelper.groupImages(imageList, query.groupType);
    }

    /**
     * Column set requested from MediaStore; getImages looks each column up by name with
     * getColumnIndex, so the order here does not affect the row mapping.
     */
    private static String[] getImageQueryProjection() {
        return new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA
        };
    }

    /**
     * Returns matching images in DATE_TAKEN order, ascending or descending by query.newestFirst. A
     * null cursor or zero rows yields Collections.emptyList(), which cannot be added to; otherwise
     * the result is a new ArrayList sized to the cursor count. An exception inside the try is
     * logged and swallowed, so rows already read before it are still returned.
     */
    public static List<QueryImageData> getImages(ReactApplicationContext context,Query query) {
        Cursor cursor = null;
        List<QueryImageData> images = Collections.emptyList();

        String[] IMAGE_QUERY_PROJECTION = getImageQueryProjection();
        String orderField = MediaStore.Images.Media.DATE_TAKEN;
        String order = query.newestFirst ? "DESC" : "ASC";
        Pair<String,String[]> extraSelection= Query.getSelection(query);
        String selection = extraSelection.first;
        String[] selectionArgs = extraSelection.second;
        // Example: newestFirst with count 20 and offset 40 produces the sort string DATE_TAKEN
        // DESC LIMIT 20 OFFSET 40.
        String orderBy = orderField + " " + order;
        // Before Android R, paging is appended to the sort-order string, which the provider places
        // at the end of its SQL. A count of zero or less, such as the builder's -1, adds no row cap;
        // with an offset it adds LIMIT -1, because SQLite needs a LIMIT before OFFSET.
        if(query.count > 0){
            orderBy += " LIMIT "+query.count;
        } else if(query.offset > 0){
            orderBy += " LIMIT -1";
        }
        if(query.offset > 0){
            orderBy += " OFFSET "+query.offset;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_QUERY_PROJECTION, selection, selectionArgs,
                        orderBy);
            }else{
                // From Android R the provider takes paging and sorting as typed Bundle arguments,
                // so the LIMIT/OFFSET text appended to orderBy above is not used on this path.
                Bundle queryArgs = new Bundle();
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT,query.count);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET,query.offset);
    
                // generateSelection always returns a non-empty clause with one, two or three
                // arguments, so for queries built by it this condition holds.
                if(!TextUtils.isEmpty(selection) && selectionArgs != null && selectionArgs.length > 0){
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                    queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                }
                
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.Media.DATE_TAKEN});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, query.newestFirst ? ContentResolver.QUERY_SORT_DIRECTION_DESCENDING : ContentResolver.QUERY_SORT_DIRECTION_ASCENDING);
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_QUERY_PROJECTION, queryArgs, null);
            }
            if (cursor == null) {
                Log.d(TAG, "PhotoQueryHelper#getGroupedImagesForAlbum: query is null");
                return images;
            }
            // moveToFirst is false for an empty result, which leaves images as the empty list.
            if (cursor.moveToFirst()) {
                images = new ArrayList<>(cursor.getCount());
                // Column indices are resolved once, before the loop, and reused for every row.
                final int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                final int mimeTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                final int dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                final int widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                final int heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                final int longitudeColumn = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
                final int latitudeColumn = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
                final int dateAddedColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                final int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                final int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                final int fileUri = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
    
                do {
                    QueryImageData image = new QueryImageData();
                    image.mediaId = cursor.getString(idColumn);
                    image.mime_type = cursor.getString(mimeTypeColumn);
                    image.date_taken = cursor.getLong(dateTakenColumn);
                    image.width = cursor.getInt(widthColumn);
                    image.height = cursor.getInt(heightColumn);
                    image.longitude = cursor.getDouble(longitudeColumn);
                    image.latitude = cursor.getDouble(latitudeColumn);
                    // MediaStore stores DATE_ADDED in seconds, whereas DATE_TAKEN is already in
                    // milliseconds; multiplying puts date_added in milliseconds, e.g.
                    // 1,700,000,000 becomes 1,700,000,000,000.
                    image.date_added = cursor.getLong(dateAddedColumn) * 1000L;
                    image.bucket_name = cursor.getString(bucketNameColumn);
                    image.bucket_id = cursor.getString(bucketIdColumn);
                    image.path = cursor.getString(fileUri);
                    images.add(image);
                    Log.d(TAG, "Result: "+image.date_added);
                } while (cursor.moveToNext());
    
    
            }
        } catch (Exception error) {
            Log.e(PhotoQueryHelper.class.getSimpleName(), "ERROR", error);
        } finally {
            // Runs on success, early return and exception alike, so the cursor is released on
            // every path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(TAG, "Result size: " + images.size());
        return images;
    }



    /**
     * Yields 0, the epoch, for an empty list. Otherwise it reads only the first element, taking
     * date_taken divided by 1000 unless date_taken is -1, in which case date_added is returned
     * unchanged.
     */
    private static long getTimestampFromFirstImage(List<QueryImageData> images) {
        if(images.size() == 0) return new Date(0).getTime();
        return images.get(0).date_taken != -1 ? images.get(0).date_taken/1000:images.get(0).date_added;
    }



    /**
     * Parameters for one image query. Fields are public and mutable; the Builder fills them, and
     * its default dates are recognised later by object identity.
     */
    static public class Query {

        public static Pair<String,String[]> getSelection(Query query){
            return query.generateSelection();
        }

        public String albumName;
        public boolean newestFirst;
        public GroupType groupType;
        public int offset;
        public int count;
        public Date startDate;
        public Date endDate;

        public Query(String albumName, boolean newestFirst, GroupType groupType, int offset, int count, Date startDate, Date endDate) {
            this.albumName = albumName;
            this.newestFirst = newestFirst;
            this.groupType = groupType;
            this.offset = offset;
            this.count = count;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * Builds a WHERE clause with ? placeholders and a matching argument array. The camera
         * roll, meaning an empty album name or the helper's default album name, filters only on
         * DATE_TAKEN in milliseconds. A named album filters on BUCKET_DISPLAY_NAME and, when
         * either date differs from the Builder defaults, also on DATE_ADDED in seconds.
         */
        private Pair<String,String[]> generateSelection() {
            StringBuilder selectionBuilder = new StringBuilder();

            String[] selectionArgs;
            if (TextUtils.isEmpty(albumName) || PhotoManagerHelper.getDefaultAlbumName().equals(albumName)) {
                Log.d(TAG, "Generate selection, Camera Roll");
                selectionBuilder.append("(" )
                        .append(MediaStore.Images.Media.DATE_TAKEN).append(">= ?")
                        .append(" AND ")
                        .append(MediaStore.Images.Media.DATE_TAKEN).append("<= ?")
                        .append(")");

                // Compared with == rather than equals: only the exact default Date object is
                // replaced by the current time, so an unchanged builder end date moves forward on
                // each call while an explicit date stays fixed.
                long endMillis = endDate == Builder.defaultEndDate ? System.currentTimeMillis() : endDate.getTime();
                selectionArgs = new String[]{startDate.getTime() + "", endMillis + ""};
            } else {
                // Both dates must be the Builder's own default objects; a caller-supplied Date
                // with the same time still counts as a custom range.
                boolean defaultDatesSelection = startDate == Builder.defaultStartDate && endDate == Builder.defaultEndDate;
                Log.d(TAG, "Generate selection, albumName='" + albumName + "', startTime=" + startDate.getTime() + ", endTime=" + endDate.getTime() + ", defaultDatesSelection=" + defaultDatesSelection);
                if (defaultDatesSelection) {
                    selectionBuilder
                            .append("(")
                            .append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).append(" == ?")
                            .append(")");
                    selectionArgs = new String[]{albumName};
                } else {

                    selectionBuilder
                            .append("(")
                            .append(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).append(" == ?")
                            .append(" AND ")
                            .append(MediaStore.Images.Media.DATE_ADDED).append(" >= ?")
                            .append(" AND ")
                            .append(MediaStore.Images.Media.DATE_ADDED).append(" <= ?")
                            .append(")");

                    // DATE_ADDED is in seconds, so millisecond bounds are divided by 1000; e.g.
                    // 1,700,000,000,999 ms becomes 1700000000, with integer division dropping the
                    // fraction.
                    selectionArgs = new String[]{albumName, startDate.getTime() / 1000 + "", endDate.getTime() / 1000 + ""};
                }

            }
            String selection = selectionBuilder.toString();
            Log.d(TAG, "Generate query: " + selection);
            return new Pair<>(selection, selectionArgs);
        }

        @NonNull
        @Override
        public String toString() {
            return "Query{" +
                    "albumName='" + albumName + '\'' +
                    ", newestFirst=" + newestFirst +
                    ", groupBy=" + groupType +
                    ", offset=" + offset +
                    ", count=" + count +
                    ", start=" + startDate +
                    ", end=" + endDate +
                    '}';
        }

        /**
         * Fills one Query in place; build returns that same instance, so setters called after
         * build still change it.
         */
        static public class Builder {
            /**
             * Thirty 365-day years in milliseconds: 1000 × 60 × 60 × 24 × 365 × 30 =
             * 946,080,000,000; the 1000L keeps the product in long arithmetic.
             */
            private static final long yearsInPast = 1000L * 60 * 60 * 24 * 365 * 30;
            /**
             * Read once when the class loads; the camera roll's default range ends at the current
             * time instead.
             */
            public static final long nowMillis = System.currentTimeMillis();
            /**
             * Shared by every Builder and Query and compared by reference in generateSelection, so
             * these instances must be neither replaced nor mutated.
             */
            public static final Date defaultStartDate = new Date(nowMillis - yearsInPast);
            public static final Date defaultEndDate = new Date(nowMillis);

            private final Query query;

            public Builder() {
                // Defaults are no album (camera roll), newest first, grouped by YEAR, offset 0,
                // and count -1, which sets no row cap on the pre-R path.
                query = new Query(null, true, GroupType.YEAR, 0, -1, defaultStartDate, defaultEndDate);
            }

            /**
             * A null argument is ignored and the previous album name kept, as in the other object
             * setters.
             */
            public Builder setAlbumName(String albumName) {
                if (albumName != null) {
                    query.albumName = albumName;
                }
                return this;
            }

            public Builder setGroupType(GroupType groupType) {
                if (groupType != null) {
                    query.groupType = groupType;
                }
                return this;
            }

            public Builder setNewestFirst(boolean newestFirst) {
                query.newestFirst = newestFirst;
                return this;
            }

            /**
             * Unlike setOffset, any value is stored, including zero or negatives, which getImages
             * treats as no limit before Android R.
             */
            public Builder setCount(int count) {
                query.count = count;
                return this;
            }

            public Builder setEndDate(Date endDate) {
                if (endDate != null) {
                    query.endDate = endDate;
                }
                return this;
            }

            /**
             * Negative offsets are ignored, leaving the previous value.
             */
            public Builder setOffset(int offset) {
                if (offset >= 0) {
                    query.offset = offset;
                }
                return this;
            }

            public Builder setStartDate(Date startDate) {
                if (startDate != null) {
                    query.startDate = startDate;
                }
                return this;
            }

            public Query build() {
                return query;
            }

            @Override
            @NonNull
            public String toString() {
                return "Builder{" +
                        "yearsInPast=" + yearsInPast +
                        ", fromDate=" + defaultStartDate +
                        ", toDate=" + defaultEndDate +
                        ", query=" + query +
                        '}';
            }
        }
    }

}
