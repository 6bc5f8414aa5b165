/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: passed to the constructors of the customisations. */
package com.alibaba.mobileim.aop;

public class Pointcut {
}
