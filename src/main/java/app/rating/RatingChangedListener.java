/*
 * Callback for a rating bar change, passing the new star value.
 */
package app.rating;

/**
 * The stars picked on a rating bar.
 */
public interface RatingChangedListener {
    void onRatingChange(float mark);
}
