/*
 * Request body for adding an invest order: the session id plus Symbol, SummInv, Direction, Mult,
 * take-profit and stop-loss limits and prices, OrderType, OpenTime, OpenRate, IdOffer and
 * IsProlongation. Every value is stored as passed with no checks, so the boxed fields may stay
 * null while the primitive IsProlongation always has a value.
 */
package org.fendarel.libertex.dto;

public class AddInvestOrderRequestData extends SessionDto {
    String Symbol;
    Double SummInv;
    String Direction;
    Double Mult;
    Double LimitTP;
    Double LimitSL;
    Double TakeProfitPrice;
    Double StopLossPrice;
    String OrderType;
    String OpenTime;
    Double OpenRate;
    Integer IdOffer;
    boolean IsProlongation;


    public AddInvestOrderRequestData(String symbol, Double summInv, String direction, Double mult, Double LimitTP, Double LimitSL,
                                     Double TakeProfitPrice, Double StopLossPrice,String OrderType,String OpenTime,Double OpenRate,
                                     Integer IdOffer,
                                     boolean IsProlongation) {
        Symbol = symbol;
        SummInv = summInv;
        Direction = direction;
        Mult = mult;
        this.LimitTP = LimitTP;
        this.LimitSL = LimitSL;
        this.TakeProfitPrice = TakeProfitPrice;
        this.StopLossPrice = StopLossPrice;
        this.OrderType = OrderType;
        this.OpenTime = OpenTime;
        this.OpenRate = OpenRate;
        this.IdOffer = IdOffer;
        this.IsProlongation = IsProlongation;
    }
}
