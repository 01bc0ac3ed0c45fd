/*
 * Contract for dialogs: show returns the dialog for chaining, and dismiss closes it.
 */
package com.fenlenex.hxt.utils.dialog;

public interface DialogInter {

     DialogInter show();

     void dismiss();
}
