package com.taldabex.faceaccess.talk.http.response;

/**
 * Answer to a posted call record; it carries no data.
 */
public class PostTalkRecordResp {
}
