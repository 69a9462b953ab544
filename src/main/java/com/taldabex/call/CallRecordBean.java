/*
 * Holds one call record: direction, media type, termination status, error code, start, duration
 * and whether it was received. The fields use snake-case names and are read and written only
 * through plain getters and setters, with no checks between them.
 */
package com.taldabex.call;

public class CallRecordBean {
    /**
     * The enum fields stay null and the int fields stay 0 until their setters run, so readers must
     * allow for a record that was only partly filled in.
     */
    private CallDirection call_direction;
    private int call_error_code;
    private CallTermStatus call_term_status;
    private int duratuion;
    private boolean is_received;
    private CallMediaType media_type;
    private int start;

    public CallDirection getCall_direction() {
        return call_direction;
    }

    public int getCall_error_code() {
        return call_error_code;
    }

    public CallTermStatus getCall_term_status() {
        return call_term_status;
    }

    public int getDuratuion() {
        return duratuion;
    }

    public CallMediaType getMedia_type() {
        return media_type;
    }

    public int getStart() {
        return start;
    }

    /**
     * The getter for is_received is named is_received, unlike its setter setIs_received.
     */
    public boolean is_received() {
        return is_received;
    }

    public void setCall_direction(CallDirection call_direction) {
        this.call_direction = call_direction;
    }

    public void setCall_error_code(int call_error_code) {
        this.call_error_code = call_error_code;
    }

    public void setCall_term_status(CallTermStatus call_term_status) {
        this.call_term_status = call_term_status;
    }

    public void setDuratuion(int duratuion) {
        this.duratuion = duratuion;
    }

    public void setIs_received(boolean is_received) {
        this.is_received = is_received;
    }

    public void setMedia_type(CallMediaType media_type) {
        this.media_type = media_type;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
