// Stand-in for the shrunk HTTP base library's response callback (core.http.base, no home in the
// tree, served by no registry): the outcome of one request.
package core.http.base.api.callback;

public interface ResponseCallback<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
