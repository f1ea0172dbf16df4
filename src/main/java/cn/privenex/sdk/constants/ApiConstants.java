/*
 * Singleton base URL that request paths such as /v1/qn/click are appended to; the tests set it per
 * run.
 */
package cn.privenex.sdk.constants;

public class ApiConstants {

    private static final ApiConstants INSTANCE = new ApiConstants();

    /** The questionnaire server, such as "http://host:port"; the host app sets it. */
    public String BASE_HOST = "";

    public static ApiConstants getInstance() {
        return INSTANCE;
    }
}
