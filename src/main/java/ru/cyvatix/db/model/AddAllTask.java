package ru.cyvatix.db.model;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Wraps one call to addEachRow on the given list as a Callable, so it
 * can run as a deferred task.
 */
public final class AddAllTask implements Callable {
    public final CommonDatabaseModel model;
    public final List list;

    public AddAllTask(CommonDatabaseModel commonDatabaseModel, List list) {
        this.model = commonDatabaseModel;
        this.list = list;
    }

    @Override
    public Object call() {
        this.model.addEachRow(this.list);
        return null;
    }
}
