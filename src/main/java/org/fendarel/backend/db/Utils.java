/*
 * Holds one shared helper that finds database ids absent from the server's id list.
 */
package org.fendarel.backend.db;

import java.util.ArrayList;
import java.util.List;

import org.fendarel.libertex.utils.Singleton;

public final class Utils {

    /**
     * Singleton obtains the one instance through create(), and the private constructor leaves
     * instance() as the only way to get it.
     */
    private static Singleton<Utils> sInstance = new Singleton<Utils>() {
        @Override
        protected Utils create() {
            return new Utils();
        }
    };

    public static Utils instance() {
        return sInstance.get();
    }

    public ArrayList<String> deleteOldData(final ArrayList<String> idFromServer, final List<String[]> fromDB) {
        final ArrayList<String> idFromDB = new ArrayList<>();

        // The comparison runs only when the database has more rows than the server sent ids;
        // otherwise the result is empty. With rows a, b, c and server ids a, c, the result is [b].
        if (fromDB.size() > idFromServer.size()) {
            //Use your structure of resultSet
            for (int i = 0; i < fromDB.size(); i++)
                idFromDB.add(fromDB.get(i)[0]);

            //keep only the ids the server no longer has
            idFromDB.removeAll(idFromServer);

            return idFromDB;
        }

        return idFromDB;
    }


    private Utils() {
    }


}
