// Stand-in for the RongCloud IM kit's sub conversation list (io.rong.imkit.fragment; served by no
// registry; the chat UI is the service's own and not rebuilt): an empty fragment.
package io.rong.imkit.fragment;

import androidx.fragment.app.Fragment;

public class SubConversationListFragment extends Fragment {
}
