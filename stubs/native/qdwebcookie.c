/* Stand-in for the native library libqdwebcookie.so (served by no registry) that
 * com.taldabex.community.global.business.webview.utils.HmacUtil loads: it hands out the key that
 * the web pages' user cookie (X, X.sig) and headers (x, x-sig) are signed with. This is the
 * stand-in pages' own key, shared with the backend stand-in on 127.0.0.1; the product's key is
 * not in the sources and is not recreated. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_taldabex_community_global_business_webview_utils_HmacUtil_getHmacSha1Key(JNIEnv *env, jclass type) {
    return (*env)->NewStringUTF(env, "community-stand-in-web-cookie");
}
