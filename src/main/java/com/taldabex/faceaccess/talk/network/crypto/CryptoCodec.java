/*
 * Adapts the secure provider's string encryption and decryption to the Crypto interface that
 * HttpProvider passes to the HTTP client's converter.
 */
package com.taldabex.faceaccess.talk.network.crypto;

import lib.net.http.core.crypto.Crypto;

public class CryptoCodec implements Crypto {

    @Override
    public String decrypt(String content) {
        return com.welvetec.library.crypt.SecureProvider.decryptString(content);
    }

    @Override
    public String encrypt(String content) {
        return com.welvetec.library.crypt.SecureProvider.encryptString(content);
    }
}
