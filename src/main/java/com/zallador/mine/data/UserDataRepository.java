/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.zallador.mine.data;

public class UserDataRepository {
}
