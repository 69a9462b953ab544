// Stand-in for the HTTP error of the RongCloud IM kit's bundled network library
// (com.sea_monster.exception; served by no registry).
package com.sea_monster.exception;

public class BaseException extends Exception {
}
