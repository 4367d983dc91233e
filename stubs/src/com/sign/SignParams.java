// Stand-in for the app's private request-signing library (com.sign): the signature parts of a request.
package com.sign;

public class SignParams {
    public String xKey;
    public String hKey;
    public String iKey;
    public String oKey;
    public String tKey;
    public String time;
    public String valid;
}
