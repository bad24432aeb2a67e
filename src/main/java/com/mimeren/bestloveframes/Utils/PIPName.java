package com.mimeren.bestloveframes.Utils;

/**
 * Built-in list of frame names and ids, read by Splash.getData().
 */
public class PIPName {

    public static String XProPipName = "{\"PipMaster\":["
            + "{\"PipName\":\"Valentine\",\"PipId\":\"1\"},"
            + "{\"PipName\":\"Love\",\"PipId\":\"2\"}"
            + "]}";
}
