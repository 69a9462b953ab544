// Stand-in for the Umeng social SDK 4 (com.umeng.socialize controller API, served by no registry).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
