package app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The denial dialog's button: it only closes the dialog.
 */
public final class DialogAction implements Function0<Unit> {
    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
