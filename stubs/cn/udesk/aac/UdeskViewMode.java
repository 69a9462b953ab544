// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry): the chat screen's
// model, which keeps the product cards the customer sent.
package cn.udesk.aac;

import java.util.ArrayList;
import java.util.List;

import udesk.core.model.Product;

public class UdeskViewMode {
    private final List<Product> sentProducts = new ArrayList<>();

    public void sendProductMessage(Product product) {
        if (product != null) {
            sentProducts.add(product);
        }
    }
}
