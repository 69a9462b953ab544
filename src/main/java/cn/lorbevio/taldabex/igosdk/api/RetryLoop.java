package cn.lorbevio.taldabex.igosdk.api;

/**
 * Runs {@link #execute()} again on each retry until maxRetries is reached, then calls {@link #onFinished()}.
 */
public abstract class RetryLoop {
    private int maxRetries;
    private int retryCount;

    public RetryLoop(int maxRetries) {
        this.maxRetries = maxRetries;
        // The count starts at 1, so the first execute counts as an attempt. With maxRetries 3,
        // execute runs three times and the third retry() call runs onFinished.
        this.retryCount = 1;
    }

    public abstract void execute();

    public abstract void onFinished();

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Does not reset retryCount, so calling start again continues the same count.
     */
    public void start() {
        execute();
    }

    public void retry() {
        // A maxRetries of 1 or less means the first retry() call goes straight to onFinished.
        if (retryCount >= maxRetries) {
            onFinished();
        } else {
            retryCount++;
            start();
        }
    }
}
