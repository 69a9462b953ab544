// Stand-in for the RongCloud IM kit's camera entry of the extension panel (io.rong.imkit.widget.provider; served by no registry).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
