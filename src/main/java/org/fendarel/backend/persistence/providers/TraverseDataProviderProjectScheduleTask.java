package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.schedule.ScheduleData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectSchedule, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProviderProjectScheduleTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final ScheduleData[] scheduleDataArr;
    private final String str;

    private TraverseDataProviderProjectScheduleTask(TraverseDataProvider provider, ScheduleData[] scheduleDataArr, String str) {
        this.provider = provider;
        this.scheduleDataArr = scheduleDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, ScheduleData[] scheduleDataArr, String str) {
        return new TraverseDataProviderProjectScheduleTask(provider, scheduleDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, ScheduleData[] scheduleDataArr, String str) {
        return new TraverseDataProviderProjectScheduleTask(provider, scheduleDataArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectSchedule(this.scheduleDataArr, this.str);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped through rethrow. rethrow never
            // returns, so this throw itself never runs.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
