/*
 * Contract for objects that release what they hold through dispose.
 */
package com.taldabex.community.framework.widget.imagezoom.utils;

public interface IDisposable {

	/**
	 * 释放对象
	 */
	void dispose();
	
}
