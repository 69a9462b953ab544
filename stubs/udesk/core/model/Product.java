// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry): a product card sent in
// a chat.
package udesk.core.model;

import org.json.JSONObject;

import java.util.List;

/**
 * Holds a product card's picture address, name, link, custom JSON parameters and text lines, set
 * one by one through setters, each of which only stores its value.
 */
public class Product {
    private String imgUrl;
    private String name;
    private String url;
    private JSONObject customParameters;
    private List<ParamsBean> params;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCustomParameters(JSONObject customParameters) {
        this.customParameters = customParameters;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    /** One line of text on the card. */
    public static class ParamsBean {
        private String text;
        private String color;
        private boolean fold;
        private boolean breakX;
        private int size;

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFold(boolean fold) {
            this.fold = fold;
        }

        public void setBreakX(boolean breakX) {
            this.breakX = breakX;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
