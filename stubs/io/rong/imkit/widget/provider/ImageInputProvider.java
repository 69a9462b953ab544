// Stand-in for the RongCloud IM kit's picture entry of the extension panel (io.rong.imkit.widget.provider; served by no registry).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
