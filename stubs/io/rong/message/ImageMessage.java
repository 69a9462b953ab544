// Stand-in for the RongCloud IM SDK's image message (io.rong.message; served by no registry).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * This stub has no obtain factory or setters, so all three URIs and extra stay null and encode
 * writes only the user, while the SDK's ImageMessage is built from a thumbnail and local URI.
 */
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("thumUri", thumUri == null ? null : thumUri.toString());
            o.putOpt("localUri", localUri == null ? null : localUri.toString());
            o.putOpt("remoteUri", remoteUri == null ? null : remoteUri.toString());
            o.putOpt("extra", extra);
            o.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
