// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry): an entry of the
// chat's navigation bar.
package cn.udesk.model;

public class NavigationMode {
    private final String name;
    private final int id;

    public NavigationMode(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
