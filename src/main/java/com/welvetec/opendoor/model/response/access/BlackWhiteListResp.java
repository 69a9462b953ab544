/*
 * Response carrying two lists of AccessListItem, read from black_list and white_list, plus the
 * inherited status, with plain getters and setters.
 */
package com.welvetec.opendoor.model.response.access;

import com.google.gson.annotations.SerializedName;
import com.welvetec.opendoor.remote.http.model.entity.AccessListItem;
import com.welvetec.opendoor.model.response.ResponseBase;

import java.util.List;

public class BlackWhiteListResp extends ResponseBase {
    /**
     * Either list stays null when its key is absent from the JSON, so callers should check it
     * before iterating.
     */
    @SerializedName("black_list")
    private List<AccessListItem> black_list;
    @SerializedName("white_list")
    private List<AccessListItem> white_list;

    public List<AccessListItem> getBlack_list() {
        return black_list;
    }

    public List<AccessListItem> getWhite_list() {
        return white_list;
    }

    public void setBlack_list(List<AccessListItem> black_list) {
        this.black_list = black_list;
    }

    public void setWhite_list(List<AccessListItem> white_list) {
        this.white_list = white_list;
    }
}
