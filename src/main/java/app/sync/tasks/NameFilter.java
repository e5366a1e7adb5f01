package app.sync.tasks;

import java.util.Set;

import app.io.StringFilter;

class NameFilter implements StringFilter {
    final DeleteFormStep step;
    final Set excludeSet;

    NameFilter(final DeleteFormStep step, final Set excludeSet) {
        this.step = step;
        this.excludeSet = excludeSet;
    }

    @Override
    public boolean isNotExcluded(final String fieldValue) {
        return !excludeSet.contains(fieldValue);
    }
}
