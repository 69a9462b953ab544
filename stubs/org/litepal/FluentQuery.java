// Stand-in for LitePal (org.litepal, an Android ORM that no registry serves): the members the smart-lock SDK calls, keeping rows in memory per model class. Conditions are "column = ?" terms joined by "and".
package org.litepal;

import java.util.List;

public class FluentQuery {
    final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.store().find(modelClass, conditions);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
