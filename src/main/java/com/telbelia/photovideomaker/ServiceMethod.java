package com.telbelia.photovideomaker;

import java.lang.reflect.Method;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One service method: its URL, the converter that buffers its response and the call adapter that
 * delivers its result.
 */
public class ServiceMethod {
    public final ServiceMethodCache serviceMethodCache;
    public final Method method;
    public final DefaultConverterFactory responseConverter;
    public final DefaultMethodInvoker.CallAdapter callAdapter;

    public ServiceMethod(ServiceMethodCache serviceMethodCache, Method method) {
        this.serviceMethodCache = serviceMethodCache;
        this.method = method;
        this.responseConverter = (DefaultConverterFactory) serviceMethodCache.converterFactories.get(0);
        this.callAdapter = (DefaultMethodInvoker.CallAdapter) serviceMethodCache.callAdapterFactories.get(0);
    }

    /**
     * A POST of the first argument, which must be the request body.
     */
    public Call toCall(Object[] args) {
        Request request = new Request.Builder()
                .url(serviceMethodCache.baseUrl.resolve(AdConfigData.PATH))
                .post((RequestBody) args[0])
                .build();
        return serviceMethodCache.callFactory.newCall(request);
    }
}
