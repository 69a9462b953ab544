// Stand-in for the RongCloud IM kit's conversation screen (io.rong.imkit.fragment; served by no
// registry; the chat UI is the service's own and not rebuilt): a fragment that keeps the
// conversation's URI (rong://<package>/conversation/<type>?targetId=...&title=...).
package io.rong.imkit.fragment;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public class ConversationFragment extends Fragment {
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
