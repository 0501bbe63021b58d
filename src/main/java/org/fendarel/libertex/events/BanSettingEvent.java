/*
 * Setting-toggle events. Parent stores one boolean, and each subclass only fixes which setting
 * that flag belongs to, so a receiver tells settings apart by class and reads isEnabled from the
 * shared base.
 */
package org.fendarel.libertex.events;

public class BanSettingEvent {

    /**
     * Not abstract, so a bare Parent can be built that carries a flag with no setting attached.
     */
    public static class Parent {

        private boolean isEnabled;

        public Parent(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public boolean isEnabled() {
            return isEnabled;
        }
    }

    /**
     * Adding a new setting means adding one more subclass that only passes its flag to Parent.
     */
    public static class AccessManagerInvestInstrument extends Parent {
        public AccessManagerInvestInstrument(boolean isEnabled) {
            super(isEnabled);
        }
    }

    public static class PayQiwi extends Parent {
        public PayQiwi(boolean isEnabled) {
            super(isEnabled);
        }
    }

    public static class PayCreditcard extends Parent  {
        public PayCreditcard(boolean isEnabled) {
            super(isEnabled);
        }
    }

    public static class EnableTimeOrder extends Parent  {
        public EnableTimeOrder(boolean isEnabled) {
            super(isEnabled);
        }
    }

    public static class EnableLimitRate extends Parent  {
        public EnableLimitRate(boolean isEnabled) {
            super(isEnabled);
        }
    }

    public static class EngagementBonus extends Parent  {
        public EngagementBonus(boolean isEnabled) {
            super(isEnabled);
        }
    }

    public static class WelcomeBonus extends Parent  {
        public WelcomeBonus(boolean isEnabled) {
            super(isEnabled);
        }
    }

}
