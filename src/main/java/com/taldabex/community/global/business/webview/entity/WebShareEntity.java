/*
 * Describes a share request with its content, a list of scene strings and a share type string.
 * isShareDirect compares the type with "Direct". getDirectScene builds on that and yields the
 * first scene only for that type. shareType must be set before either method runs, because equals
 * is called on it.
 */
package com.taldabex.community.global.business.webview.entity;

import com.taldabex.community.global.business.webview.bean.WebShareBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class WebShareEntity extends BaseBean{

    private WebShareBean shareContent;
    private List<String> shareScene;
    private String shareType;


    private static final String TypeDirect = "Direct";
    private static final String TypePanel = "Panel";


    /**
     * Returns the first scene only when the type is "Direct" and the list is non-null and
     * non-empty; otherwise returns null. Example: type "Direct" with scenes ["a","b"] gives "a";
     * type "Direct" with an empty list gives null; any other type gives null.
     */
    public String getDirectScene(){

        if(isShareDirect()){
            if(shareScene!=null&& shareScene.size()>0){
                return shareScene.get(0);
            }
        }
        return null;
    }

    public WebShareBean getShareContent() {
        return shareContent;
    }

    public List<String> getShareScene() {
        return shareScene;
    }

    public String getShareType() {
        return shareType;
    }

    public boolean isShareDirect(){

        // The comparison is case-sensitive, so "direct" counts as not direct.
        return shareType.equals(TypeDirect);
    }

    public void setShareContent(WebShareBean shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareScene(List<String> shareScene) {
        this.shareScene = shareScene;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
