/*
 * Wraps a RequestBody so that writeTo sends the delegate's bytes through a counting sink. After
 * each forwarded write, that sink tells the listener the bytes written so far, the body length and
 * a speed in bytes per second. The content type and length come straight from the delegate.
 */
package com.selvevio.sdk.framework.http3.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written to the listener while it is sent.
 */
public class ProgressRequestBody extends RequestBody {

    protected RequestBody delegate;
    protected Listener listener;

    public ProgressRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is made for each writeTo, so a body written again counts from zero.
        // The flush pushes bytes still held in the Okio buffer to the real sink before writeTo
        // returns.
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long contentLength = 0;
        private final long start = System.currentTimeMillis();

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // Progress is counted only after the forwarded write succeeds, so a failing write
            // reports nothing.
            super.write(source, byteCount);
            // The length is read on the first write and read again while it is not positive. A
            // delegate that returns -1 keeps reporting -1.
            if (contentLength <= 0) contentLength = contentLength();
            bytesWritten += byteCount;
            // Clamped to 1 ms. 4096 bytes after 200 ms reports 20480 bytes/s.
            long elapsed = Math.max(1, System.currentTimeMillis() - start);
            if (listener != null) {
                // The listener is called on the thread doing the write, not through the
                // main-thread handler.
                listener.onRequestProgress(bytesWritten, contentLength, bytesWritten * 1000 / elapsed);
            }
        }
    }

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength, long networkSpeed);
    }
}
