/*
 * Builds thumbnail URLs by appending an imageView2 query with mode 1 and equal width and height,
 * so the returned URL asks for a square image of the chosen pixel size.
 */
package com.taldabex.community.business.newsocial.home.fragment.utils;

public class NewSocialImageUrlUtils {
	
	private final static int bigSize = 150;
	private final static int middleSize = 110;
	private final static int samllSize = 110;
	/**
	 * Big images get 150 and others 110; for example "a.jpg" with false gives
	 * "a.jpg?imageView2/1/w/110/h/110".
	 */
	public static String setNewSocialImageUrl(String url,boolean isBigImage){
		String newUrl  =  "";
		if (isBigImage) {
			newUrl = url + "?imageView2/1/w/"+bigSize+"/h/"+bigSize;
		}else {
			newUrl =  url + "?imageView2/1/w/"+middleSize+"/h/"+middleSize;
		}
		return newUrl;
	}
	
	public static String getNewSocialSmallImageUrl(String url){
		String newUrl =  url + "?imageView2/1/w/"+samllSize+"/h/"+samllSize;
		return newUrl;
	}
	
	public static String setNewSocialImageUrl(String url,int size){
		String newUrl  =  "";
		// A size of 0 falls back to middleSize, 110; negative sizes pass through unchanged.
		if (size != 0) {
			newUrl = url + "?imageView2/1/w/"+size+"/h/"+size;
		}else {
			newUrl =  url + "?imageView2/1/w/"+middleSize+"/h/"+middleSize;
		}
		return newUrl;
	}
	
}
