/*
 * Copies display data from an Order or a Position into plain fields: direction, invested sum,
 * multiplier, icon resource, alias and, for positions only, client P/L, plus a flag telling
 * whether the icon should be left empty. init picks the source by type, and the getters read
 * whatever the last init call stored.
 */
package org.fendarel.libertex.navigation.editinvest.ui.segments;

import java.math.BigDecimal;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.common.data.InstrumentIcon;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.invest.InstrumentType;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;

@EBean
public class UISegment {

    private boolean isEmptyDrawable;
    private boolean isGrowth;
    private BigDecimal summInv;
    private BigDecimal mult;
    private BigDecimal clientPL;
    private int instrumentImage;
    private String allias;

    public UISegment() {
    }

    /**
     * Anything that is not an Order is cast to Position, so another entity type throws
     * ClassCastException, while null passes the cast and is handled in initFieldsPosition.
     */
    public void init(UniqueEntity entity) {
        if (entity instanceof Order) {
            initFieldsOrder((Order) entity);
        } else {
            initFieldsPosition((Position) entity);
        }
    }

    private void initFieldsOrder(Order order) {
        // Three-valued: a missing instrument type gives null, which counts like a manager
        // instrument, so the icon is empty in both cases.
        Boolean isManagerOrder = order.getInstrumentInfo().getType() == null ? null :
                order.getInstrumentInfo().getType() == InstrumentType.manager;
        isEmptyDrawable = isManagerOrder == null || isManagerOrder;
        isGrowth = order.getDirection() == InvestmentDirection.growth;
        // This path never touches clientPL, so it keeps whatever an earlier position init stored.
        summInv = order.getSummInv();
        mult = order.getMult();
        instrumentImage = InstrumentIcon.getForOrder(order);
        allias = order.getInstrumentInfo().getAlias();
    }

    private void initFieldsPosition(Position position) {
        // Set before the null check, so a null position gives false here.
        isEmptyDrawable = (position instanceof ManagerPosition);
        // An early return leaves the other fields as a previous init call left them.
        if (position == null || position.getDirection() == null) return;
        isGrowth = position.getDirection() == InvestmentDirection.growth;
        summInv = position.getSummInv();
        mult = position.getMult();
        instrumentImage = InstrumentIcon.getForPosition(position);
        allias = position.getInstrumentInfo().getAlias();
        clientPL = position.getClientPL();
    }

    public boolean isEmptyDrawable() {
        return isEmptyDrawable;
    }

    public boolean isGrowth() {
        return isGrowth;
    }

    public BigDecimal getSummInv() {
        return summInv;
    }

    public BigDecimal getMult() {
        return mult;
    }

    public int getInstrumentImage() {
        return instrumentImage;
    }

    public String getAllias() {
        return allias;
    }
    public BigDecimal getClientPL() { return clientPL; }

}
