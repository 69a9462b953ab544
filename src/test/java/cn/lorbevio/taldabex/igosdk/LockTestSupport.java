package cn.lorbevio.taldabex.igosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.lorbevio.locker.ble.LockDevice;
import cn.lorbevio.locker.cloud.LockCloudServer;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.ble.contants.BleUuids;
import cn.lorbevio.taldabex.igosdk.command.BleHelper;
import cn.lorbevio.taldabex.igosdk.config.SdkConfig;
import cn.lorbevio.taldabex.igosdk.interfaces.InitCallback;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import com.clj.fastble.BleManager;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.function.BooleanSupplier;

/** Sets up the lock cloud, the phone's Bluetooth and a lock in range, and signs in through IGo. */
public class LockTestSupport {
    public static final String MAC = "AA:BB:CC:00:11:22";
    public static final String LOCK_NO = "10.1.2.3";

    public LockCloudServer cloud;
    public LockDevice device;
    public String[] initResult = new String[1];

    public void setUp() throws Exception {
        if (System.getProperty("lock.debug") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            java.lang.reflect.Field f = cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.set(null, true);
        }
        cloud = new LockCloudServer().start();
        SdkConfig.baseUrl = cloud.baseUrl();
        SdkConfig.authUrl = cloud.baseUrl();
        // utilcode keeps the Application and its activity list in statics; each test has a new one.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // ButterKnife's click debounce is re-armed by a post to the main looper; a test that ends
        // right after a click leaves it off for the next test.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        LitePal.store().clear();
        LockStore.cachedLocks.clear();
        BleManager.getInstance().clearDevices();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void tearDown() {
        BleHelper.release();
        cloud.stop();
        // back to the start's lock cloud (StandInServers)
        SdkConfig.baseUrl = System.getProperty(SdkConfig.CLOUD_PROPERTY, SdkConfig.baseUrl);
        SdkConfig.authUrl = System.getProperty(SdkConfig.CLOUD_PROPERTY, SdkConfig.authUrl);
    }

    /** Puts a lock in radio range, with the GATT service the SDK talks to. */
    public LockDevice lockInRange(int type) {
        device = new LockDevice(MAC, LOCK_NO, 0x0102, 0x0101, type);
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC));
        BluetoothGattService service = new BluetoothGattService(BleUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleUuids.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        shadowOf(gatt).addDiscoverableService(service);
        gatt.discoverServices();
        device.setGatt(gatt);
        BleManager.getInstance().addDevice(device);
        return device;
    }

    /** Signs in as the app does, from its own screen. */
    public Activity signIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGo.initGoSDK(host, "13800138000", "member-1", "check-1", "sign-key", new InitCallback() {
            @Override
            public void initSuccess() {
                initResult[0] = "ok";
            }

            @Override
            public void initFail(String msg) {
                initResult[0] = msg;
            }
        });
        await(() -> initResult[0] != null);
        return host;
    }

    /** Makes the cloud's lock the current one on the phone, with its MAC known. */
    public Lock useLock(java.util.Map<String, Object> cloudLock) {
        Lock lock = new Lock();
        lock.setLock_no((String) cloudLock.get("lock_no"));
        lock.setLock_id((String) cloudLock.get("lock_id"));
        lock.setRemark_name((String) cloudLock.get("remark_name"));
        lock.setType((short) (int) (Integer) cloudLock.get("type"));
        lock.setAuth_type((String) cloudLock.get("auth_type"));
        lock.setMac(MAC);
        LockStore.saveLocalLock(lock);
        LockStore.setCurrentLock(lock);
        return lock;
    }

    /** Runs the main thread until the condition holds (network and Bluetooth answers come in on it). */
    public static void await(BooleanSupplier condition) {
        // generous: some jobs need many seconds of looper time, and a busy machine idles slowly
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * A title bar icon (iv_back, iv_menu) shows its word on one line beside it, says it to a reader
     * and takes the bar's 48dp height.
     */
    public static void assertTitleWord(Activity screen, int iconId, String word) {
        View icon = screen.findViewById(iconId);
        TextView label = (TextView) ((ViewGroup) icon.getParent()).getChildAt(0);
        assertTrue(icon.isShown() && label.isShown() && label.getWidth() > 0 && label.getLineCount() == 1);
        assertEquals(word, label.getText().toString());
        assertEquals(word, icon.getContentDescription().toString());
        assertEquals(Math.round(48 * screen.getResources().getDisplayMetrics().density), icon.getHeight());
    }
}
