package com.dorleto.flowercrown.photoeditor;

public final class Manifest {
  /**
   * The name is prefixed with BuildConfig.APPLICATION_ID and must change with it.
   */
  public static final class permission {
    /**
     * Permission required to receive GCM messages
     */
    public static final String C2D_MESSAGE = "com.dorleto.flowercrown.permission.C2D_MESSAGE";
  }
}
