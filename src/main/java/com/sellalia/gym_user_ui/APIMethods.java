/*
 * Declares the HTTP calls Retrofit turns into requests against the base URL from APICommons. Two
 * of them POST a JSON gate-opening request to "OpenGate", one as a coroutine and one as a Call.
 * The third fetches any absolute URL as a raw body.
 */
package com.sellalia.gym_user_ui;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

@Keep
public interface APIMethods {

    @Headers({"Content-Type:application/json"})
    @POST("OpenGate")
    public Object openGate(@Body OpenGateObjectRequest openGateObjectRequest, Continuation<? super Response<String>> continuation);

    @Headers({"Content-Type:application/json"})
    @POST("OpenGate")
    public Call<String> openGatebak(@Body OpenGateObjectRequest openGateObjectRequest);


    @Headers({"Content-Type: text/html; charset=UTF-8", "Accept: */*", "User-Agent: request"})
    @GET
    public Call<ResponseBody> dynamic(@Url String url);

}
