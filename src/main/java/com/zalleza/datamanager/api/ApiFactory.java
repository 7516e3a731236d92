package com.zalleza.datamanager.api;

/**
 * Hands out the one UserApi that DataRepository sends its calls through.
 */
public class ApiFactory {
    private static UserApi api;

    /**
     * Made on first use. UserApi.init must run before the first request, because the requester is
     * only set there.
     */
    public static UserApi getApi() {
        if (api == null) {
            api = new UserApi();
        }
        return api;
    }
}
