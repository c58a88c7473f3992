package app.ui;

import kotlin.jvm.functions.Function1;

/**
 * What a click on a view does: invoke(view) runs it.
 */
public interface ClickAction extends Function1 {
}
