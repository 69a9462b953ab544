/* Stand-in for the security library libqdcrypt.so (served by no registry) that
 * com.welvetec.library.crypt.SecureProvider loads. Registering an app with it always answers -1
 * (refused): the check it makes stays in force. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_welvetec_library_crypt_SecureProvider_register__Landroid_content_Context_2(JNIEnv *env, jclass type, jobject context) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_welvetec_library_crypt_SecureProvider_register__Landroid_content_Context_2_3B(JNIEnv *env, jclass type, jobject context, jbyteArray data) {
    return -1;
}

/* The app is never registered here, so nothing is encrypted or decrypted: both answer null, which
 * SecureProvider's encryptString and decryptString turn into an empty string. */
JNIEXPORT jbyteArray JNICALL Java_com_welvetec_library_crypt_SecureProvider_encrypt(JNIEnv *env, jclass type, jbyteArray value) {
    return NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_welvetec_library_crypt_SecureProvider_decrypt(JNIEnv *env, jclass type, jbyteArray value) {
    return NULL;
}
