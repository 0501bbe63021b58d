package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.rating.RatingData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectRating, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProviderProjectRatingTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final RatingData[] ratingDataArr;
    private final String str;

    private TraverseDataProviderProjectRatingTask(TraverseDataProvider provider, RatingData[] ratingDataArr, String str) {
        this.provider = provider;
        this.ratingDataArr = ratingDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, RatingData[] ratingDataArr, String str) {
        return new TraverseDataProviderProjectRatingTask(provider, ratingDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, RatingData[] ratingDataArr, String str) {
        return new TraverseDataProviderProjectRatingTask(provider, ratingDataArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectRating(this.ratingDataArr, this.str);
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
