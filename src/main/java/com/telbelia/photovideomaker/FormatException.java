/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.telbelia.photovideomaker;

public class FormatException extends Exception {

  public FormatException(String message) {
    super(message);
  }
}
