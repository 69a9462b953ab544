/*
 * Reads the isGroupAddress flag from an address-detail JSON response when the object is
 * constructed. The constructor parses the string, baseParse reads the common fields, and then
 * data.isGroupAddress is read. Invalid JSON is printed and leaves the flag at its default of 0.
 */
package com.taldabex.community.business.mine.home.model.parser;

import com.selvevio.sdk.framework.model.BaseModelParser;

import org.json.JSONObject;

/**
 * 描    述：地址addressId详细信息
 */

public class AddressDetailIsGroupParser extends BaseModelParser {

    private int isGroupAddress;

    @Override
    protected void afterParse() {
    }

    public AddressDetailIsGroupParser(String data){
        try {
            isGroupParse(new JSONObject(data));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    protected void isGroupParse(JSONObject obj){
        if(null != obj){
            baseParse(obj);
            if (obj.has("data")){
                try {
                    JSONObject dataObj = obj.optJSONObject("data");
                    // If data is not an object, optJSONObject returns null and the resulting
                    // exception is swallowed; a missing key gives optInt's default, 0.
                    setIsGroupAddress(dataObj.optInt("isGroupAddress"));
                }catch (Exception e){}
            }
        }
    }

    public int getIsGroupAddress() {
        return isGroupAddress;
    }

    public void setIsGroupAddress(int isGroupAddress) {
        this.isGroupAddress = isGroupAddress;
    }
}
