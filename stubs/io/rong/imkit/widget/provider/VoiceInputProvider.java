// Stand-in for the RongCloud IM kit's voice main input (io.rong.imkit.widget.provider; served by no
// registry): keeps the longest voice message it records, in seconds.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class VoiceInputProvider extends InputProvider.MainInputProvider {
    private int maxVoiceDuration = 60;

    public VoiceInputProvider(RongContext context) {
        super(context);
    }

    public void setMaxVoiceDuration(int seconds) {
        maxVoiceDuration = seconds;
    }
}
