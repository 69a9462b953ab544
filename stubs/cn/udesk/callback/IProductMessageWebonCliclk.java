// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry).
package cn.udesk.callback;

public interface IProductMessageWebonCliclk {
    void txtMsgOnclick(String url);
}
