/*
 * OkHttp interceptor that encrypts chosen fields of POST form bodies and decrypts the reply. For a
 * POST with a FormBody, it rebuilds the form and runs each field named in the encrypt list through
 * ProtocolHelper.encrypt and ContentCodec.encode. It then sends the new request, and on a
 * successful reply it decodes and decrypts the whole body before returning it. Requests that are
 * not POST, POST bodies of another type and unsuccessful replies all pass through untouched.
 */
package com.welvetec.opendoor.network;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.util.ContentCodec;
import com.welvetec.qdaccess.ProtocolHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EncryptAndDecryptInterceptor implements Interceptor {

    private final List<String> encryptFields;
    private final List<String> plainFields;
    private final String secretKey;

    /**
     * A null encrypts array leaves encryptFields null, which the loop treats as meaning no field
     * is encrypted.
     */
    public EncryptAndDecryptInterceptor(String[] encrypts, String[] plains, String secretKey) {
        this.encryptFields = encrypts != null ? Arrays.asList(encrypts) : null;
        this.plainFields = plains != null ? Arrays.asList(plains) : null;
        this.secretKey = secretKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // initial request
        Request request = chain.request();

        // check if need to handle post
        if ("POST".equals(request.method())) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                // parse form body to encrypt handle
                FormBody PostBody = (FormBody) body;
                FormBody.Builder builder = new FormBody.Builder();
                // Fields are copied by index in their original order, so the rebuilt form keeps
                // the same names, order and duplicates.
                for (int i = 0; i < PostBody.size(); i++) {
                    String name = PostBody.name(i);
                    final String value = PostBody.value(i);
                    if (encryptFields != null && encryptFields.contains(name)) {
                        // If encryption throws, the stack trace is printed and the field is sent
                        // with this empty value.
                        String encrypt_content = "";
                        try {
                            encrypt_content = ContentCodec.encode(ProtocolHelper.encrypt(value.getBytes("UTF-8")), 8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Logdeal.D("EncryptAndDecryptInterceptor", "request...[" + name + "]encode_content:" + encrypt_content);
                        builder.add(name, encrypt_content);
                    } else {
                        builder.add(name, value);
                    }
                }

                // Only the body is replaced; the method, URL and headers come from the original
                // request.
                Request newRequest = request.newBuilder()
                        .post(builder.build())
                        .build();

                // process and get response
                Response response = chain.proceed(newRequest);
                if (response.isSuccessful()) {
                    // get response body as string
                    String responseStr = response.body().string();
                    Logdeal.D("EncryptAndDecryptInterceptor", "response...encode_content:" + responseStr);

                    // decrypt response and generate response
                    Response.Builder responseBuilder = response.newBuilder();
					byte[] dec_content;
					try {
                        dec_content = ProtocolHelper.decrypt(ContentCodec.decode(responseStr, 8));
                    } catch (Exception e) {
                        e.printStackTrace();
                        dec_content = "{\"code\":-1, \"msg\":\"解密失败\"}".getBytes();//出现异常的情况下，把原来的密码字符串byte恢复成解密失败的字节串，以便body的配置
					}

                    // The original content type is reused, and the decrypted bytes, or the error
                    // JSON with code -1, become the body the caller sees.
                    ResponseBody responseBody = ResponseBody.create(response.body().contentType(), dec_content);
                    responseBuilder.body(responseBody);
                    return responseBuilder.build();
                } else {
                    // response failed, just return the original response
                    return response;
                }
            }
        }

        // if not post or not form_body, just return the original
        return chain.proceed(request);
    }
}
