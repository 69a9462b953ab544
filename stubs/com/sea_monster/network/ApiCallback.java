// Stand-in for the result callback of the RongCloud IM kit's bundled network library
// (com.sea_monster.network; served by no registry).
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback<T> {
    void onComplete(AbstractHttpRequest<T> request, T result);

    void onFailure(AbstractHttpRequest<T> request, BaseException error);
}
