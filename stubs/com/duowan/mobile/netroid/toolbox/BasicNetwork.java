// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid, only what the code calls),
// which no registry serves. It does real HTTP through HttpURLConnection and delivers on the main thread.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Delivery;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.mobile.netroid.stack.HurlStack;

import java.io.IOException;

/** Network: runs a request on the stack, with the request's retries, and decodes the reply. */
public class BasicNetwork {
    private final HurlStack stack;
    private final String charset;

    public BasicNetwork(HurlStack stack, String charset) {
        this.stack = stack;
        this.charset = charset;
    }

    public String perform(StringRequest request) throws NetroidError {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        float timeout = policy.timeoutMs();
        for (int attempt = 0; ; attempt++) {
            try {
                byte[] data = request.handleResponse(stack.perform(request, (int) timeout), new Delivery());
                return new String(data, charset);
            } catch (NetroidError e) {
                throw e;
            } catch (IOException e) {
                if (attempt >= policy.maxRetries()) {
                    throw new NetroidError(e);
                }
                timeout += timeout * policy.backoff();
            }
        }
    }
}
