/*
 * Front end of the door SDK that ties a stored user to Bluetooth door operations and server
 * lookups. The constructor builds one BluetoothHelper with its business handler, used by every
 * open and card call. syncDeviceFromServer stores the account id in SharedPreTools; each later
 * open, card and door-list call reads it back as the current user and, for Bluetooth work, passes
 * it to initUserInfo first. Server lookups go through the ServiceFactory singleton, and their
 * answers are posted to the main looper whether the request succeeds, fails or throws, while
 * Bluetooth results are mapped to QDAccessResult codes.
 */
package com.welvetec.opendoor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.bean.QDProjectType;
import com.welvetec.opendoor.bean.QDoor;
import com.welvetec.opendoor.blue.BlueBusinessHandler;
import com.welvetec.opendoor.blue.BluetoothHelper;
import com.welvetec.opendoor.callback.ICheckProjectTypeCallback;
import com.welvetec.opendoor.callback.IGetOpenableDoorsCallback;
import com.welvetec.opendoor.callback.IOpenDoorCallback;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.model.response.visit.ProjectResp;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.opendoor.server.wrapper.input.UserDoorDeviceWrapper;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.opendoor.utils.ParseJson;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry of the open-door SDK for the app: syncs the user's doors from the server, asks it for a
 * project's door system and the doors of a project, and opens a door, or writes and reads cards,
 * over Bluetooth.
 */
public class OpenDoorManager {
    private static final String SDK_VERSION = "2.0";
    private static final String SDK_BUILD_NO = "1";
    private static final String TAG = "QC202/OpenDoorManager";
    private static final String KEY_OUTER_APP_USER_ID = "outer_app_user_id";

    private final Context mContext;
    private final BluetoothHelper mBluetoothHelper;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public OpenDoorManager(Context context) {
        // Prefers the application context and falls back to the given one when that is null; only
        // the first manager fills ODApplicationData.mContext, and later ones leave it as it is.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (ODApplicationData.mContext == null) {
            ODApplicationData.mContext = mContext;
        }
        mBluetoothHelper = new BluetoothHelper(mContext);
        mBluetoothHelper.setBusinessHandler(new BlueBusinessHandler(mBluetoothHelper));
    }

    public void setSDKHost(BaseRequest.Host host) {
        ServiceFactory.getInstance().setSDKHostURL(host);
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
        // The id is stored before the fetch, so it becomes the current user even if the fetch
        // fails.
        SharedPreTools.getInstance().putString(KEY_OUTER_APP_USER_ID, accountId);
        ServiceFactory.getInstance().getUserDoorListInfoFromServer(mContext, accountId);
    }

    private String currentUser() {
        // Null until syncDeviceFromServer has stored an id.
        return SharedPreTools.getInstance().getString(KEY_OUTER_APP_USER_ID, null);
    }

    /**
     * Opens the nearest door of the current user over Bluetooth.
     */
    public void openDoor(IOpenDoorCallback callback) {
        openDoor((String) null, callback);
    }

    /**
     * Opens this door of the current user's over Bluetooth.
     */
    public void openDoor(QDoor door, IOpenDoorCallback callback) {
        openDoor(door.mac, callback);
    }

    /**
     * Opens the door of the current user's whose mac the scanned code holds; a code that names none
     * of them is answered ERROR_NO_FIND_DEVICE_NOAUTHORIZE.
     */
    public void openDoorByQRcode(String qrCode, IOpenDoorCallback callback) {
        // The scanned code is matched only against doors stored for the current user; with no
        // match, the code itself is reported as the address.
        String mac = UserDoorDeviceHelper.getInstance().searchDoorDeviceMac(currentUser(), qrCode);
        if (mac == null) {
            if (callback != null) {
                callback.onOpenDoorResult(qrCode, QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE);
            }
            return;
        }
        openDoor(mac, callback);
    }

    private void openDoor(String mac, final IOpenDoorCallback callback) {
        // Called before each open so the helper uses the most recently stored user.
        mBluetoothHelper.initUserInfo(currentUser(), BaseHelper.mOpenDoorType);
        mBluetoothHelper.setTargetMac(mac);
        // true is passed as isAccount. Success reports OK whatever bytes came back; a failure code
        // is mapped through fromErrCode and the error text is dropped. A null callback is allowed.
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

    /**
     * Asks the server which door system the project uses, and answers on the main thread.
     */
    public void checkProjectType(String projectId, final ICheckProjectTypeCallback callback) {
        ServiceFactory.getInstance().getProjectType(projectId, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // UNKNOWN stands for every outcome that is not a parsed, successful answer: an
                // unparsable body or a reply whose data is not successful.
                QDProjectType type = QDProjectType.UNKNOWN;
                try {
                    ParseJson.Result<ProjectResp> result = ParseJson.parseResult(ProjectResp.class, new String(responseBody));
                    if (result != null && result.getData() != null && result.getData().isSuccess()) {
                        type = QDProjectType.fromCode(result.getData().getProject());
                    }
                } catch (Exception e) {
                    Logdeal.D(TAG, "checkProjectType...Exception:", e);
                }
                // Also reached after a caught exception, so the caller gets exactly one answer.
                answer(callback, type);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                answer(callback, QDProjectType.UNKNOWN);
            }
        });
    }

    /**
     * The callback runs on the main thread and must not be null, since run calls it without a
     * check.
     */
    private void answer(final ICheckProjectTypeCallback callback, final QDProjectType type) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(type);
            }
        });
    }

    /**
     * Fetches the doors the current user may open now and answers, on the main thread, those of
     * the project.
     */
    public void getOpenableDoorsByProjectId(final String projectId, final IGetOpenableDoorsCallback callback) {
        String user = currentUser();
        if (user == null) {
            // With no stored user, the server is not asked and the answer is null, the same as a
            // failed request.
            answer(callback, null);
            return;
        }
        ServiceFactory.getInstance().getUserDoorList(user, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                List<QDoor> doors = null;
                try {
                    ParseJson.Result<UserDoorDeviceWrapper> result = ParseJson.parseResult(UserDoorDeviceWrapper.class, new String(responseBody));
                    // The list is made only on a successful reply, so null means failure, while an
                    // empty list means the user has no openable door in that project.
                    if (result != null && result.checkSuccess()) {
                        doors = new ArrayList<>();
                        List<UserDoorDeviceInfo> infos = result.getData().getDoorList();
                        for (int i = 0; infos != null && i < infos.size(); i++) {
                            // A null projectId matches no door. Example: doors in projects P1, P2
                            // and P1 with projectId P1 give a list of the first and third.
                            if (projectId != null && projectId.equals(infos.get(i).getProject())) {
                                QDoor door = new QDoor();
                                // Only devicemac and description are carried into the QDoor, as
                                // its mac and position.
                                door.mac = infos.get(i).devicemac;
                                door.position = infos.get(i).description;
                                doors.add(door);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logdeal.D(TAG, "getOpenableDoorsByProjectId...Exception:", e);
                }
                answer(callback, doors);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                answer(callback, null);
            }
        });
    }

    private void answer(final IGetOpenableDoorsCallback callback, final List<QDoor> doors) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetOpenableDoors(doors);
            }
        });
    }

    public void writeCard(HashMap<String, String> cards, int timeout, IWriteCardCallback callback) {
        // Same order as openDoor: the helper gets the current user before the card work starts.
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
