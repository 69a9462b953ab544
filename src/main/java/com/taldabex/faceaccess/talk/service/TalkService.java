/*
 * Defines what a talk backend must offer beyond the shared lifecycle. That means attaching video
 * views, setting the orientation and timeout config, ringing, answering, hanging up and remote
 * unlock, some of these taking a TalkBundle. It also keeps a set of action callbacks that are
 * added, removed and cleared. TalkServiceFactory builds implementations by reflection, so each one
 * needs an accessible no-argument constructor.
 */
package com.taldabex.faceaccess.talk.service;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.taldabex.faceaccess.talk.callback.ITalkActionCallback;
import com.taldabex.faceaccess.talk.common.TalkBundle;
import com.taldabex.faceaccess.talk.common.TalkConfig;
import com.taldabex.faceaccess.talk.sdk.TalkClient;

public interface TalkService extends TalkClient {

    void setSurfaceView(SurfaceView surfaceView);

    void setViewLayout(ViewGroup localView, ViewGroup remoteView);

    void setTalkConfig(TalkConfig config);

    void forbiddenTalk(boolean enable);

    void answer();

    void answer(TalkBundle bundle);

    void ring(TalkBundle bundle);

    void hangup();

    void hangup(TalkBundle bundle);

    void remoteUnlock(TalkBundle bundle);

    void addTalkActionCallback(ITalkActionCallback callback);

    void clearTalkActionCallback();

    void removeTalkActionCallback(ITalkActionCallback callback);

}
