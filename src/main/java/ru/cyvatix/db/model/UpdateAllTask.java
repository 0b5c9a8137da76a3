package ru.cyvatix.db.model;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Wraps one call to updateEachRow on the given list as a Callable, so it
 * can run as a deferred task.
 */
public final class UpdateAllTask implements Callable {
    public final CommonDatabaseModel model;
    public final List list;

    public UpdateAllTask(CommonDatabaseModel commonDatabaseModel, List list) {
        this.model = commonDatabaseModel;
        this.list = list;
    }

    @Override
    public Object call() throws Exception {
        this.model.updateEachRow(this.list);
        return null;
    }
}
