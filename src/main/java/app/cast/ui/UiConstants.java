/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.cast.ui;

public final class UiConstants {
}
