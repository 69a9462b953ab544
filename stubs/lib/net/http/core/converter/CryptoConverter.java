// Stand-in for the shrunk HTTP library's crypto converter (lib.net.http, no home in the tree,
// served by no registry): a Retrofit converter that passes form fields through the Crypto on the
// way out and response bodies through it on the way back, then reads them as JSON. A Crypto that
// fails (the native crypt absent) fails the call with an IOException.
package lib.net.http.core.converter;

import com.google.gson.Gson;

import lib.net.http.core.crypto.Crypto;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class CryptoConverter extends Converter.Factory {
    private final Crypto crypto;
    private final Gson gson = new Gson();

    public CryptoConverter(Crypto crypto) {
        this.crypto = crypto;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<Object, String>() {
            @Override
            public String convert(Object value) throws IOException {
                try {
                    return crypto.encrypt(String.valueOf(value));
                } catch (Throwable t) {
                    throw new IOException("encrypt failed", t);
                }
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                String text;
                try {
                    text = crypto.decrypt(body.string());
                } catch (IOException e) {
                    throw e;
                } catch (Throwable t) {
                    throw new IOException("decrypt failed", t);
                }
                return gson.fromJson(text, type);
            }
        };
    }
}
