// Stand-in for the shrunk HTTP library's API client (lib.net.http, no home in the tree, served by
// no registry): a Retrofit client on the base URL with the given converter.
package lib.net.http.core;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiClient {
    private final Retrofit retrofit;

    public ApiClient(String baseUrl, Converter.Factory converter) {
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(converter).build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
