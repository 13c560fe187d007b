/*
 * Retrofit interface declaring two GET requests for playlist items, each returning the raw
 * ResponseBody so that callers parse the body themselves.
 */
package com.tordero.newstatus.interfaces;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoListCall {

    @GET("playlistItems?part=snippet&order=date")
    Call<ResponseBody> getVideolistfirst(@Query("maxResults") String result, @Query("playlistId") String palylist, @Query("key") String key);


    /**
     * Same request plus a pageToken query value, used to fetch a later page.
     */
    @GET("playlistItems?part=snippet&order=date")
    Call<ResponseBody> getVideolistSecond(@Query("maxResults") String result, @Query("playlistId") String palylist, @Query("key") String key, @Query("pageToken") String token);


}
