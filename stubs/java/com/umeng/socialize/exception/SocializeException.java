/*
 * Stand-in for the Umeng social SDK (sign-in and share), which is not served: why a sign-in
 * failed.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
