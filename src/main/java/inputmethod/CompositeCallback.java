/*
 * Edit command that applies a fixed array of edit commands to one buffer in array order, so later
 * commands see earlier commands' changes.
 */
package inputmethod;

import app.task.EditCommand;

import app.task.EditingBuffer;

public final class CompositeCallback implements EditCommand {

    public final EditCommand[] commands;

    public CompositeCallback(EditCommand[] editCommandArr) {
        this.commands = editCommandArr;
    }

    @Override
    public final void applyTo(EditingBuffer editingBuffer) {
        EditCommand[] editCommandArr = this.commands;
        for (EditCommand command : editCommandArr) {
            command.applyTo(editingBuffer);
        }
    }
}
