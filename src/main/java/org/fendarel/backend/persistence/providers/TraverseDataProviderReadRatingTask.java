package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.rating.RatingData;

/**
 * Task tied to one provider and one array. supply() passes the array to readRating by reference, so
 * changes to its elements before supply() runs are seen.
 */
final class TraverseDataProviderReadRatingTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final RatingData[] ratingDataArr;

    private TraverseDataProviderReadRatingTask(TraverseDataProvider provider, RatingData[] ratingDataArr) {
        this.provider = provider;
        this.ratingDataArr = ratingDataArr;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, RatingData[] ratingDataArr) {
        return new TraverseDataProviderReadRatingTask(provider, ratingDataArr);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, RatingData[] ratingDataArr) {
        return new TraverseDataProviderReadRatingTask(provider, ratingDataArr);
    }

    @Override
    public void supply() {
        try {
            this.provider.readRating(this.ratingDataArr);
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
