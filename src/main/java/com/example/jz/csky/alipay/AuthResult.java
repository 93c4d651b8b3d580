/*
 * Reads resultStatus from the Alipay SDK map, then splits its result string on "&" and keeps the
 * values of result_code and auth_code. A null map or null result leaves the fields null.
 */
package com.example.jz.csky.alipay;

import java.util.Map;

/** The Alipay SDK's auth result map; result holds "&"-separated key=value pairs (result_code, auth_code). */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair splits at its first '=', so a value may itself contain '='. Pairs without '='
        // are skipped, and a repeated key keeps its last value. Example:
        // result_code=200&auth_code=ab gives 200 and ab.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = strip(value);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    private static String strip(String v) {
        // A value of two or more characters wrapped in double quotes or in braces loses the outer
        // pair, so {ab} becomes ab; anything else is returned unchanged.
        if (v.length() >= 2 && (v.startsWith("\"") && v.endsWith("\"") || v.startsWith("{") && v.endsWith("}"))) {
            return v.substring(1, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
