/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: only used as a type. */
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
}
