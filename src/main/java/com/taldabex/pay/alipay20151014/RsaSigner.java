/*
 * Signs a UTF-8 string with SHA1-with-RSA using a Base64-encoded PKCS#8 private key and returns
 * the signature in Base64, or null on any failure.
 */
package com.taldabex.pay.alipay20151014;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名工具类
 */
public class RsaSigner {
	/**
	 * 密钥算法
	 */
	private static final String KEY_ALGORITHM = "RSA";
	/**
	 * 签名算法
	 */
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
	/**
	 * 默认字符集编码为UTF-8
	 */
	private static final String ENCODING_UTF8 = "UTF-8";
	
	/**
	 * 使用RSA私钥签名，失败返回空
	 * @param content 待签名内容
	 * @param privateKey Base64编码的PKCS8私钥
	 * @return Base64编码的签名
	 */
	public static String sign(String content, String privateKey) {
		try {
			// A key that is not valid Base64 decodes to null, and the failure that follows ends in
			// the catch below.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec( 
				Base64Codec.decode(privateKey) );
			KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);   
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);   
			
			java.security.Signature signature = java.security
				.Signature
				.getInstance(SIGNATURE_ALGORITHM);
			
			signature.initSign(priKey);
			signature.update( content.getBytes(ENCODING_UTF8) );
			byte[] signed = signature.sign();
			
			return Base64Codec.encode(signed);
		   
		} catch (Exception e) {
			// Every exception, including one from a null content, is printed and turned into a
			// null return.
			e.printStackTrace();
		}
		
		return null;
	}

	
}
