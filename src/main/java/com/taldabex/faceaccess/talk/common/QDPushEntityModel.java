/*
 * Holds a parsed push entity; CloudTalkManager reads only its eventBody.
 */
package com.taldabex.faceaccess.talk.common;

public class QDPushEntityModel {

    public int skno;

    public int talk;

    public QDTalkPushContentModel eventBody;

}
