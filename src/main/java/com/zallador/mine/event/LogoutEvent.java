/*
 * Declares an empty class; its instances carry no fields or data.
 */
package com.zallador.mine.event;

public class LogoutEvent {
}
