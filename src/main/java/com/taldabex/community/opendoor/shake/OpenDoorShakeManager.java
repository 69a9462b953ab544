/*
 * Keeps at most one ShakeDetector for the whole process and ties shake listening to login state.
 * start clears the shared closeShaking latch and builds and registers a detector only for a
 * logged-in user. For a logged-out user it falls through to stop, which unregisters and drops the
 * detector so that a later start builds a fresh one.
 */
package com.taldabex.community.opendoor.shake;

import android.content.Context;

import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.session.cache.UserCache;

public class OpenDoorShakeManager {
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile OpenDoorShakeManager instance = null;

    private ShakeDetector detector;

    private OpenDoorShakeManager() {

    }

    public static OpenDoorShakeManager getInstance() {
        if (instance == null) {
            synchronized (OpenDoorShakeManager.class) {
                if (instance == null) {
                    instance = new OpenDoorShakeManager();
                }
            }
        }
        return instance;
    }

    public void start(Context context){
        try{
            if(UserCache.isLoggedIn()){
                OpenDoorBlueToothManager.closeShaking = false;
                if(detector == null){
                    detector = new ShakeDetector(context);
                    detector.registerSensor();
                }
            }else{
                stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stop(){
        try{
            if(detector != null){
                detector.unregisterSensor();
                detector = null;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
