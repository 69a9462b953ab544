/*
 * Gates logging behind one static flag that CloudTalkManager.debugLog toggles. logError writes to
 * the Android error log under a fixed tag, with the class name prefixed to the message.
 */
package com.taldabex.faceaccess.talk.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "QC603";
    /**
     * Shared by every caller in the process; it starts true until setEnabled changes it.
     */
    private static boolean enabled = true;

    public static void logVerbose(String str){
        if(enabled){
        }
    }
    public static void logDebug(String clsname,String str){
        if(enabled){
            String tag = "";
            if(null != clsname) {
                tag += clsname;
            }
            tag += ":";
            String filtedStr = tag + str;
        }
    }

    public static void logInfo(String clsname,String str){
        if(enabled){
            String tag = "";
            if(null != clsname){
                tag += clsname;
            }
            tag += ":";
        }
    }

    public static void logError(String clsname,String str,Throwable t){
        if(enabled){
            // The message is clsname, a colon, then str, so a null clsname shows as the text null;
            // the throwable's stack trace is logged too.
            Log.e(TAG,clsname + ":" + str,t);
        }
    }


    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
