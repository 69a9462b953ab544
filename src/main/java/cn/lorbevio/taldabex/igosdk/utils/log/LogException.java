/*
 * Checked exception that the log client throws when compressing or hashing fails, carrying an
 * error code and a request id besides the message and an optional cause.
 */
package cn.lorbevio.taldabex.igosdk.utils.log;

public class LogException extends Exception {
    private static final long serialVersionUID = -3451945810203597732L;

    private String errorCode;
    private String requestId;

    public Boolean canceled = false;
    /**
     * -1111 means that no response code has been set.
     */
    public int responseCode = -1111;


    public LogException(String errorCode, String errorMessage, String requestId) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public LogException(String errorCode, String errorMessage, Throwable cause, String requestId) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }
}
