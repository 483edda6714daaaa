/*
 * Holds the HTTP client, base URL, converter and call-adapter lists, callback executor and
 * eager-validation flag that each ServiceMethod reads, and caches one ServiceMethod per reflected
 * Method. The ServiceMethod constructor takes element 0 of converterFactories and
 * callAdapterFactories, so both lists need at least one entry of the expected types.
 */
package com.telbelia.photovideomaker;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The client's settings, and one ServiceMethod per service method, built on first use.
 */
public class ServiceMethodCache {
    /**
     * ConcurrentHashMap lets lookups from several threads proceed without external locking.
     */
    public final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();
    public final OkHttpClient callFactory;
    public final HttpUrl baseUrl;
    public final List converterFactories;
    public final List callAdapterFactories;
    public final Executor callbackExecutor;
    public final boolean validateEagerly;

    public ServiceMethodCache(OkHttpClient callFactory, HttpUrl baseUrl, List converterFactories,
                              List callAdapterFactories, Executor callbackExecutor, boolean validateEagerly) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
        this.callbackExecutor = callbackExecutor;
        this.validateEagerly = validateEagerly;
    }

    public ServiceMethod loadServiceMethod(Method method) {
        ServiceMethod result = serviceMethods.get(method);
        // On a miss a new ServiceMethod is built and stored; concurrent misses for the same method
        // may each build one, and the last put is the one kept.
        if (result == null) {
            result = new ServiceMethod(this, method);
            serviceMethods.put(method, result);
        }
        return result;
    }
}
