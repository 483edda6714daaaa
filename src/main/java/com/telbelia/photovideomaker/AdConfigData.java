package com.telbelia.photovideomaker;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Ad config service. Each call is a POST of its body to the base URL plus PATH.
 */
public interface AdConfigData {
    String PATH = "config";

    InvocationRequest<ResponseBody> fetchConfig(RequestBody body);
}
