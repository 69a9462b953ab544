/*
 * Fetches a user's temporary stop count once and reports it through an OutPutListener. The
 * constructor stores the context and identifiers, copies the user id and phone number into the
 * User singleton, then starts the request at once. The listener therefore gets startGetting before
 * the constructor returns, and later one of onSuccess or onFailure. Each request uses its own
 * Volley queue, which every callback stops.
 */
package com.taldabex.car;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.taldabex.car.common.net.BaseRequest;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.net.Bean.Parking;
import com.taldabex.car.net.Bean.Parkings;
import com.taldabex.car.net.Request.GetParkingReq;

import java.util.List;

public class OutPut {

    private Context context;
    private OutPutListener listener;
    private String userId, phoneNumber;

    public OutPut(Context context, String userId, String phoneNumber, OutPutListener listener) {
        this.context = context;
        this.listener = listener;
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        // The User singleton is updated so later requests elsewhere, such as the car details
        // screen, use this user id.
        User.getUser().setUserId(this.userId);
        User.getUser().setPhoneNumber(this.phoneNumber);
        getStopNumber();
    }

    private void getStopNumber() {
        final RequestQueue queue = Volley.newRequestQueue(context);
        BaseRequest baseRequest = new GetParkingReq(userId, phoneNumber, null);
        listener.startGetting();
        baseRequest.exec(queue, new QDResListener() {

            @Override
            public void OnSuccess(String str) {
                queue.stop();
                QDRes qdRes = QDRes.fromJson(str, Parkings.class);
                List<Parking> parkings = ((Parkings) qdRes.getData()).getList();
                int stopNumber = 0;
                // A null or empty list reports zero; otherwise only the first parking's temporary
                // stop number is reported.
                if (parkings != null && parkings.size() > 0) {
                    stopNumber = parkings.get(0).getTempStopNum();
                }
                listener.onSuccess(stopNumber);
            }

            @Override
            public void OnFailure(int errno, String errstr) {
                queue.stop();
                listener.onFailure(errstr);
            }

            @Override
            public void OnError() {
                queue.stop();
                // OnError carries no message, so a default error string is sent instead.
                listener.onFailure(context.getString(R.string.car_error_default));
            }
        });
    }

    public interface OutPutListener {
        public void startGetting();

        public void onSuccess(int stopNumber);

        public void onFailure(String errstr);
    }
}
