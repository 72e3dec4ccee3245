/*
 * Constants and enums shared across the uploader; UploadTask implements this interface so it reads
 * these names unqualified. ID_STATE gives each of the nine STATE values a lowercase label. The
 * error constants pair messages with numeric codes, and the enums list fetch errors, upload
 * errors, outcomes of an upload request and task states.
 */
package com.jaltafen.uploader;

import java.util.EnumMap;
import java.util.Map;

public interface Config {
    String ANALYTICS_EVENT_NAME = "SendAnalytics";

    String DEFAULT_IMAGE_NAME = "UNKNOWN.jpg";
    int DEFAULT_PRIORITY = 0;
    /**
     * UploadTask.prepareRetry adds this to a priority of zero or below on each retry, so 0 becomes
     * -1000, then -2000.
     */
    int DEFAULT_PRIORITY_INCREMENT = -1000;
    int DEFAULT_JPEG_COMPRESSION = 80;


    /**
     * In milliseconds, and used twice by UploadTask.scheduleCancellation: once as a blocking sleep
     * and once as the timer delay, so about 6000 ms pass before cancel runs.
     */
    int DELAY_BEFORE_TASK_CANCELLATION = 3000;
    String ERROR_ALREADY_UPLOADED = "Image already uploaded, nothing to cancel";
    int ERROR_ALREADY_UPLOADED_CODE = 501;
    String ERROR_DATA_NOT_VALID = "Provided data is not valid";
    int ERROR_DATA_NOT_VALID_CODE = 501;
    String ERROR_DOMAIN_UPLOADER = "GELATO_NATIVE_UPLOADER";
    String ERROR_NOT_CONFIGURED = "Uploader is not configured";
    int ERROR_NOT_CONFIGURED_CODE = 500;
    String ERROR_NOT_FOUND = "Item not found";
    int ERROR_NOT_FOUND_CODE = 404;
    int MAX_FETCH_ATTEMPTS = 20;
    long MAX_NON_RESIZED_FILE_SIZE = 1000000; // 1 Mb
    int MAX_UPLOAD_ATTEMPTS = 3;
    int MINIMAL_INTERVAL_BETWEEN_REPORTS = 1500;

    String TAG = "NativeUploader";
    int ALLOWED_THREADS_DEFAULT = 2;
    int ALLOWED_THREADS_MAX = 10;
    int ALLOWED_THREADS_MIN = 1;
    int UPLOADER_THREAD_PRIORITY = 4;
    int UPLOADER_TASK_THREAD_PRIORITY = 3;
    /**
     * Starting value of UploadTask's numeric ids, so an id that was never set can be told apart
     * from a real 0.
     */
    int UNSET_UPLOADER_ID = -999;
    String UPLOAD_STATUS_EVENT_NAME = "ImageUploadStatus";

    /**
     * Filled through an anonymous EnumMap subclass with an instance initializer, so the map holds
     * all labels once the interface is loaded.
     */
    Map<STATE , String > ID_STATE = new EnumMap<STATE , String>( STATE .class ) {{
        put(STATE.QUEUED , "queued");
        put(STATE.FETCHING_SOURCE , "fetching");
        put(STATE.UPLOADING , "uploading");
        put(STATE.RETRY,"retry");
        put(STATE.CANCELLING,"cancelling");
        put(STATE.CANCELLED,"cancelled");
        put(STATE.COMPLETED , "completed");
        put(STATE.FAILED , "failed");
        put( STATE.UNKNOWN, "unknown");
    }};


    /**
     * getName() matches the constant's own name() for every value except NONE, whose label is
     * "IMAGE".
     */
    enum FETCH_ERROR {
        NONE("IMAGE"),
        IMAGE_IS_NULL("IMAGE_IS_NULL"),
        IMAGE_IS_ZERO_SIZE("IMAGE_IS_ZERO_SIZE"),
        FAILURE_IMPL("FAILURE_IMPL"),
        IMAGE_ALREADY_RECYCLED("IMAGE_ALREADY_RECYCLED"),
        READ_ERROR("READ_ERROR"),
        UNKNOWN("UNKNOWN"),
        ;

        private final String name;


        FETCH_ERROR(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }


    enum UPLOAD_ERROR {
        NONE("NONE"),
        NOT_CONFIGURED("NOT_CONFIGURED"),
        DOMAIN_NOT_FOUND("DOMAIN_NOT_FOUND"),
        PARSE_FAIL("PARSE_FAIL"),
        NO_PHOTO_DATA("NO_PHOTO_DATA"),
        SITE_INTERNAL("SITE_INTERNAL"),
        PAYLOAD_INCORRECT("PAYLOAD_INCORRECT"),
        TIMEOUT("TIMEOUT"),
        IO("IO"),
        UNKNOWN("UNKNOWN"),
        GOOGLE_AUTHENTICATION_ERROR("GOOGLE_AUTHENTICATION_ERROR"),
        ;

        private final String name;


        UPLOAD_ERROR(String name) {
			this.name = name;
		}


        public String getName() {
            return name;
        }

    }

    enum UPLOAD_REQUEST_RESULT {
        CONTINUED,
        OPTIONS_CHANGED,
        DUPLICATED,
        QUEUED,
        STARTED,
        FAILED
    }

    enum STATE {
        QUEUED,
        FETCHING_SOURCE,
        UPLOADING,
        RETRY,
        CANCELLING,
        CANCELLED,
        COMPLETED,
        FAILED,
        UNKNOWN,
    }
}
