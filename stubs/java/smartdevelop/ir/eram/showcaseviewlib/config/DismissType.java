/*
 * Stand-in for the showcase library's DismissType, which no registry serves: only the type that
 * the app asks for.
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /** A tap anywhere on the overlay dismisses it. */
    anywhere
}
