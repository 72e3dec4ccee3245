/*
 * Tracks one image upload: its source URIs, size, page, priority, credentials, ids learned on the
 * way, server result, collected errors and STATE. setState clears the collected errors whenever
 * the task moves into a queued, active or completed state. prepareRetry lowers the priority and
 * moves the task to RETRY. cancel stops the task at once. scheduleCancellation goes through
 * CANCELLING first and calls cancel later from a Timer, so the stored worker thread and timer are
 * what cancel acts on.
 */
package com.jaltafen.uploader;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.jaltafen.uploader.Models.Credentials;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class UploadTask implements Config {
    /**
     * Filled by setError, joined by getErrors, emptied by setError(null) or by setState.
     */
    private final LinkedList<String> _errorString;
    private final Credentials _credentials;
    private final String _storageType;
    /**
     * Worker thread that cancel interrupts; scheduleCancellation only delays when it is set, and
     * prepareRetry clears it.
     */
    @Nullable
    private Thread _taskThread;
    public int _pageNr;
    /**
     * setSize does not change this flag; callers update it on their own.
     */
    public boolean sizeIsPreliminary;
    public int fetchAttempt;
    public int uploadAttempt;
    /**
     * May be null; getOriginalUri then falls back to _uri.
     */
    private String _originalUri;
    private int _priority;
    private int _width;
    private int _height;
    /**
     * Set only by scheduleCancellation; cancel and cancelTimer stop it and reset it to null.
     */
    private Timer _cancellationTimer;
    private ReadableMap _result;
    private STATE _state;
    private String _uri;
    private String errorName;
    private int photoSourceId;
    private int albumId;
    private int customerPictureId;
    private int customerDesignId;
    private String sourcePictureId;
    private String mediaId;
    private int order;
    private String sourcePictureUrl;

    /**
     * All numeric ids start at UNSET_UPLOADER_ID, the string ids, result and errorName start null,
     * and the task starts QUEUED with both attempt counters at zero.
     */
    public UploadTask(String uri, String originalUri, int width, int height, boolean sizeIsPreliminary, int pageNr, int priority,Credentials credentials,String storageType) {
        super();
        this._errorString = new LinkedList<>();
        this.photoSourceId = UNSET_UPLOADER_ID;
        this.albumId = UNSET_UPLOADER_ID;
        this.customerPictureId= UNSET_UPLOADER_ID;
        this.customerDesignId = UNSET_UPLOADER_ID;
        this.order = UNSET_UPLOADER_ID;
        this._uri = uri;
        this._originalUri = originalUri;
        this._width = width;
        this._height = height;
        this.sizeIsPreliminary = sizeIsPreliminary;
        this._pageNr = pageNr;
        this._priority = priority;
        this._state = STATE.QUEUED;
        this._credentials = credentials;
        this._storageType = storageType;
        this.fetchAttempt = 0;
        this.uploadAttempt = 0;
    }

    /**
     * Stopping the timer first keeps a pending TimerTask from calling cancel a second time.
     * Interrupting only raises the thread's flag, so the worker has to notice it. The state
     * becomes CANCELLED even when no thread or timer exists.
     */
    public void cancel() {
        if (_cancellationTimer != null) {
            _cancellationTimer.cancel();
            _cancellationTimer = null;
        }

        if (_taskThread != null) {
            _taskThread.interrupt();
        }

        this._state = STATE.CANCELLED;
    }

    public boolean hasErrors() {
        return this._errorString.size() > 0;
    }

    public void cancelTimer() {
        if (_cancellationTimer != null) {
            _cancellationTimer.cancel();
            _cancellationTimer = null;
        }
    }

    /**
     * Joins the messages with newlines and trims the end, so ["a", "b"] gives "a\nb" and no errors
     * give "".
     */
    public String getErrors() {
        StringBuilder errors = new StringBuilder();
        for (String error: this._errorString) {
            errors.append(error).append('\n');
        }
        return errors.toString().trim();
    }

    public int getHeight() {
        return this._height;
    }

    /**
     * Credentials, storage type, page number, ids, thread and timer take no part in equality.
     * State, priority and attempt counts do, so equality and hashCode change as the task runs; a
     * task should not change while it is a hash key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UploadTask that = (UploadTask) o;

        if (_width != that._width) return false;
        if (_height != that._height) return false;
        if (_priority != that._priority) return false;
        if (sizeIsPreliminary != that.sizeIsPreliminary) return false;
        if (fetchAttempt != that.fetchAttempt) return false;
        if (uploadAttempt != that.uploadAttempt) return false;
        if (_uri != null ? !_uri.equals(that._uri) : that._uri != null) return false;
        if (_originalUri != null ? !_originalUri.equals(that._originalUri) : that._originalUri != null) return false;
        if (_result != null ? !_result.equals(that._result) : that._result != null) return false;
        if (_state != that._state) return false;
        return _errorString != null ? _errorString.equals(that._errorString) : that._errorString == null;
    }

    public int getPriority() {
        return this._priority;
    }

    /**
     * Returns a new map with the stored entries merged in, so adding or removing keys on it leaves
     * _result unchanged.
     */
    public ReadableMap getResult() {
        if (this._result == null) {
            return null;
        } else {
            WritableMap result = Arguments.createMap();
            result.merge(this._result);
            return result;
        }
    }

    public int getAlbumId() {
        return albumId;
    }

    public Credentials getCredentials() {
        return _credentials;
    }

    public int getCustomerDesignId() {
        return this.customerDesignId;
    }

    public int getCustomerPictureId() {
        return this.customerPictureId;
    }

    public String getErrorName() {
        return errorName;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public int getOrder() {
        return this.order;
    }

    public String getOriginalUri() {
        return this._originalUri == null ? this._uri : this._originalUri;
    }

    public int getPhotoSourceId() {
        return photoSourceId;
    }

    public String getSourcePictureId() {
        return this.sourcePictureId;
    }

    public String getSourcePictureUrl() {
        return this.sourcePictureUrl;
    }

    public String getStorageType() {
        return _storageType;
    }

    public String getUri() {
        return this._uri;
    }

    public STATE getState() {
        return this._state;
    }

    @Override
    public int hashCode() {
        int result = _uri != null ? _uri.hashCode() : 0;
        result = 31 * result + (_originalUri != null ? _originalUri.hashCode() : 0);
        result = 31 * result + (_result != null ? _result.hashCode() : 0);
        result = 31 * result + (_state != null ? _state.hashCode() : 0);
        result = 31 * result + (_errorString != null ? _errorString.hashCode() : 0);
        result = 31 * result + _width;
        result = 31 * result + _height;
        result = 31 * result + _priority;
        result = 31 * result + (sizeIsPreliminary ? 1 : 0);
        result = 31 * result + fetchAttempt;
        result = 31 * result + uploadAttempt;
        return result;
    }

    public int getWidth() {
        return this._width;
    }

    /**
     * True only while fetching or uploading; QUEUED and RETRY count as pending instead.
     */
    public boolean isInProgress() {
        if (this._state == STATE.FETCHING_SOURCE || this._state == STATE.UPLOADING) {
            return true;
        }
        return false;
    }
    /**
     * Covers only CANCELLED and FAILED; a COMPLETED task is reported by isCompleted, not here.
     */
    public boolean isFinished() {
        if (this._state == STATE.CANCELLED
                || this._state == STATE.FAILED
        ) {
            return true;
        }
        return false;
    }

    public boolean isCancelling() {
        if (this._state == STATE.CANCELLING) {
            return true;
        }
        return false;
    }

    public boolean isCompleted() {
        if (this._state == STATE.COMPLETED) {
            return true;
        }
        return false;
    }

    public boolean isPending() {
        if ( this._state == STATE.QUEUED || this._state == STATE.RETRY) {
            return true;
        }
        return false;
    }

    /**
     * With a thread set, the calling thread blocks 3000 ms, the state becomes CANCELLING, and a
     * new Timer runs cancel after another 3000 ms. An interrupt during the sleep is printed and
     * the flow goes on. With no thread, the task becomes CANCELLED at once and no timer starts.
     */
    public void scheduleCancellation() {
        if (_taskThread != null) {
            try {
                Thread.sleep(DELAY_BEFORE_TASK_CANCELLATION);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this._state = STATE.CANCELLING;

            this._cancellationTimer = new Timer();
            this._cancellationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    UploadTask.this.cancel();
                }
            }, DELAY_BEFORE_TASK_CANCELLATION);
            return;
        }

        this._state = STATE.CANCELLED;
    }

    public void setCustomerPictureId(int customerPictureId) {
        this.customerPictureId = customerPictureId;
    }

    public void setSize(int width, int height) {
        this._width = width;
        this._height = height;
    }

    /**
     * A positive priority is negated, so 5 becomes -5; zero or below drops by 1000, so -5 becomes
     * -1005. Entering RETRY through setState also clears the collected errors.
     */
    public void prepareRetry() {
        if (this._priority > 0) {
            this._priority = -this._priority;
        } else {
            this._priority = this._priority + DEFAULT_PRIORITY_INCREMENT;
        }
        setThread(null);
        this.setState(STATE.RETRY);
    }

    public void setPhotoSourceId(int photoSourceId) {
        this.photoSourceId = photoSourceId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setCustomerDesignId(int customerDesignId) {
        this.customerDesignId = customerDesignId;
    }

    /**
     * Null clears every message and an empty string is ignored; any other text is appended,
     * duplicates included.
     */
    public void setError(@Nullable String error) {
        if (error != null && error.isEmpty()) return;
        if (error != null) {
            this._errorString.add(error);
        } else {
            this._errorString.clear();
        }
    }

    public void setErrorName(String error) {
        this.errorName = error;
    }

    public void setMediaId(String media) {
        this.mediaId = media;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setThread(@Nullable Thread taskThread) {
        this._taskThread = taskThread;
    }

    public void setPriority(int priority) {
        this._priority = priority;
    }

    /**
     * The map is kept as passed and must not be null. An "error" entry is added to the existing
     * errors: a map entry as its toString, a string as is, and any other type through
     * getDynamic().asString().
     */
    public void setResult(ReadableMap result) {
        this._result = result;

        if (result.hasKey("error")) {
            switch (result.getType("error")) {
                case Map:
                    this.setError(result.getMap("error").toString());
                    break;
                case String:
                    this.setError(result.getString("error"));
                    break;
                default:
                    this.setError(result.getDynamic("error").asString());
                    break;
            }
        }
    }

    public void setSourcePictureId(String sourcePictureId) {
        this.sourcePictureId = sourcePictureId;
    }

    public void setSourcePictureUrl(String sourcePictureUrl) {
        this.sourcePictureUrl = sourcePictureUrl;
    }

    /**
     * Errors are kept only for CANCELLING, CANCELLED, FAILED and UNKNOWN; every other state clears
     * them. The fall-through into the empty default has no effect.
     */
    public void setState(STATE state) {
        this._state = state;

        if (hasErrors()) {
            switch (_state) {
                case QUEUED:
                case FETCHING_SOURCE:
                case UPLOADING:
                case RETRY:
                case COMPLETED:
                    setError(null);
                default:
            }
        }
    }
}
