package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

/**
 * An item of the expandable list that holds child items under it.
 */
public interface ParentObject {

    List<Object> getChildObjectList();

    void setChildObjectList(List<Object> list);

    /**
     * True when the children show from the start, without a click.
     */
    boolean isInitiallyExpanded();
}
