package com.sellalia.gym_user_ui;

import androidx.annotation.Keep;

import o0.m0_2;

import r0.d;
import r0.g0;
import app.net.annotations.a;
import app.net.annotations.e;
import app.net.annotations.i;
import app.net.annotations.l;
import app.net.annotations.u;

@Keep
public interface APIMethods {

    /**
     * openGate and openGatebak hit the same OpenGate endpoint; openGate takes a continuation,
     * openGatebak returns a d.
     */
    @i({"Content-Type:application/json"})
    @l("OpenGate")
    public Object openGate(@a OpenGateObjectRequest openGateObjectRequest, n0.o.d<? super g0<String>> continuation);

    @i({"Content-Type:application/json"})
    @l("OpenGate")
    public d<String> openGatebak(@a OpenGateObjectRequest openGateObjectRequest);


    /**
     * The full address is supplied per call.
     */
    @i({"Content-Type: text/html; charset=UTF-8", "Accept: */*", "User-Agent: request"})
    @e
    public d<m0_2> dynamic(@u String url);

}
