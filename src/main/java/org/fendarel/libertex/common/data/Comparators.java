/*
 * Holds Comparator classes that sort positions, orders, report items, rating entries and
 * locations. Most take an asc flag at construction and multiply a comparison by 1 or -1, so one
 * class serves both directions; Rating takes a manager index, and the two filter comparators take
 * a search string. The report-time comparators parse strings through FormatterBuilder's shared
 * simple format and, when parsing fails, use the private parses helper so that items whose times
 * cannot be read go after those whose times can. No comparator keeps state beyond its constructor
 * argument.
 */
package org.fendarel.libertex.common.data;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.FlowInvestItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.libertex.domain.model.rest.entity.reports.OrderInvestItem;
import org.fendarel.libertex.domain.model.terminal.location.Location;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class Comparators {
    private Comparators() {}

    /**
     * Returns true only when every given string parses with the shared simple format, stopping at
     * the first failure; the fallbacks below use it to rank readable items ahead of unreadable
     * ones.
     */
    private static boolean parses(String... times) {
        try {
            for (String time : times) {
                FormatterBuilder.getSimpleFormat().parse(time);
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Orders rating entries by trading alias, lowercased so letter case does not change the order;
     * both arguments are cast to Trading, so the list must hold only Trading items.
     */
    public static class ByName implements Comparator<RatingBase> {

        private boolean asc;

        public ByName(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(RatingBase lhs, RatingBase rhs) {
            return  (this.asc ? 1 : -1)  *
                    (((Trading)lhs).getTradingData().getAlias().toLowerCase())
                    .compareTo(((Trading)rhs).getTradingData().getAlias().toLowerCase());
        }
    }


    /**
     * Orders rating entries by creation time, parsing manager timestamps with date and time, and
     * trading dates with day only. When a pair cannot be dated, because data is missing, the types
     * have no date branch or parsing fails, it is ordered by reversed symbol comparison times the
     * direction sign.
     */
    public static class ByAge implements Comparator<RatingBase> {

        private boolean asc;

        public ByAge(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(RatingBase lhs, RatingBase rhs) {
            int order = 1;
            Date dateLhs = null;
            Date dateRhs = null;

            if(lhs instanceof Managers && rhs instanceof Managers) {
                if(((Managers) lhs).getManagerData() == null || ((Managers) rhs).getManagerData() == null) {
                    // With asc true the symbols compare rhs against lhs, so an lhs with symbol "B"
                    // and an rhs with "A" give a negative value and "B" sorts first.
                    return (asc ? 1 : -1) * rhs.getSymbol().compareTo(lhs.getSymbol());
                }
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // Manager timestamps separate date and time with a 'T'; replacing it with a space
                // lets the yyyy-MM-dd HH:mm:ss pattern parse them.
                String dateInStringLhs = ((Managers)lhs).getManagerData().getCreatedAt().replace("T", " ");
                String dateInStringRhs = ((Managers)rhs).getManagerData().getCreatedAt().replace("T", " ");

                try {
                    dateLhs = formatter.parse(dateInStringLhs);
                    dateRhs = formatter.parse(dateInStringRhs);

                } catch (ParseException e) {
                    e.printStackTrace();
                    return (asc ? 1 : -1) * rhs.getSymbol().compareTo(lhs.getSymbol());
                }

                // With asc true, a later lhs sorts first: rhs before lhs gives 1 * -1 = -1. The
                // expression !asc ? this.asc ? 1 : -1 : 1 reduces to 1 when asc is true and to -1
                // when it is false, the same sign as asc ? 1 : -1.
                if (dateRhs.before(dateLhs)) {
                    order = (this.asc ? 1 : -1) * -1;
                } else if (dateRhs.after(dateLhs)) {
                    order = (!asc ? this.asc ? 1 : -1 : 1) * 1;
                } else {
                    // Equal timestamps give 0 whatever the direction.
                    order = (!asc ? this.asc ? 1 : -1 : 1) * 0;
                }
            } else {
                // Mixed Managers/Trading pairs and two Trading items are compared by date. Any
                // other pair falls back to reversed symbol order.
                SimpleDateFormat formatterTrading = new SimpleDateFormat("yyyy-MM-dd");
                // Trading dates carry only a day, so a mixed pair compares a full manager
                // timestamp against midnight of the trading day.
                SimpleDateFormat formatterManager = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                if (lhs instanceof Managers && rhs instanceof Trading && ((Managers) lhs).getManagerData() != null && ((Trading) rhs).getTradingData() != null && ((Trading) rhs).getTradingData().getCreatedAt() != null) {
                    String dateInStringLhs = ((Managers)lhs).getManagerData().getCreatedAt().replace("T", " ");
                    String dateInStringRhs = ((Trading)rhs).getTradingData().getCreatedAt();
                    try {
                        dateLhs = formatterManager.parse(dateInStringLhs);
                        dateRhs = formatterTrading.parse(dateInStringRhs);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return (asc ? 1 : -1) * rhs.getSymbol().compareTo(lhs.getSymbol());
                    }
                }

                else if (lhs instanceof Trading && rhs instanceof Managers && ((Trading) lhs).getTradingData() != null && ((Managers) rhs).getManagerData() != null && ((Trading) lhs).getTradingData().getCreatedAt() != null) {
                    String dateInStringLhs = ((Trading)lhs).getTradingData().getCreatedAt();
                    String dateInStringRhs = ((Managers)rhs).getManagerData().getCreatedAt().replace("T", " ");
                    try {
                        dateLhs = formatterTrading.parse(dateInStringLhs);
                        dateRhs = formatterManager.parse(dateInStringRhs);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return (asc ? 1 : -1) * rhs.getSymbol().compareTo(lhs.getSymbol());
                    }
                }

                else if (lhs instanceof Trading && rhs instanceof Trading && ((Trading) lhs).getTradingData() != null && ((Trading) rhs).getTradingData() != null && ((Trading) lhs).getTradingData().getCreatedAt() != null && ((Trading) rhs).getTradingData().getCreatedAt() != null) {
                    try {
                        dateLhs = formatterTrading.parse(((Trading) lhs).getTradingData().getCreatedAt());
                        dateRhs = formatterTrading.parse(((Trading) rhs).getTradingData().getCreatedAt());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return (asc ? 1 : -1) * rhs.getSymbol().compareTo(lhs.getSymbol());
                    }
                } else {
                    // Reached when a needed data object or date string is null, and for any pair
                    // whose types match none of the branches above.
                    return (asc ? 1 : -1) * rhs.getSymbol().compareTo(lhs.getSymbol());
                }
                // If either date could not be parsed, the pair was already ordered by symbol above.
                if(dateRhs != null && dateLhs != null) {
                    if (dateRhs.before(dateLhs)) {
                        order = (this.asc ? 1 : -1) * -1;
                    } else if (dateRhs.after(dateLhs)) {
                        order = (!asc ? this.asc ? 1 : -1 : 1) * 1;
                    } else {
                        order = (!asc ? this.asc ? 1 : -1 : 1) * 0;
                    }
                }
            }

            return order;
        }
    }


    /**
     * Orders positions by open time, ascending when asc is true; the other single-field
     * comparators for positions, orders and ratings below follow the same sign pattern.
     */
    public static class PosTime implements Comparator<Position> {

        private boolean asc;

        public PosTime(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(Position lhs, Position rhs) {
            return (this.asc ? 1 : -1)  * lhs.getOpenTime().compareTo(rhs.getOpenTime());
        }
    }

    public static class PosTimeFlowInvest implements Comparator<FlowInvestItem> {

        private boolean asc;

        public PosTimeFlowInvest(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(FlowInvestItem lhs, FlowInvestItem rhs) {
            // An item with a missing date sorts after any item with a date.
            int order = lhs.getDate() != null ? -1 : rhs.getDate() != null ? 1 : 0;
            if(lhs.getDate() != null && rhs.getDate() != null) {
                // The direction sign applies only when both dates exist, so items without a date
                // stay at the end whichever way the list is sorted.
                order = (!asc ? this.asc ? 1 : -1 : 1) * lhs.getDate().compareTo(rhs.getDate());
            }
            return order;
        }
    }

    /**
     * Parses both start times on every comparison and orders them with the asc sign.
     */
    public static class PosTimeInvests implements Comparator<BasicClosedItem> {

        private boolean asc;

        public PosTimeInvests(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(BasicClosedItem lhs, BasicClosedItem rhs) {
            // An item whose start time cannot be parsed sorts after any item whose start time
            // parses.
            int order = 1;
           try {
               order = (this.asc ? 1 : -1) * (FormatterBuilder.getSimpleFormat().parse(lhs.getStartTime()).compareTo(FormatterBuilder.getSimpleFormat().parse(rhs.getStartTime())));
           } catch (ParseException e) {
               e.printStackTrace();
               // This fallback ignores asc: an lhs that parses gives -1, otherwise an rhs that
               // parses gives 1, and two unreadable times tie.
               order = parses(lhs.getStartTime()) ? -1 : parses(rhs.getStartTime()) ? 1 : 0;
           }
            return order;
        }
    }
    /**
     * Orders closed items by how long they were open, the close time minus the start time in
     * milliseconds; a start at 10:00 and a close at 10:30 give 1,800,000.
     */
    public static class PosAge implements Comparator<BasicClosedItem> {

      private boolean asc;
      public PosAge(boolean asc) {
          this.asc = asc;
      }

      @Override
      public int compare(BasicClosedItem lhs, BasicClosedItem rhs) {
          BigDecimal resultRhs = BigDecimal.valueOf(0);
          BigDecimal resultLhs = BigDecimal.valueOf(0);
          int order = 1;
          try {
              resultRhs = BigDecimal.valueOf(FormatterBuilder.getSimpleFormat().parse(rhs.getCloseTime()).getTime() - FormatterBuilder.getSimpleFormat().parse(rhs.getStartTime()).getTime());
              resultLhs = BigDecimal.valueOf(FormatterBuilder.getSimpleFormat().parse(lhs.getCloseTime()).getTime() - FormatterBuilder.getSimpleFormat().parse(lhs.getStartTime()).getTime());
              order = (this.asc ? 1 : -1) * (resultLhs.compareTo(resultRhs));
          } catch (ParseException e) {
              e.printStackTrace();
              // An item counts as readable only when both its close and start times parse, and
              // readable items go first whatever asc is.
              order = parses(lhs.getCloseTime(), lhs.getStartTime()) ? -1 : parses(rhs.getCloseTime(), rhs.getStartTime()) ? 1 : 0;
          }
          return order;
      }
    }

    public static class PosSumInvests implements Comparator<BasicClosedItem> {

        private boolean asc;

        public PosSumInvests(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(BasicClosedItem lhs, BasicClosedItem rhs) {
            // Two Invests items compare by start investment. When asc is true, an Invests placed
            // before an OrderInvestItem yields 1. Two OrderInvestItems compare as equal, and every
            // other pair yields -1, whatever their amounts.
            int order = 1;
            if(lhs instanceof Invests && rhs instanceof Invests) {
                // Through the sign expression this is asc ? 1 : -1 times the start investment
                // comparison.
                order = (!asc ? this.asc ? 1 : -1 : 1)  * ((Invests) lhs).getStartInv().compareTo(((Invests) rhs).getStartInv());
            } else if(lhs instanceof Invests && rhs instanceof OrderInvestItem) {
                order = !asc ? this.asc ? 1 : -1 : 1;
            } else if(lhs instanceof OrderInvestItem && rhs instanceof  OrderInvestItem) {
                order = !asc ? this.asc ? 1 : -1 : 1;
                order = 0;
            } else {
                order = !asc ? this.asc ? 1 : -1 : 1;
                order = -order;
            }


            return  order;
        }
    }

    /**
     * Orders Invests items by their result, the equity investment minus the start investment;
     * equity 120 against a start of 100 gives 20. Mixed and order-item pairs follow the same fixed
     * rules as PosSumInvests.
     */
    public static class PosSumInvInvests implements Comparator<BasicClosedItem> {

        private boolean asc;

        public PosSumInvInvests(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(BasicClosedItem lhs, BasicClosedItem rhs) {
            int order = 1;
            if(lhs instanceof Invests && rhs instanceof Invests) {
                order = (this.asc ? 1  : -1) * ((Invests) lhs).getEquityInv().subtract(((Invests) lhs).getStartInv()).compareTo(((Invests) rhs).getEquityInv().subtract(((Invests) rhs).getStartInv()));
            } else if(lhs instanceof Invests && rhs instanceof OrderInvestItem) {
                order = !asc ? this.asc ? 1 : -1 : 1;
            } else if(lhs instanceof OrderInvestItem && rhs instanceof  OrderInvestItem) {
                order = !asc ? this.asc ? 1 : -1 : 1;
                order = 0;
            } else {
                order = !asc ? this.asc ? 1 : -1 : 1;
                // Negating the sign makes these pairs yield -1 when asc is true and 1 when it is
                // false.
                order = -order;
            }


            return  order;
        }
    }


    public static class PosSumInv implements Comparator<Position> {

        private boolean asc;

        public PosSumInv(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(Position lhs, Position rhs) {
            return  (this.asc ? 1 : -1) * lhs.getSummInv().compareTo(rhs.getSummInv());
        }
    }

    public static class PosProfit implements Comparator<Position> {

        private boolean asc;

        public PosProfit(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(Position lhs, Position rhs) {
            return (this.asc ? 1 : -1) * lhs.getClientPL().compareTo(rhs.getClientPL());
        }
    }

    public static class OrderSumInv implements Comparator<Order> {

        private boolean asc;

        public OrderSumInv(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(Order lhs, Order rhs) {
            return  (this.asc ? 1 : -1) * lhs.getSummInv().compareTo(rhs.getSummInv());
        }
    }

    public static class OrderCreated implements Comparator<Order> {

        private boolean asc;

        public OrderCreated(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(Order lhs, Order rhs) {
            return  (this.asc ? 1 : -1) * lhs.getCreateTime().compareTo(rhs.getCreateTime());
        }
    }

    public static class RatingRateAll implements Comparator<RatingBase> {

        private boolean asc;

        public RatingRateAll(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(RatingBase lhs, RatingBase rhs) {
            return  (this.asc ? 1 : -1) * lhs.getAllPL().compareTo(rhs.getAllPL());
        }
    }

    public static class TradingDateDay implements Comparator<RatingBase> {

        private boolean asc;

        public TradingDateDay(boolean asc) {
            this.asc = asc;
        }

        @Override
        public int compare(RatingBase lhs, RatingBase rhs) {
            int order = lhs.getDayPL() != null ? -1 : rhs.getDayPL() != null ? 1 : 0;
            // An item with a null day P/L sorts after any item with a day P/L.
            if (lhs.getDayPL() != null && rhs.getDayPL() != null) {
                order = (!asc ? this.asc ? 1 : -1 : 1) * lhs.getDayPL().compareTo(rhs.getDayPL());
            }
            return order;
        }
    }

    /**
     * Reads the stored rating string, such as [3, 5, 1], by stripping the brackets, splitting on
     * commas and taking the entry at managerOrder; with managerOrder 1 that entry is 5. The order
     * is always ascending, as there is no direction flag, and both strings are parsed again on
     * every comparison.
     */
    public static class Rating implements Comparator<RatingBase> {

        private int managerOrder;

        public Rating(int managerOrder) {
            this.managerOrder = managerOrder;
        }


        @Override
        public int compare(RatingBase lhs, RatingBase rhs) {
            String[] lhsArray = lhs.getStrRating().replace("[", "").replace("]", "").split(",");
            String[] rhsArray = rhs.getStrRating().replace("[", "").replace("]", "").split(",");
            // An index past the end of the list throws ArrayIndexOutOfBoundsException, and a
            // non-numeric entry throws NumberFormatException.
            int lhsRating = Integer.parseInt(lhsArray[managerOrder].trim());
            int rhsRating = Integer.parseInt(rhsArray[managerOrder].trim());
            return  lhsRating < rhsRating ? -1 : (lhsRating > rhsRating ? 1 : 0);
        }
    }

    /**
     * Orders locations by where the filter first appears in the lowercased name, so an earlier
     * match comes first; a name without the filter gets -1 and sorts before every match. The
     * filter itself is not lowercased, so any uppercase letter in it finds no match.
     */
    public static class ByIndex implements Comparator<Location> {

        private String filter;

        public ByIndex(String filter) {
            this.filter = filter;
        }

        @Override
        public int compare(Location lhs, Location rhs) {
            int lhsIndex = lhs.getName().toLowerCase().indexOf(filter);
            int rhsIndex = rhs.getName().toLowerCase().indexOf(filter);
            return lhsIndex < rhsIndex ? -1 : (lhsIndex > rhsIndex ? 1: 0);
        }
    }

    public static class ByIndexSearch implements Comparator<RatingBase> {

        private String filter;

        public ByIndexSearch(String filter) {
            this.filter = filter;
        }

        @Override
        public int compare(RatingBase lhs, RatingBase rhs) {
            // Items without alias data, or of neither subtype, keep index 0 and so tie with
            // aliases that start with the filter; aliases that lack the filter get -1 and sort
            // ahead of all others.
            int lhsIndex = 0;
            int rhsIndex = 0;

            if(lhs instanceof Managers && ((Managers) lhs).getManagerData() != null) {
                lhsIndex = ((Managers)lhs).getManagerData().getAlias().toLowerCase().indexOf(filter);
            } else if ( lhs instanceof Trading && ((Trading) lhs).getTradingData() != null) {
                lhsIndex = ((Trading)lhs).getTradingData().getAlias().toLowerCase().indexOf(filter);
            }

            if(rhs instanceof Managers && ((Managers) rhs).getManagerData() != null) {
                rhsIndex = ((Managers)rhs).getManagerData().getAlias().toLowerCase().indexOf(filter);
            } else if ( rhs instanceof Trading && ((Trading) rhs).getTradingData() != null) {
                rhsIndex = ((Trading)rhs).getTradingData().getAlias().toLowerCase().indexOf(filter);
            }

            return lhsIndex < rhsIndex ? -1 : (lhsIndex > rhsIndex ? 1: 0);
        }
    }
}
