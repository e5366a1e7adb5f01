/*
 * Accepts a name only when it is absent from the exclude set, so paths that belong to form entries
 * drop out of the Other deletion step.
 */
package app.sync.tasks;

import java.util.Set;


class NameFilter implements h.b.d.io.NameFilter {
    final DeleteFormStep step;
    final Set excludeSet;

    NameFilter(final DeleteFormStep step, final Set excludeSet) {
        this.step = step;
        this.excludeSet = excludeSet;
    }

    @Override
    public boolean accept(final String fieldValue) {
        return !excludeSet.contains(fieldValue);
    }
}
