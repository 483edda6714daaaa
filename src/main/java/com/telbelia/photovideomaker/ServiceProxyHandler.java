/*
 * Backs a dynamic proxy for serviceInterface and routes each call by kind. Object methods such as
 * equals or toString run on this handler, and default interface methods go to
 * DefaultMethodInvoker. Every other method is looked up as a ServiceMethod in the cache, wrapped
 * with its arguments in an InvocationRequest, and converted by that method's call adapter.
 */
package com.telbelia.photovideomaker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ServiceProxyHandler implements InvocationHandler {
    public final ServiceMethodCache factory;
    public final DefaultMethodInvoker defaultMethodInvoker;
    public final Class serviceInterface;

    public ServiceProxyHandler(ServiceMethodCache factory, Class serviceInterface) {
        this.factory = factory;
        this.serviceInterface=serviceInterface;
        this.defaultMethodInvoker=DefaultMethodInvoker.INSTANCE;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
        if(method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        } else if(defaultMethodInvoker.isDefaultMethod(method)) {
            return defaultMethodInvoker.invokeDefaultMethod(method, serviceInterface, proxy, args);
        } else {
            ServiceMethod serviceMethod = this.factory.loadServiceMethod(method);
            InvocationRequest call = new InvocationRequest<>(serviceMethod, args);
            return serviceMethod.callAdapter.adapt(call);
        }
    }
}
