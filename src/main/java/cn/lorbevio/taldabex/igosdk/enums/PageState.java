/*
 * The three display states a page can be switched between.
 */
package cn.lorbevio.taldabex.igosdk.enums;

public enum  PageState {
    SHOW_EMPTY_PAGE,
    SHOW_ERROR_PAGE,
    SHOW_LIST_PAGE
}
