// Stand-in for the Umeng social SDK 4 (com.umeng.socialize controller API, served by no registry).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
