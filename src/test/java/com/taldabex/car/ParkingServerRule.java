package com.taldabex.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.taldabex.car.common.QDParking;
import com.taldabex.car.constans.AppConstant;
import com.taldabex.car.server.ParkingServer;
import com.taldabex.community.AppRig;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in parking server on this machine, points the DEV setting at it and signs a
 * user in with a Pay that only records what it is asked (nothing is paid unless a test says so).
 */
public class ParkingServerRule extends ExternalResource {
    public ParkingServer server;
    public static final String CHECKOUT = "test.CHECKOUT";
    public final List<String[]> payCalls = new ArrayList<>();
    /** The start's parking setting (StandInServers), given back after the test. */
    private final String before = System.getProperty(AppConstant.SERVER_URL_FOR_TEST_KEY);

    @Override
    protected void before() throws Throwable {
        server = new ParkingServer();
        System.setProperty(AppConstant.SERVER_URL_FOR_TEST_KEY, server.baseUrl());
        QDParking.setCarEnv(QDParking.ENV.DEV);
        QDParking.getInstance().init(RuntimeEnvironment.getApplication(), "u1", "13800000001",
                new QDParking.Pay() {
                    @Override
                    public void pay(Activity activity, String orderId, String amount, String type, int payType) {
                        payCalls.add(new String[]{orderId, amount, type});
                        // as the host's checkout does: it answers request code 0 when it closes
                        activity.startActivityForResult(new Intent(CHECKOUT), 0);
                    }
                }, new QDParking.Share() {
                    @Override
                    public void share(Activity activity, Bitmap bitmap, int type) {
                    }
                });
        User.getUser().setCarlist(null);
        server.addParking("p1", "North Park", 12, 1800);
    }

    @Override
    protected void after() {
        server.stop();
        if (before == null) {
            System.clearProperty(AppConstant.SERVER_URL_FOR_TEST_KEY);
        } else {
            System.setProperty(AppConstant.SERVER_URL_FOR_TEST_KEY, before);
        }
    }

    /** The checkout closes: paid only when a test says so. */
    public static void checkoutCloses(Activity activity, boolean paid) {
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(checkout, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** Runs the main looper until the condition holds (Volley answers on the main thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AppRig.await(condition);
    }
}
