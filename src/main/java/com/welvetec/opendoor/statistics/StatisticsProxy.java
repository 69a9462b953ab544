/*
 * Records door openings and deletes stored records through one shared instance. Each database call
 * is handed to the background pool, so the caller never waits on storage. The isSupport flag gates
 * every operation; it starts true and nothing here changes it.
 */
package com.welvetec.opendoor.statistics;

import android.content.ContentValues;

import com.welvetec.opendoor.thread.BackgroundExecutor;
import com.welvetec.sqldatabase.StatisticsManager;

/**
 * 开关门记录类
 * 
 */
public class StatisticsProxy implements iStatisticsOpenDoor {
	private boolean isSupport = true;
	private StatisticsManager mManager = new StatisticsManager();
	
	private StatisticsProxy(){}
	
	public static StatisticsProxy obtain(){
		return StatisticsProxyInner.proxy;
	}
	
	@Override
	public void addStaticsOpen(final String open_ways,final String door_mac) {
		if (isSupport) {
			BackgroundExecutor.obtain().execute(new Runnable() {
				@Override
				public void run() {
					ContentValues mContentValues = new ContentValues();
					mContentValues.put("open_ways", open_ways);
					mContentValues.put("door_mac", door_mac);
					mManager.addStatistics(mContentValues);
				}
			});
		}
	}
	
	/**
	 * Deletion is queued on the same multi-threaded pool as inserts, so an add followed by a
	 * delete may run in either order.
	 */
	@Override
	public void delStaticsOpen(final long time) {
		if (isSupport) {
			BackgroundExecutor.obtain().execute(new Runnable() {
				@Override
				public void run() {
					mManager.delStatistics(time);
				}
			});
		}
	}

	/**
	 * Holder whose static field creates the proxy when the holder class is first loaded; obtain
	 * returns that same object every time.
	 */
	public static class StatisticsProxyInner {
		public static StatisticsProxy proxy =new StatisticsProxy();
	}
	
	public void countOpenDoor(){
		if(!isSupport){
			return ;
		} 
		
	}
	
	/**
	 * 开门方式
	 */
	public class OpenType{
		public static final String BLUE = "blue";
		public static final String WIFI = "wifi";
	}

}
