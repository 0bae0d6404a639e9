/*
 * Declares one custom permission name as a string constant in a nested class.
 */
package com.dordario.guild;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dordario.guild.permission.JPUSH_MESSAGE";
  }
}
