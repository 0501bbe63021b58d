/*
 * Form data messages. UpdateLogin is a signal with no data, Date carries a DateOfBirth and
 * optionally the TextView it belongs to, and Prolongation carries an invest id with two flags.
 */
package org.fendarel.libertex.events;

import android.widget.TextView;

import org.fendarel.libertex.domain.model.registration.DateOfBirth;

public class DataEvent {

    public static class UpdateLogin {
    }

    public static class Date {

        private TextView editText;
        private DateOfBirth dateOfBirth;

        /**
         * This one-argument form leaves the view field null, so getEdit returns null for events
         * built this way.
         */
        public Date(DateOfBirth dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public Date(DateOfBirth dateOfBirth, TextView editText) {
            this.dateOfBirth = dateOfBirth;
            this.editText = editText;
        }

        public TextView getEdit() {
            return editText;
        }

        public DateOfBirth getDateOfBirth() {
            return dateOfBirth;
        }
    }

    public static class Prolongation {

        private boolean autoProlongation;
        private boolean prolongation;
        private int investId;

        /**
         * The arguments come in the order id, prolongation, autoProlongation, while the fields are
         * declared in the opposite order. Because both flags are booleans, the compiler cannot
         * catch a swap.
         */
        public Prolongation(int investId, boolean prolongation, boolean autoProlongation) {
            this.autoProlongation = autoProlongation;
            this.prolongation = prolongation;
            this.investId = investId;
        }

        public boolean getAutoProlongation() {
            return autoProlongation;
        }

        public boolean getProlongation() {
            return prolongation;
        }

        public int getInvestId() {
            return investId;
        }
    }

}
