/*
 * Runs a licence task with the pro and pro2 licence settings writable only while onRun runs. Both
 * settings must be WritableGuard instances, or the casts in run throw ClassCastException.
 */
package app.license;

import app.settings.LicenceSettings;

public abstract class BaseTask {
    private final LicenceSettings session;

    protected BaseTask(LicenceSettings session) {
        this.session = session;
    }

    protected final LicenceSettings getSession() { return this.session; }

    public final void run() {
        ((WritableGuard)getSession().getProLicence()).enable();
        ((WritableGuard)getSession().getPro2Licence()).enable();
        onRun();
        ((WritableGuard)getSession().getProLicence()).disable();
        ((WritableGuard)getSession().getPro2Licence()).disable();
    }

    protected abstract void onRun();
}
