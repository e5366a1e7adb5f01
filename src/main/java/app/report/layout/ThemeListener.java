/*
 * Single-method callback receiving a Context2, usable as a lambda.
 */
package app.report.layout;

import app.core.Context2;

public interface ThemeListener {
    void onEvent(Context2 ctx);
}
