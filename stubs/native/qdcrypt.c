/* Stand-in for the security library libqdcrypt.so (served by no registry) that
 * com.welvetec.library.crypt.SecureProvider loads. Registering an app with it always answers -1
 * (refused): the check it makes stays in force. Its encrypt and decrypt are not given. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_welvetec_library_crypt_SecureProvider_register__Landroid_content_Context_2(JNIEnv *env, jclass type, jobject context) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_welvetec_library_crypt_SecureProvider_register__Landroid_content_Context_2_3B(JNIEnv *env, jclass type, jobject context, jbyteArray data) {
    return -1;
}
