/*
 * Declares an empty class whose instances carry no fields or data.
 */
package com.zallador.mine.event;

public class TokenInvalidEvent {
    // token失效事件
}
