/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: registry of the app customisations (one per kind). */
package com.alibaba.mobileim.aop;

import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.aop.custom.IMNotification;

import java.util.HashMap;
import java.util.Map;

public final class AdviceBinder {
    private static final Class<?>[] KINDS = {IMChattingPageUI.class, IMConversationListUI.class,
            IMConversationListOperation.class, IMChattingPageOperateion.class, IMNotification.class};
    private static final Map<Class<?>, Object> ADVICES = new HashMap<>();

    private AdviceBinder() {
    }

    /** Creates the class through its (Pointcut) constructor and registers it for its kind. */
    public static synchronized void bindAdvice(Class<?> adviceClass) {
        Object advice;
        try {
            advice = adviceClass.getConstructor(Pointcut.class).newInstance(new Pointcut());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + adviceClass.getName(), e);
        }
        for (Class<?> kind : KINDS) {
            if (kind.isInstance(advice)) {
                ADVICES.put(kind, advice);
                return;
            }
        }
        throw new IllegalArgumentException(adviceClass.getName() + " is not an IM customisation");
    }

    /** The registered customisation of that kind, or null. */
    public static synchronized <T> T getAdvice(Class<T> kind) {
        return kind.cast(ADVICES.get(kind));
    }
}
