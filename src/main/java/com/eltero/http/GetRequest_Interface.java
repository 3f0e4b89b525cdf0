/*
 * Retrofit declaration of one GET call whose relative path comes from detail and whose query
 * parameters come from par.
 */
package com.eltero.http;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface GetRequest_Interface
{
    @GET("{detail}")
    Call<ResponseBody> getCall(@Path("detail") String detail, @QueryMap Map<String, String> par);
}
