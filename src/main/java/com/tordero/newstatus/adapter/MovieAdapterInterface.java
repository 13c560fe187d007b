/*
 * Callback that MoviesAdapter fires after storing a tapped video's id and name.
 */
package com.tordero.newstatus.adapter;

public interface MovieAdapterInterface {
    public void onMovieItemClick();
}
