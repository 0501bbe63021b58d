package org.fendarel.libertex.db.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;

/**
 * ORMLite DAO whose ids are Strings, extended with a bulk insert of a whole collection.
 */
public interface DaoBase<T> extends Dao<T, String> {

	/**
	 * добавляет коллекцию данных в БД
	 * @param list
	 * @throws SQLException
	 */
	void createFromCollection(Collection<T> list) throws SQLException;
}
