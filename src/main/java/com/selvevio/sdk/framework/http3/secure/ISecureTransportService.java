package com.selvevio.sdk.framework.http3.secure;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Hook that encodes the "body" param of a request and signs its params (see BaseBodyRequest).
 */
public interface ISecureTransportService {

    String decodeContent(String content, String secretKey) throws Exception;

    String decodeSecretkey(String secretKey);

    String encodeContent(String content, String secretKey) throws Exception;

    String encodeSecretKey(String secretkey);

    String getSecretkey() throws NoSuchAlgorithmException;

    String getSignCode(LinkedHashMap<String, List<String>> params);

    boolean isNeedSign();
}
