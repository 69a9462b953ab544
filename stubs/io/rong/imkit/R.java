// Stand-in for the RongCloud IM kit's resource ids (io.rong.imkit.R; served by no registry): the
// kit's resources merge into the app's, so its ids are the app's.
package io.rong.imkit;

public final class R {
    public static final class id {
        public static final int tv_title = com.taldabex.community.R.id.tv_title;
    }
}
