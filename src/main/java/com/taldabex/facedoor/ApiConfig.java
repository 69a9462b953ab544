/*
 * Holds the endpoint paths for the face and room calls and the three base server URLs.
 */
package com.taldabex.facedoor;

public class ApiConfig {
    /**
     * Left non-final, so other code may reassign these at run time.
     */
    public static String APP_CODE_PRIMARY = "10010040";
    public static String APP_CODE_SECONDARY = "10000041";

    public static final String GET_FACE_PATH = "/api/json/facesentryApi/getFace";

    public static final String ADD_FACE_PATH = "/api/json/facesentryApi/addFace";

    public static final String EDIT_FACE_PATH = "/api/json/facesentryApi/editFace";

    public static final String REMOVE_FACE_PATH = "/api/json/facesentryApi/removeFace";

    public static final String PIC_CLOUD_CONF_PATH = "/api/json/facesentryApi/picCloudConf";

    public static final String GET_ROOM_PATH = "/api/json/facesentryApi/getRoom";

    /**
     * FaceDoorManager.getServerUrl picks one of these three by env; any unknown value gets the DEV
     * one.
     */
    public static final String DEV_BASE_URL = "http://203.0.113.10/cloud-api";

    public static final String QA_BASE_URL = "http://qa.cloud.example/cloud-api";

    public static final String PROD_BASE_URL = "https://cloud.example/cloud-api";
}
