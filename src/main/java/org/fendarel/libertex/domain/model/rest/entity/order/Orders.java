/*
 * Wrapper for an order array and a UID. getAll copies the array into a new list, and findById
 * searches that list.
 */
package org.fendarel.libertex.domain.model.rest.entity.order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Orders {

    private Integer UID;
    private Order[] Orders;

    public Integer getUID() {
        return UID;
    }

    public Order[] getOrders() {
        return Orders;
    }

    public List<Order> getAll() {
        List<Order> result = new ArrayList<Order>();
        // A null array yields an empty list, so findById then returns null.
        if (Orders != null) {
            Collections.addAll(result, Orders);
        }
        return result;
    }

    public Order findById(Integer id) {
        Order owner = null;
        for (Order position : getAll()) {
            // The first match wins. equals is called on the argument, so a null id throws a
            // NullPointerException whenever at least one order exists.
            if (id.equals(position.getId())) {
                owner = position;
                break;
            }
        }
        return owner;
    }

}
