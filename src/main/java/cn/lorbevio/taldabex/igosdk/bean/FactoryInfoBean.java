/*
 * Pairs a label string with a content string, set through the two-argument constructor or the
 * setters; the no-argument constructor leaves both null, and toString prints both values.
 */
package cn.lorbevio.taldabex.igosdk.bean;

public class FactoryInfoBean {
    private String factoryInfoLabel;
    private String factoryInfoContent;



    public FactoryInfoBean() {
    }

    public FactoryInfoBean(String factoryInfoLabel, String factoryInfoContent) {
        this.factoryInfoLabel = factoryInfoLabel;
        this.factoryInfoContent = factoryInfoContent;
    }

    public String getFactoryInfoContent() {
        return factoryInfoContent;
    }

    public String getFactoryInfoLabel() {
        return factoryInfoLabel;
    }

    public void setFactoryInfoContent(String factoryInfoContent) {
        this.factoryInfoContent = factoryInfoContent;
    }

    public void setFactoryInfoLabel(String factoryInfoLabel) {
        this.factoryInfoLabel = factoryInfoLabel;
    }

    @Override
    public String toString() {
        return "FactoryInfoBean{" +
                "factoryInfoLabel='" + factoryInfoLabel + '\'' +
                ", factoryInfoContent='" + factoryInfoContent + '\'' +
                '}';
    }
}
