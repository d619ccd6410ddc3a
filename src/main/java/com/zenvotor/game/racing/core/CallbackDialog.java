/*
 * A BaseDialog that shows a given title and, once confirmed, removes itself and then runs an
 * optional Runnable.
 */
package com.zenvotor.game.racing.core;

public final class CallbackDialog extends BaseDialog {
    private Runnable callback;

    public CallbackDialog(String title, Runnable callback) {
        this.title = title;
        this.callback = callback;
        // The title and callback are stored first, and the base layout is built and positioned
        // before bindListeners attaches to okButton and exitButton.
        super.buildLayout();
        super.positionLayout();
        bindListeners();
    }

    @Override
    protected final void buildLayout() {
        super.buildLayout();
    }

    @Override
    protected final void positionLayout() {
        super.positionLayout();
    }

    @Override
    protected final void bindListeners() {
        okButton.addListener(new ChangeForwarder(this));
        exitButton.addListener(new ClickForwarder(this));
    }

    @Override
    public final void onConfirm() {
        remove();
        // A null callback is allowed; the dialog is still removed.
        if (callback != null) {
            callback.run();
        }
    }
}
