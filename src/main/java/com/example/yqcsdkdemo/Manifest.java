/*
 * Holds the custom permission name string declared for this app package.
 */
package com.example.yqcsdkdemo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.akkzq.oznqha.permission.JPUSH_MESSAGE";
  }
}
