/*
 * Declares the one endpoint, a GET of a named JSON file relative to base_url.
 */
package com.pelbeno.partical.particalService;

import com.pelbeno.partical.particalModel.EffectClass;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoStatusService {
    /**
     * The file name becomes the whole relative path, for example "3.json" or "Randam.json".
     */
    @GET("{file}")
    Call<ResponseData<List<EffectClass>>> getEffectsList(@Path("file") String file);
}
