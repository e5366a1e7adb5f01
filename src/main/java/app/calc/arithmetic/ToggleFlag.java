/*
 * Boolean handler behind the parentheses toggle: reads and writes the enabled flag of its
 * AddTermAction.
 */
package app.calc.arithmetic;

import app.layout.handler.BooleanHandler;

class ToggleFlag extends BooleanHandler {
    final AddTermAction parent;

    ToggleFlag(AddTermAction parent) {
        this.parent = parent;
    }

    @Override
    public boolean getValue()
    {
        return parent.enabled;
    }

    @Override
    public void setValue(boolean value)
    {
        parent.enabled = value;
    }
}
