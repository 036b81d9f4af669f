/*
 * Declares the server's endpoints for Retrofit. There are four form-encoded POSTs whose fields
 * come from the caller's map, and one GET for get_AD. Each one emits the reply as a CMBoy.
 */
package com.example.shuashuajing.net;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TravelApi {
    @FormUrlEncoded
    @POST("login")
    Observable<CMBoy> postLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("reg")
    Observable<CMBoy> postReg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tomsg")
    Observable<CMBoy> postTomsg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("forget")
    Observable<CMBoy> postforget(@FieldMap Map<String, String> map);

    @GET("get_AD")
    Observable<CMBoy> get_AD();
}
