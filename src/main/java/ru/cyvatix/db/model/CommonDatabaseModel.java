/*
 * Wraps an ORMLite Dao for one table class with typed create, read, update and delete calls, each
 * logging any SQLException under a shared tag and rethrowing it as DatabaseException. The Dao is
 * fetched once in the constructor from the helper. The helper and table class are also kept so
 * flush can clear the whole table. List operations come in pairs: a batch entry point that hands
 * this model and the list to a task run through callBatchTasks, and a plain per-row loop.
 */
package ru.cyvatix.db.model;

import androidx.annotation.Nullable;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import ru.cyvatix.db.exception.DatabaseException;

import timber.log.Timber;

public class CommonDatabaseModel<T, ID> {

	public static final String LOG_TAG_DATABASE_MODEL = "database_model";
	public Dao<T, ID> mDao;
	public final OrmLiteSqliteOpenHelper mHelper;
	public final Class<T> mClass;

	/**
	 * If getDao fails, construction itself fails with DatabaseException, so no model is returned
	 * without having fetched its Dao.
	 */
	public CommonDatabaseModel(OrmLiteSqliteOpenHelper databaseHelper, Class<T> tableClass) throws DatabaseException {
		this.mHelper = databaseHelper;
		this.mClass = tableClass;
		try {
			this.mDao = databaseHelper.getDao(tableClass);
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}
	}

	public void add(T object) throws DatabaseException {
		try {
			mDao.create(object);
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}
	}

	public long count() throws DatabaseException {
		long count;

		try {
			count = mDao.countOf();
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}

		return count;
	}

	public void createOrUpdate(T object) throws DatabaseException {
		try {
			mDao.createOrUpdate(object);
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}
	}

	@NotNull
	public List<T> getAll() throws DatabaseException {
		List<T> list;
		try {
			list = mDao.queryForAll();
			// Swaps a null result for an immutable empty list, so callers can always iterate
			// without a null check but must not add to the result.
			if (list == null) {
				list = Collections.emptyList();
			}
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}

		return list;
	}

	/**
	 * queryForId yields null when no row has that id, so a missing row is not an error here.
	 */
	@Nullable
	public T getById(ID id) throws DatabaseException {
		try {
			return mDao.queryForId(id);
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}
	}

	public void delete(T object) throws DatabaseException {
		try {
			mDao.delete(object);
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}
	}

	public void deleteIds(Set<ID> set) throws DatabaseException {
		try {
			mDao.deleteIds(set);
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}
	}

	public void deleteById(ID id) throws DatabaseException {
		try {
			mDao.deleteById(id);
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}
	}

	/**
	 * callBatchTasks declares Exception, so the broad catch wraps anything the task throws, not
	 * only SQLException.
	 */
	public void addAll(final List<T> list) throws DatabaseException {
		try {
			getDao().callBatchTasks(new AddAllTask(this, list));
		} catch (Exception e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e, "updateListOfObjects");
			throw new DatabaseException(e);
		}
	}

	/**
	 * Unlike the other list methods, a failing row is logged with its toString and skipped, and
	 * the caller sees no error; if the second of three inserts fails, the first and third rows are
	 * still created.
	 */
	public void addEachRow(List<T> list) {
		for (int i = 0; i < list.size(); i++) {
			try {
				mDao.create(list.get(i));
			} catch (SQLException e) {
				Timber.tag(LOG_TAG_DATABASE_MODEL).e(e, "Error adding to db %s", list.get(i).toString());
			}
		}
	}

	/**
	 * Deletes every row through TableUtils.clearTable on the helper's connection source, while the
	 * table itself stays.
	 */
	public void flush() throws DatabaseException {
		try {
			TableUtils.clearTable(mHelper.getConnectionSource(), mClass);
		} catch (SQLException e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e);
			throw new DatabaseException(e);
		}
	}

	public void updateAll(final List<T> list) throws DatabaseException {
		try {
			getDao().callBatchTasks(new UpdateAllTask(this, list));
		} catch (Exception e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e, "updateListOfObjects");
			throw new DatabaseException(e);
		}
	}

	/**
	 * The first failing update throws the raw SQLException and ends the loop, leaving earlier rows
	 * already updated.
	 */
	public void updateEachRow(List<T> list) throws SQLException {
		for (int i = 0; i < list.size(); i++) {
			mDao.update(list.get(i));
		}
	}

	public void createOrUpdateAll(final List<T> list) throws DatabaseException {
		try {
			getDao().callBatchTasks(new CreateOrUpdateAllTask(this, list));
		} catch (Exception e) {
			Timber.tag(LOG_TAG_DATABASE_MODEL).e(e, "updateListOfObjects");
			throw new DatabaseException(e);
		}
	}

	/**
	 * Same stop-at-first-failure rule as updateEachRow, with createOrUpdate choosing insert or
	 * update per object.
	 */
	public void createOrUpdateEachRow(List<T> list) throws SQLException {
		for (int i = 0; i < list.size(); i++) {
			mDao.createOrUpdate(list.get(i));
		}
	}

	public Dao<T, ID> getDao() {
		return mDao;
	}

	public OrmLiteSqliteOpenHelper getHelper() {
		return mHelper;
	}
}
