/*
 * Returns the root file path from CCwantCommonUtil, making the same call whether or not hasSDCard
 * reports a card.
 */
package com.taldabex.community.framework.photo.util;

import android.content.Context;

public class CCwantFileManager {
	
	/**
	 * 类描述： 获取SD卡file保存路径 
	 */
	public static String getSaveFilePath(Context context)
	{
		if ( CCwantCommonUtil.hasSDCard() )
		{
			return CCwantCommonUtil.getRootFilePath(context);
		}
		else
		{
			return CCwantCommonUtil.getRootFilePath(context);
		}
	}
}
