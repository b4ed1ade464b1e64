// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the backend hosts. The base URL is taken from the system property
// "pritania.backend.url" (default http://localhost:8080/), the fallback host from "pritania.backend.emergent.url".
package com.sw.basiclib.http;

public class BaseHttpConfig {
    public static String BASE_URL = System.getProperty("pritania.backend.url", "http://localhost:8080/");
    public static String MINI_APP_URL = BASE_URL;
    public static String HOST_PROMISUS = BASE_URL;
    public static String HOST_EMERGENT_PROMISUS = System.getProperty("pritania.backend.emergent.url", BASE_URL);
}
