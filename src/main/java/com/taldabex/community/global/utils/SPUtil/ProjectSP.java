/*
 * Binds the shared BaseSP store to the "project" preferences file and exposes one lazily created
 * instance whose inherited methods read and write it by the key constants below.
 */
package com.taldabex.community.global.utils.SPUtil;

import com.taldabex.community.framework.application.QdApplication;
import com.selvevio.sdk.utils.SPUtil;

/**
 * 描述:项目静态的系统参数保存类
 */
public class ProjectSP extends BaseSP {
	protected final static String name = "project";

	
	/**
	 * 用户登录的项目id
	 */
	public final static String shortCutProject = "projectId";
	/**
	 * 是否创建快捷方式
	 */
	public final static String hasShortCut = "hasShortCut";
	
	/**
	 * 是否已替换旧的快捷方式
	 */
	public final static String replaceOldShortCut = "replaceOldShortCut";
	
	/**
	 * 是否接收离线信息
	 */
	public final static String isNotifi = "isNotifi";
	
	
	private static ProjectSP mInstance = null;

	static {
		// Runs when the class loads, before getInstance can return, so sp is set before any
		// inherited method is used.
		sp = new SPUtil(QdApplication.getMyApplicationContext(),name);
	}

	
	public static synchronized ProjectSP getInstance() {
		if (mInstance == null) {
			mInstance = new ProjectSP();
		}
		return mInstance;
	}
	
}
