/*
 * Two no-argument callbacks; with two abstract methods, implementers need a class, not a lambda.
 */
package com.zallador.model.interfaces;

public interface EvaluationDialogListener {
    void tryAgain();

    void onClose();
}
