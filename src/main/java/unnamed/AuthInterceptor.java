package unnamed;

import n0.q.b.h_2;

import o0.k0_2;

public final class AuthInterceptor extends h_2 implements n0.q.a.l {
    public final int $id;
    public static final AuthInterceptor NO_AUTH = new AuthInterceptor(1);
    public static final AuthInterceptor PASSTHROUGH = new AuthInterceptor(2);
    /**
     * Id 0 sets Accept to JSON plus an empty Authorization. Id 1 sets only the empty
     * Authorization. Id 2 forwards the request unchanged.
     */
    public static final AuthInterceptor ACCEPT_JSON_NO_AUTH = new AuthInterceptor(0);

    public AuthInterceptor(int i) {
        super(1);
        this.$id = i;
    }

    @Override // n0.q.a.l
    public final Object k(Object obj) {
        // The argument is cast to a chain. The result of chain.t on the rebuilt request is
        // returned as is.
        int i = this.$id;
        if (i == 0) {
            o0.z.a chain = (o0.z.a) obj;
            o0.f0 request = chain.p();
            o0.f0.a builder = new o0.f0.a(request);
            builder.c("Accept", "application/json");
            builder.c("Authorization", "");
            builder.c.a("Accept", "application/json");
            builder.c.a("Authorization", "");
            k0_2 response = chain.t(builder.a());
            return response;
        } else if (i == 1) {
            o0.z.a chain = (o0.z.a) obj;
            o0.f0 request = chain.p();
            o0.f0.a builder = new o0.f0.a(request);
            builder.c.a("Authorization", "");
            k0_2 response = chain.t(builder.a());
            return response;
        } else if (i == 2) {
            o0.z.a chain = (o0.z.a) obj;
            o0.f0 request = chain.p();
            k0_2 response = chain.t(new o0.f0.a(request).a());
            return response;
        } else {
            throw null;
        }
    }
}
