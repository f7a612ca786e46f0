/*
 * OkHttp interceptor that adds an Authorization header using the Basic scheme to every request,
 * with the credentials string placed exactly as given. The rebuilt request is then passed down the
 * chain.
 */
package app.spotify.token;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BasicAuthInterceptor implements Interceptor {
   public final String credentials;

   public BasicAuthInterceptor(String credentials) {
      // Under the Basic scheme this must already be the Base64 form of user:password, because it
      // is appended after "Basic " without encoding.
      this.credentials = credentials;
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      Request request = chain.request();
      Request.Builder builder = request.newBuilder();
      builder.addHeader("Authorization", "Basic " + this.credentials);
      Request authorizedRequest = builder.build();
      // Header values are left out: the Authorization value holds the credentials
      System.out.println("Authorization headers: " + authorizedRequest.headers().names());
      return chain.proceed(authorizedRequest);
   }
}
