package org.fendarel.libertex.widgets.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

/**
 * An animated GIF played as an AnimationDrawable: the platform's decoder (Movie) draws the picture
 * at every FRAME_MS of its duration into a frame of its own. A GIF without animation gives one
 * frame. It plays by itself wherever it is shown.
 */
public class GifAnimationDrawable extends AnimationDrawable {

    private static final int FRAME_MS = 100;

    /**
     * @throws IllegalArgumentException when the stream holds no picture the decoder can read
     */
    public GifAnimationDrawable(InputStream in) {
        Movie movie = Movie.decodeStream(in);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw new IllegalArgumentException("Not a GIF picture");
        }
        int duration = Math.max(movie.duration(), 1);
        for (int time = 0; time < duration; time += FRAME_MS) {
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            addFrame(new BitmapDrawable(frame), FRAME_MS);
        }
        // Marked running here: the frames advance once the view that shows the drawable makes it
        // visible.
        start();
    }
}
