// Stand-in for a request of the RongCloud IM kit's bundled network library
// (com.sea_monster.network; served by no registry).
package com.sea_monster.network;

public abstract class AbstractHttpRequest<T> {
}
