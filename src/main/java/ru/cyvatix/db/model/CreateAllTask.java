package ru.cyvatix.db.model;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Wraps one call to createEachPlace on the given list as a Callable, so it
 * can run as a deferred task.
 */
public final class CreateAllTask implements Callable {
    public final PlacesDatabaseModel model;
    public final List list;

    public CreateAllTask(PlacesDatabaseModel placesDatabaseModel, List list) {
        this.model = placesDatabaseModel;
        this.list = list;
    }

    @Override
    public Object call() throws Exception {
        this.model.createEachPlace(this.list);
        return null;
    }
}
