/*
 * Empty marker interface that BasePresenter's view type must implement.
 */
package com.quarotix.app.ui.base;

public interface BaseView {
}
