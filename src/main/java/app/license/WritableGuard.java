/*
 * A boolean setting whose setValue is ignored unless enable has been called and disable has not
 * been called since; BaseTask opens this window around its task.
 */
package app.license;

import app.settings.BooleanSetting;

public class WritableGuard extends BooleanSetting {
    /**
     * False at construction, so values are dropped until enable is called.
     */
    private boolean writable;

    public WritableGuard(String key) {
        super(key);
    }

    public void disable() { this.writable = false; }

    public void enable() { this.writable = true; }

    @Override
    public void setValue(String value) {
        if (!this.writable)
            return;
        super.setValue(value);
    }
}
