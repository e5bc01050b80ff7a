/*
 * Stand-in for the ads SDK's class marker annotation amf (the SDK is not served here).
 */
package com.google.android.gms.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface amf {
}
