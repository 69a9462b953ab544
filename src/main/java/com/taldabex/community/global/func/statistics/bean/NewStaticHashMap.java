/*
 * A string map whose instance initializer pre-fills the project id and member id read from
 * UserCache at construction, plus a platform channel of "0".
 */
package com.taldabex.community.global.func.statistics.bean;

import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants;

import java.util.HashMap;

public class NewStaticHashMap extends HashMap<String, String> {
	{
		put(TrackingConstants.ParamKeys.projectId, UserCache.getProjectId2());
		put(TrackingConstants.ParamKeys.uiFlag, UserCache.getMemberIdString());
		put(TrackingConstants.ParamKeys.platformChannel, "0");
	}
	
}
