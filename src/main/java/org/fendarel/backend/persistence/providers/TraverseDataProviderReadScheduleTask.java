package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.schedule.ScheduleData;

/**
 * Task tied to one provider and one array. supply() passes the array to readSchedule by reference,
 * so changes made to its elements before supply() runs are seen.
 */
final class TraverseDataProviderReadScheduleTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final ScheduleData[] scheduleDataArr;

    private TraverseDataProviderReadScheduleTask(TraverseDataProvider provider, ScheduleData[] scheduleDataArr) {
        this.provider = provider;
        this.scheduleDataArr = scheduleDataArr;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, ScheduleData[] scheduleDataArr) {
        return new TraverseDataProviderReadScheduleTask(provider, scheduleDataArr);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, ScheduleData[] scheduleDataArr) {
        return new TraverseDataProviderReadScheduleTask(provider, scheduleDataArr);
    }

    @Override
    public void supply() {
        try {
            this.provider.readSchedule(this.scheduleDataArr);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped through rethrow, which never
            // returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
