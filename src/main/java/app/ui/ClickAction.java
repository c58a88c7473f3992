package app.ui;

/**
 * What a click on a view does: n(view) runs it.
 */
public interface ClickAction extends o3.l_2 {
}
