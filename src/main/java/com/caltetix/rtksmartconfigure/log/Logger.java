/*
 * Static logging switches. info prints to standard output only when both enabled and debugMode are
 * set. error prints with a stack trace in debug mode, and otherwise goes to the Android error log
 * whether or not enabled is set.
 */
package com.caltetix.rtksmartconfigure.log;

import android.util.Log;

public class Logger {

    /**
     * 是否启用日志
     */
    public static boolean enabled = true;

    /**
     * 是否调试模式
     */
    public static boolean debugMode = false;

    public static void trace(String tag){
        if(enabled){
        }
    }

    public static void info(String tag,String info){
        if(enabled&&debugMode){
            System.out.println("["+tag+"]  "+info);
        }
    }

    public static void error(String tag, String info, Throwable e){
        if(debugMode){
            System.out.println("["+tag+"]  "+info);
            e.printStackTrace();
        }else{
            Log.e(tag,info,e);
        }
    }
}
