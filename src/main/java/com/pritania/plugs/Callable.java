/*
 * Same shape as CallBack: one method taking an untyped object.
 */
package com.pritania.plugs;

public interface Callable {
    void call(Object o);
}
