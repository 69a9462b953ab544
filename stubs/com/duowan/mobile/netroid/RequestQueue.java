// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid, only what the code calls),
// which no registry serves. It does real HTTP through HttpURLConnection and delivers on the main thread.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Request queue: runs requests on its threads and delivers results on the main looper. */
public class RequestQueue {
    private final BasicNetwork network;
    private final int threads;
    private ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RequestQueue(BasicNetwork network, int threads, DiskCache cache) {
        this.network = network;
        this.threads = threads;
    }

    /** Starts the worker threads. */
    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threads);
        }
    }

    /** Adds a request; it runs as soon as a worker is free. */
    public StringRequest add(final StringRequest request) {
        start();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = network.perform(request);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(result);
                        }
                    });
                } catch (final NetroidError error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(error);
                        }
                    });
                }
            }
        });
        return request;
    }
}
