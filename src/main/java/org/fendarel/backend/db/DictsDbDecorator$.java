/*
 * Static forms of the DictsDbDecorator methods: attachLoader returns the given decorator unchanged
 * without using dictApi, and utils returns the shared Utils instance.
 */
package org.fendarel.backend.db;

import org.fendarel.backend.service.DictionariesApi;

public class DictsDbDecorator$<Data> {
    @SuppressWarnings("unchecked")
    public static DictsDbDecorator attachLoader(final DictsDbDecorator impl,
                                                final DictionariesApi dictApi) {
        return impl;
    }

    public static Utils utils(DictsDbDecorator impl) {
        return Utils.instance();
    }
}
