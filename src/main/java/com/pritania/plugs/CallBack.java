/*
 * A single-method callback that receives one untyped object.
 */
package com.pritania.plugs;

public interface CallBack {
    void call(Object o);
}
