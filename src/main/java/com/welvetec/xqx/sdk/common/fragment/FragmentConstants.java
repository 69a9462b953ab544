package com.welvetec.xqx.sdk.common.fragment;

import com.welvetec.xqx.sdk.common.env.XqxEnvironment;

public class FragmentConstants {

    /** Help pages of the settings screens, on the current server. */
    public static class CloudTalkHelpUrls {
        public static final String agwHelpUrl = XqxEnvironment.baseUrl + "static/help/agw.html";
        public static final String talkHelpUrl = XqxEnvironment.baseUrl + "static/help/talk.html";
    }
}
