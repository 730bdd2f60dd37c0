/*
 * Builds one shared client when the class loads and hands out dynamic proxies for API interfaces
 * on top of it. The static block checks the base URL, collects call adapter and converter
 * factories according to platform.a, and stores the result in retrofit. create then checks the
 * requested interface, may pass its methods to client.b, and wraps it in a Proxy whose calls go to
 * a z_2 made from the client and the interface.
 */
package app.download;

import ib.a0_2;
import ib.q_2;
import ib.u_2;
import ib.z_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import na.b0_2;
import na.x_2;

public final class ServiceCreator {

    private static final String BASE_URL = "http://instagram.com/";

    public static final ServiceCreator instance = new ServiceCreator();

    public static final a0_2 retrofit;

    static {
        b0_2.a_2 okHttpClientBuilder = new b0_2.a_2();
        g8.d_2.a_2 logBuilder = new g8.d_2.a_2();
        logBuilder.d = g8.b_2.BASIC;
        logBuilder.c = 2;
        logBuilder.a.put("Accept-Encoding", "application/octet-stream");
        g8.d_2 logInterceptor = new g8.d_2(logBuilder, null);
        okHttpClientBuilder.c.add(logInterceptor);
        // built but not handed to Retrofit, which gets a default client below
        new b0_2(okHttpClientBuilder);

        u_2 platform = u_2.c;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        x_2 baseUrl = x_2.f(BASE_URL);
        List<String> pathSegments = baseUrl.g;
        // Only a URL ending in "/" leaves an empty last path segment, so a base URL without the
        // trailing slash throws here while the class loads.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        b0_2 okHttpClient = new b0_2(new b0_2.a_2());
        Executor callbackExecutor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        ib.g_2 defaultAdapterFactory = new ib.g_2(callbackExecutor);
        // With platform.a set, ib.e_2.a comes first and the default factory, tied to
        // callbackExecutor, second; otherwise the default factory is the only adapter factory.
        adapterFactories.addAll(platform.a ? Arrays.asList(new ib.c_2.a_2[]{ib.e_2.a, defaultAdapterFactory}) : Collections.singletonList(defaultAdapterFactory));
        // The capacity is exact: one for ib.a_2, the size of the still-empty converterFactories,
        // and one more when platform.a adds q_2.a.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        converters.add(new ib.a_2());
        converters.addAll(converterFactories);
        converters.addAll(platform.a ? Collections.singletonList(q_2.a) : Collections.emptyList());
        retrofit = new a0_2(okHttpClient, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
    }

    /**
     * A class, or a generic interface anywhere in the super-interface tree, is rejected before any
     * proxy exists; e.g. Api extending Base<T> fails with "Type parameters are unsupported on Base
     * which is an interface of Api".
     */
    public final <T> T create(final Class<T> service) {
        a0_2 client = retrofit;
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // the service and all its super-interfaces must be free of type parameters
        ArrayDeque<Class<?>> pending = new ArrayDeque<>(1);
        pending.add(service);
        while (!pending.isEmpty()) {
            Class<?> candidate = pending.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != service) {
                    builder.append(" which is an interface of ");
                    builder.append(service.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(pending, candidate.getInterfaces());
        }
        if (client.g) {
            u_2 platform = u_2.c;
            for (Method method : service.getDeclaredMethods()) {
                // Static methods are always skipped, and default methods are skipped too when
                // platform.a is set; each remaining declared method goes to client.b up front.
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    client.b(method);
                }
            }
        }
        // The proxy implements only service, is defined in its class loader, and routes every call
        // to the z_2 handler.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new z_2(client, service));
    }

}
