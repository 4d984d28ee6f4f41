/*
 * Holds a boxed TRUE constant that simply aliases Boolean.TRUE.
 */
package app.billing;

public final class BooleanConstants {
  public static final Boolean TRUE = Boolean.TRUE;

}
