/*
 * Checked dictionary-loading failure; extending Throwable directly, callers must catch or declare
 * it.
 */
package org.fendarel.libertex.navigation.internal.dicts;

public final class DictionaryPersistenceException
    extends Throwable
{
    public DictionaryPersistenceException(final String msg) {
        super(msg);
    }

    public DictionaryPersistenceException(final Throwable ex) {
        super(ex);
    }
}
