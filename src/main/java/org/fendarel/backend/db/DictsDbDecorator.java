/*
 * Contract for a per-dictionary database writer: attach a loader, project data with its lastUpdate
 * string, and reach shared Utils.
 */
package org.fendarel.backend.db;

import java.sql.SQLException;

import org.fendarel.backend.service.DictionariesApi;

public interface DictsDbDecorator<Data> {
    DictsDbDecorator<Data> attachLoader(DictionariesApi dictApi);
    void project(Data data, String lastUpdate)throws SQLException;
    Utils utils();
}
