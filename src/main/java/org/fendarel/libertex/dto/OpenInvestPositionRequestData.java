/*
 * Request body for opening an invest position: the same fields as AddInvestOrderRequestData
 * without OrderType, OpenTime and OpenRate, plus the OrderTimeWork flag. Values are stored without
 * checks, so the boxed fields may be null while the two booleans always have a value.
 */
package org.fendarel.libertex.dto;

public class OpenInvestPositionRequestData extends SessionDto {
    String Symbol;
    Double SummInv;
    String Direction;
    Double Mult;
    boolean OrderTimeWork;
    Double LimitTP;
    Double LimitSL;
    Double TakeProfitPrice;
    Double StopLossPrice;
    Integer IdOffer;
    boolean IsProlongation;


    public OpenInvestPositionRequestData(String symbol, Double summInv, String direction, Double mult, boolean orderTimeWork,
                                         Double LimitTP, Double LimitSL, Double TakeProfitPrice, Double StopLossPrice,
                                         Integer IdOffer, boolean IsProlongation) {
        Symbol = symbol;
        SummInv = summInv;
        Direction = direction;
        Mult = mult;
        OrderTimeWork = orderTimeWork;
        this.LimitTP = LimitTP;
        this.LimitSL = LimitSL;
        this.TakeProfitPrice = TakeProfitPrice;
        this.StopLossPrice = StopLossPrice;
        this.IdOffer = IdOffer;
        this.IsProlongation = IsProlongation;

    }
}
