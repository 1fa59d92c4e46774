package com.quarotix.app.presenter;

/**
 * DialPresenter's view that also closes its own install dialog (MyDialActivity).
 */
public interface IDialView extends DialView {

    void hideDialog();
}
