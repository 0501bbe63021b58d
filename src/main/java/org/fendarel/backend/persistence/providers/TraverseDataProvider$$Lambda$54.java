package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.schedule.ScheduleData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectSchedule, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProvider$$Lambda$54 implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final ScheduleData[] scheduleDataArr;
    private final String str;

    private TraverseDataProvider$$Lambda$54(TraverseDataProvider provider, ScheduleData[] scheduleDataArr, String str) {
        this.provider = provider;
        this.scheduleDataArr = scheduleDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask get$Lambda(TraverseDataProvider provider, ScheduleData[] scheduleDataArr, String str) {
        return new TraverseDataProvider$$Lambda$54(provider, scheduleDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask lambdaFactory$(TraverseDataProvider provider, ScheduleData[] scheduleDataArr, String str) {
        return new TraverseDataProvider$$Lambda$54(provider, scheduleDataArr, str);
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
