/*
 * Turns a picked date into a settings event. The DateChanged constructor formats the DateOfBirth's
 * date with the shared settings date format. Its DateFrom and DateTo subclasses then put that
 * string into a Bundle under "extra.date" and tag it with the trigger for the start or the end of
 * a custom period. The base SettingEvents returns Idle and a null model, so a handler tells the
 * two dates apart only by the trigger.
 */
package org.fendarel.libertex.navigation.internal.events;

import android.os.Bundle;

import java.text.DateFormat;
import java.util.Date;

import org.fendarel.libertex.domain.model.registration.DateOfBirth;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.setting.backend.EventTrigger;
import org.fendarel.libertex.navigation.setting.model.SettingModel;

public class SettingEvents extends UiEvent {

    public EventTrigger getEventTrigger() {
        return EventTrigger.Idle;
    }

    public EventModel getEventModel() {
        return null;
    }


    public static class Gui {
        public static class DateChanged extends SettingEvents {

            protected SettingModel viewModel;
            protected EventModel<SettingModel> model;
            /**
             * Filled by the DateChanged constructor before any subclass body runs; both subclasses
             * copy it into their Bundle.
             */
            protected String dateResult;

            public static class DateFrom extends  DateChanged {

                public DateFrom(final DateOfBirth dateOfBirth) {
                    // The super call runs first, so dateResult is already formatted when it is
                    // read below; the view model slot stays null.
                    super(dateOfBirth);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra.date", dateResult);
                    this.model = new EventModel<>(null, bundle);
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.CustomPeriodChangeFrom;
                }
            }

            public static class DateTo extends  DateChanged {

                public DateTo(final DateOfBirth dateOfBirth) {
                    super(dateOfBirth);
                    Bundle bundle = new Bundle();
                    // Same key as in DateFrom, so a handler reads the date the same way and relies
                    // on the trigger to know which end of the period changed.
                    bundle.putString("extra.date", dateResult);
                    this.model = new EventModel<>(null, bundle);
                }

                @Override
                public EventTrigger getEventTrigger() {
                    return EventTrigger.CustomPeriodChangeTo;
                }
            }

            /**
             * dateOfBirth must be non-null; the formatter is fetched on each construction, so the
             * string follows whatever format FormatterBuilder returns at that moment.
             */
            public DateChanged(final DateOfBirth dateOfBirth) {
                final Date date = dateOfBirth.getDate();
                DateFormat simpleDateFormat = FormatterBuilder.getDateSettingFormat();
                this.dateResult = simpleDateFormat.format(date);
            }

            @Override
            public EventModel<SettingModel> getEventModel() {
                return model;
            }
        }
    }
}
