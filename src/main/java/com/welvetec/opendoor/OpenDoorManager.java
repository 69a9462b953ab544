package com.welvetec.opendoor;

import android.content.Context;

import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.blue.BlueBusinessHandler;
import com.welvetec.opendoor.blue.BluetoothHelper;
import com.welvetec.opendoor.callback.IOpenDoorCallback;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.opendoor.statistics.SharedPreTools;

import java.util.HashMap;
import java.util.List;

/**
 * Entry of the open-door SDK for the app: syncs the user's doors from the server and opens a
 * door, or writes and reads cards, over Bluetooth.
 */
public class OpenDoorManager {
    private static final String SDK_VERSION = "2.0";
    private static final String SDK_BUILD_NO = "1";
    private static final String KEY_OUTER_APP_USER_ID = "outer_app_user_id";

    private final Context mContext;
    private final BluetoothHelper mBluetoothHelper;

    public OpenDoorManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (ODApplicationData.mContext == null) {
            ODApplicationData.mContext = mContext;
        }
        mBluetoothHelper = new BluetoothHelper(mContext);
        mBluetoothHelper.setBusinessHandler(new BlueBusinessHandler(mBluetoothHelper));
    }

    public void setSDKHost(Host host) {
        ServiceFactory.getInstance().setSDKHostURL(host.getRequestHost());
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public String getSDKBuildNo() {
        return SDK_BUILD_NO;
    }

    /**
     * Makes accountId the current user and fetches the doors it may open.
     */
    public void syncDeviceFromServer(String accountId, List<String> roomIds) {
        SharedPreTools.getInstance().putString(KEY_OUTER_APP_USER_ID, accountId);
        ServiceFactory.getInstance().getUserDoorListInfoFromServer(mContext, accountId);
    }

    private String currentUser() {
        return SharedPreTools.getInstance().getString(KEY_OUTER_APP_USER_ID, null);
    }

    /**
     * Opens the nearest door of the current user over Bluetooth.
     */
    public void openDoor(final IOpenDoorCallback callback) {
        mBluetoothHelper.initUserInfo(currentUser(), BaseHelper.mOpenDoorType);
        mBluetoothHelper.openDoor(true, new OpenDoorCallBackImpl() {
            @Override
            public void onOpenDoorSuc(String address, byte[] code) {
                if (callback != null) {
                    callback.onOpenDoorResult(address, QDAccessResult.OK);
                }
            }

            @Override
            public void onOpenDoorFail(String address, int code, String err) {
                if (callback != null) {
                    callback.onOpenDoorResult(address, QDAccessResult.fromErrCode(code));
                }
            }
        });
    }

    public void writeCard(HashMap<String, String> cards, int timeout, IWriteCardCallback callback) {
        mBluetoothHelper.initUserInfo(currentUser(), BaseHelper.mOpenDoorType);
        mBluetoothHelper.writeCard(cards, timeout, callback);
    }

    public void cancelWriteCard() {
        mBluetoothHelper.cancelWriteCard();
    }

    public void readCard(int timeout, IReadCardCallback callback) {
        mBluetoothHelper.initUserInfo(currentUser(), BaseHelper.mOpenDoorType);
        mBluetoothHelper.readCard(timeout, callback);
    }
}
