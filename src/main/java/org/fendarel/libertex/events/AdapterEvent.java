/*
 * Events raised from list items. Edit, ProcessClose and PrepareToInvest each carry an int position
 * id, GoToInvest carries the RatingBase to act on, ShowDemo carries a View with its position, and
 * SetUpdates carries a flag. HideLoader holds no data and is recognized by its class.
 */
package org.fendarel.libertex.events;

import android.view.View;

import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;

public class AdapterEvent {

    public static class Edit {
        private int positionId;

        public Edit(int positionId) {
            this.positionId = positionId;
        }

        public int getPositionId() {
            return positionId;
        }
    }

    public static class ProcessClose {
        private int positionId;

        public ProcessClose(int positionId) {
            this.positionId = positionId;
        }

        public int getPositionId() {
            return positionId;
        }
    }

    public static class PrepareToInvest {
        private int positionId;

        public PrepareToInvest(int positionId) {
            this.positionId = positionId;
        }

        public int getPositionId() {
            return positionId;
        }
    }

    public static class GoToInvest {
        private RatingBase ratingBase;

        public GoToInvest(RatingBase ratingBase) {
            this.ratingBase = ratingBase;
        }

        public RatingBase getRatingBase() {
            return ratingBase;
        }
    }

    public static class HideLoader {
    }

    public static class SetUpdates {
        /**
         * The false initializer is always overwritten by the constructor, so the value is always
         * the one the caller passes.
         */
        private boolean update = false;

        public SetUpdates(boolean update) {
            this.update = update;
        }

        public boolean getUpdate() {
            return update;
        }
    }

    /**
     * Holds a View reference, so keeping this event around also keeps that view reachable.
     */
    public static class ShowDemo {

        private View listItem;
        private int position;

        public ShowDemo(View listItem, int position) {
            this.listItem = listItem;
            this.position = position;
        }

        public View getListItem() {
            return listItem;
        }

        public int getPosition() {
            return position;
        }

    }

}
