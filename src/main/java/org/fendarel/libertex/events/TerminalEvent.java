/*
 * Groups data holders into Response, Request and From. Response pairs success classes that wrap
 * the domain Instruments or Accounts with empty failure markers. Each Request class carries a
 * symbol, and GetExpirationData also carries an invest id. From holds dictionary progress
 * messages.
 */
package org.fendarel.libertex.events;

public class TerminalEvent {

    public static class Response {

        public static class SuccessInstruments {

            /**
             * Written fully qualified, which keeps the domain types apart from the same-named
             * Request.Instruments and Request.Accounts classes in this file.
             */
            private org.fendarel.libertex.domain.model.terminal.rating.Instruments instruments;

            public SuccessInstruments(org.fendarel.libertex.domain.model.terminal.rating.Instruments instruments) {
                this.instruments = instruments;
            }

            public org.fendarel.libertex.domain.model.terminal.rating.Instruments getInstruments() {
                return instruments;
            }
        }

        public static class SuccessAccounts {

            private org.fendarel.libertex.domain.model.terminal.rating.Accounts accounts;

            public SuccessAccounts(org.fendarel.libertex.domain.model.terminal.rating.Accounts accounts) {
                this.accounts = accounts;
            }

            public org.fendarel.libertex.domain.model.terminal.rating.Accounts getAccounts() {
                return accounts;
            }
        }

        /**
         * Empty: a failure carries no detail, only its type.
         */
        public static class FailInstruments {

        }

        public static class FailAccounts {

        }
    }

    public static class Request {

        /**
         * Shares its simple name with the domain Instruments model but is a different class that
         * holds just a symbol string.
         */
        public static class Instruments {

            private String symbol;

            public Instruments(String symbol) {
                this.symbol = symbol;
            }

            public String getSymbol() {
                return symbol;
            }
        }

        public static class Accounts {

            private String symbol;

            public Accounts(String symbol) {
                this.symbol = symbol;
            }

            public String getSymbol() {
                return symbol;
            }
        }

        public static class GetExpirationData {

            private String symbol;
            private int investId;

            public GetExpirationData(String symbol, int investId) {
                this.symbol = symbol;
                this.investId = investId;
            }

            public int getInvestId() {
                return investId;
            }

            public String getSymbol() {
                return symbol;
            }
        }
    }

    public static class From {

        public static class DictionaryUpdating {

            /**
             * Stored under the name discNameId but passed in as nameId and returned by getNameId.
             */
            private int discNameId;

            public DictionaryUpdating(int nameId){
                discNameId = nameId;
            }

            public int getNameId() {
                return discNameId;
            }
        }

        /**
         * DictionariesUpdated and DictionariesReady are both empty and differ only by class.
         */
        public static class DictionariesUpdated {

        }

        public static class DictionariesReady {

        }
    }
}
