// Stand-in for the shrunk HTTP library's request callback (lib.net.http, no home in the tree,
// served by no registry).
package lib.net.http.core.callback;

import core.http.base.api.callback.ResponseCallback;

public interface HttpCallback<T> extends ResponseCallback<T> {
}
